package di;

public final class NetworkModule {

    public final com.google.gson.Gson provideGson() {
        com.google.gson.Gson gson = new com.google.gson.GsonBuilder().b();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(gson, "gsonBuilder.create()");
        return gson;
    }

    /**
     * Builds a new object from the given gson and client on every call. No instance is reused
     * here.
     */
    public final retrofit2.Retrofit provideRetrofit(com.google.gson.Gson gson, okhttp3.OkHttpClient okHttpClient) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gson, "gson");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
        return new retrofit2.Retrofit.Builder()
                .a(retrofit2.converter.scalars.ScalarsConverterFactory.create())
                .a(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                .f(okHttpClient)
                .b("https://backend.example/api/")
                .d();
    }

    /**
     * Same steps and base address as provideRetrofit, but kept separately: editing one does not
     * change the other.
     */
    public final retrofit2.Retrofit provideRetrofitFallback(com.google.gson.Gson gson, okhttp3.OkHttpClient okHttpClient) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gson, "gson");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
        return new retrofit2.Retrofit.Builder()
                .a(retrofit2.converter.scalars.ScalarsConverterFactory.create())
                .a(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                .f(okHttpClient)
                .b("https://backend.example/api/")
                .d();
    }
}
