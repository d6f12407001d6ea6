package di;

/**
 * Same shape as RetrofitFactory, but it routes to provideRetrofitFallback. Mixing up the two calls
 * would hand consumers the other builder's result.
 */
public final class RetrofitFallbackFactory implements rb.a_2<uc.l_2> {
    private final rb.a_2<lc.v_2> clientProvider;
    private final rb.a_2<y6.e_2> gsonProvider;
    private final NetworkModule module;

    public RetrofitFallbackFactory(NetworkModule module, rb.a_2<y6.e_2> gsonProvider, rb.a_2<lc.v_2> clientProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.clientProvider = clientProvider;
    }

    public uc.l_2 get() {
        return provideRetrofitFallback(this.module, this.gsonProvider, this.clientProvider);
    }

    public static RetrofitFallbackFactory create(NetworkModule module, rb.a_2<y6.e_2> gsonProvider, rb.a_2<lc.v_2> clientProvider) {
        return new RetrofitFallbackFactory(module, gsonProvider, clientProvider);
    }

    /**
     * gson is fetched before the client, and both on every call.
     */
    public static uc.l_2 provideRetrofitFallback(NetworkModule instance, rb.a_2<y6.e_2> gsonProvider, rb.a_2<lc.v_2> clientProvider) {
        return provideRetrofitFallbackChecked(instance, gsonProvider.get(), clientProvider.get());
    }

    public static uc.l_2 provideRetrofitFallbackChecked(NetworkModule instance, y6.e_2 gson, lc.v_2 client) {
        return x7.b_2.b(instance.provideRetrofitFallback(gson, client), "Cannot return null from a non-@Nullable @Provides method");
    }
}
