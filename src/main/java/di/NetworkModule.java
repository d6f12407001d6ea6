/*
 * Builds the JSON and REST layer: a default Gson and two Retrofit instances with the same
 * converters and client set-up. Both read the server address from the app preferences at build
 * time, through baseUrl. Changing the stored address therefore affects only Retrofit instances
 * built afterwards.
 */
package di;

public final class NetworkModule {

    /**
     * The server address: the BASE_URL setting of the app's preferences, or the given address
     * while none is stored.
     */
    private static String baseUrl(String defaultUrl) {
        // Reaches the preferences through the application's static component, so that component
        // must be set before either Retrofit is built.
        return in.vision.galaxyclasses.app.AppController.appComponent.getPreferences().getString("BASE_URL", defaultUrl);
    }

    public final com.google.gson.Gson provideGson() {
        com.google.gson.Gson gson = new com.google.gson.GsonBuilder().create();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(gson, "gsonBuilder.create()");
        return gson;
    }

    public final retrofit2.Retrofit provideRetrofit(com.google.gson.Gson gson, okhttp3.OkHttpClient okHttpClient) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gson, "gson");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
        // Retrofit tries converters in the order they were added: scalars first for String and
        // primitive bodies, then Gson for everything else. Retrofit also refuses a base address
        // that does not end with a slash, and that rule applies to any stored BASE_URL.
        return new retrofit2.Retrofit.Builder()
                .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .baseUrl(baseUrl("https://backend.example/api/"))
                .build();
    }

    public final retrofit2.Retrofit provideRetrofitFallback(com.google.gson.Gson gson, okhttp3.OkHttpClient okHttpClient) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gson, "gson");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
        return new retrofit2.Retrofit.Builder()
                .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .baseUrl(baseUrl("https://backend.example/api/"))
                .build();
    }
}
