package di;

public final class LoggingInterceptorFactory implements rb.a_2<rc.a_2> {
    private final CacheModule module;

    public LoggingInterceptorFactory(CacheModule module) {
        this.module = module;
    }

    public rc.a_2 get() {
        return provideLoggingInterceptor(this.module);
    }

    public static LoggingInterceptorFactory create(CacheModule module) {
        return new LoggingInterceptorFactory(module);
    }

    /**
     * Needs no inputs. Each call builds a new interceptor set to BASIC with the same message sink.
     */
    public static rc.a_2 provideLoggingInterceptor(CacheModule instance) {
        return provideLoggingInterceptorChecked(instance);
    }

    public static rc.a_2 provideLoggingInterceptorChecked(CacheModule instance) {
        return x7.b_2.b(instance.provideLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
