/*
 * Dagger provider for the HTTP logging interceptor. get() asks CacheModule for a new BASIC-level
 * interceptor on every call. If the module returns null, it throws a NullPointerException with the
 * message shown.
 */
package di;

public final class LoggingInterceptorFactory implements javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> {
    private final CacheModule module;

    public LoggingInterceptorFactory(CacheModule module) {
        this.module = module;
    }

    public okhttp3.logging.HttpLoggingInterceptor get() {
        return provideLoggingInterceptor(this.module);
    }

    public static LoggingInterceptorFactory create(CacheModule module) {
        return new LoggingInterceptorFactory(module);
    }

    /**
     * Takes no other providers, because the interceptor depends on nothing but the module.
     */
    public static okhttp3.logging.HttpLoggingInterceptor provideLoggingInterceptor(CacheModule instance) {
        return provideLoggingInterceptorChecked(instance);
    }

    public static okhttp3.logging.HttpLoggingInterceptor provideLoggingInterceptorChecked(CacheModule instance) {
        return dagger.internal.Preconditions.checkNotNull(instance.provideLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
