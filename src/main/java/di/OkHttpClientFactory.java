package di;

public final class OkHttpClientFactory implements rb.a_2<lc.v_2> {
    private final rb.a_2<lc.c_2> cacheProvider;
    private final rb.a_2<rc.a_2> loggingInterceptorProvider;
    private final CacheModule module;

    public OkHttpClientFactory(CacheModule module, rb.a_2<rc.a_2> loggingInterceptorProvider, rb.a_2<lc.c_2> cacheProvider) {
        this.module = module;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
        this.cacheProvider = cacheProvider;
    }

    public lc.v_2 get() {
        return provideOkHttpClient(this.module, this.loggingInterceptorProvider, this.cacheProvider);
    }

    public static OkHttpClientFactory create(CacheModule module, rb.a_2<rc.a_2> loggingInterceptorProvider, rb.a_2<lc.c_2> cacheProvider) {
        return new OkHttpClientFactory(module, loggingInterceptorProvider, cacheProvider);
    }

    /**
     * The interceptor is fetched before the cache. Each get() builds a new client, so nothing here
     * shares one client between callers.
     */
    public static lc.v_2 provideOkHttpClient(CacheModule instance, rb.a_2<rc.a_2> loggingInterceptorProvider, rb.a_2<lc.c_2> cacheProvider) {
        return provideOkHttpClientChecked(instance, loggingInterceptorProvider.get(), cacheProvider.get());
    }

    public static lc.v_2 provideOkHttpClientChecked(CacheModule instance, rc.a_2 loggingInterceptor, lc.c_2 cache) {
        return x7.b_2.b(instance.provideOkHttpClient(loggingInterceptor, cache), "Cannot return null from a non-@Nullable @Provides method");
    }
}
