package di;

public final class RetrofitFactory implements rb.a_2<uc.l_2> {
    private final rb.a_2<lc.v_2> clientProvider;
    private final rb.a_2<y6.e_2> gsonProvider;
    private final NetworkModule module;

    public RetrofitFactory(NetworkModule module, rb.a_2<y6.e_2> gsonProvider, rb.a_2<lc.v_2> clientProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.clientProvider = clientProvider;
    }

    public uc.l_2 get() {
        return provideRetrofit(this.module, this.gsonProvider, this.clientProvider);
    }

    public static RetrofitFactory create(NetworkModule module, rb.a_2<y6.e_2> gsonProvider, rb.a_2<lc.v_2> clientProvider) {
        return new RetrofitFactory(module, gsonProvider, clientProvider);
    }

    /**
     * gson is fetched before the client, and both on every call. Whether instances are shared
     * depends on those providers.
     */
    public static uc.l_2 provideRetrofit(NetworkModule instance, rb.a_2<y6.e_2> gsonProvider, rb.a_2<lc.v_2> clientProvider) {
        return provideRetrofitChecked(instance, gsonProvider.get(), clientProvider.get());
    }

    public static uc.l_2 provideRetrofitChecked(NetworkModule instance, y6.e_2 gson, lc.v_2 client) {
        return x7.b_2.b(instance.provideRetrofit(gson, client), "Cannot return null from a non-@Nullable @Provides method");
    }
}
