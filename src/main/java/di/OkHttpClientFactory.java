/*
 * Dagger provider for the OkHttpClient. Each get() obtains the logging interceptor and the cache
 * from their providers and passes both to CacheModule.provideOkHttpClient. If the module returns
 * null, it throws a NullPointerException with the message shown. Whether clients share one Cache
 * object depends on what the cache provider returns; CacheFactory on its own builds a new one per
 * call.
 */
package di;

public final class OkHttpClientFactory implements javax.inject.Provider<okhttp3.OkHttpClient> {
    private final javax.inject.Provider<okhttp3.Cache> cacheProvider;
    private final javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider;
    private final CacheModule module;

    public OkHttpClientFactory(CacheModule module, javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider, javax.inject.Provider<okhttp3.Cache> cacheProvider) {
        this.module = module;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
        this.cacheProvider = cacheProvider;
    }

    public okhttp3.OkHttpClient get() {
        return provideOkHttpClient(this.module, this.loggingInterceptorProvider, this.cacheProvider);
    }

    public static OkHttpClientFactory create(CacheModule module, javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider, javax.inject.Provider<okhttp3.Cache> cacheProvider) {
        return new OkHttpClientFactory(module, loggingInterceptorProvider, cacheProvider);
    }

    public static okhttp3.OkHttpClient provideOkHttpClient(CacheModule instance, javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider, javax.inject.Provider<okhttp3.Cache> cacheProvider) {
        // Java's left-to-right argument order fetches the interceptor before the cache. Both are
        // fetched again on every get().
        return provideOkHttpClientChecked(instance, loggingInterceptorProvider.get(), cacheProvider.get());
    }

    public static okhttp3.OkHttpClient provideOkHttpClientChecked(CacheModule instance, okhttp3.logging.HttpLoggingInterceptor loggingInterceptor, okhttp3.Cache cache) {
        return dagger.internal.Preconditions.checkNotNull(instance.provideOkHttpClient(loggingInterceptor, cache), "Cannot return null from a non-@Nullable @Provides method");
    }
}
