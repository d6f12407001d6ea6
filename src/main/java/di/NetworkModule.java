package di;

public final class NetworkModule {

    public final y6.e_2 provideGson() {
        y6.e_2 gson = new y6.f_2().b();
        dc.l_2.c(gson, "gsonBuilder.create()");
        return gson;
    }

    /**
     * Builds a new object from the given gson and client on every call. No instance is reused
     * here.
     */
    public final uc.l_2 provideRetrofit(y6.e_2 gson, lc.v_2 okHttpClient) {
        dc.l_2.d(gson, "gson");
        dc.l_2.d(okHttpClient, "okHttpClient");
        return new uc.l_2.b_2()
                .a(wc.k_2.d())
                .a(vc.a_2.d(gson))
                .f(okHttpClient)
                .b("https://backend.example/api/")
                .d();
    }

    /**
     * Same steps and base address as provideRetrofit, but kept separately: editing one does not
     * change the other.
     */
    public final uc.l_2 provideRetrofitFallback(y6.e_2 gson, lc.v_2 okHttpClient) {
        dc.l_2.d(gson, "gson");
        dc.l_2.d(okHttpClient, "okHttpClient");
        return new uc.l_2.b_2()
                .a(wc.k_2.d())
                .a(vc.a_2.d(gson))
                .f(okHttpClient)
                .b("https://backend.example/api/")
                .d();
    }
}
