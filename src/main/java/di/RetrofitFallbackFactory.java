/*
 * Follows the same steps as RetrofitFactory but ends in NetworkModule.provideRetrofitFallback
 * instead of provideRetrofit. The module builds that instance with the same converters, client and
 * preference-based address.
 */
package di;

public final class RetrofitFallbackFactory implements javax.inject.Provider<retrofit2.Retrofit> {
    private final javax.inject.Provider<okhttp3.OkHttpClient> clientProvider;
    private final javax.inject.Provider<com.google.gson.Gson> gsonProvider;
    private final NetworkModule module;

    public RetrofitFallbackFactory(NetworkModule module, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<okhttp3.OkHttpClient> clientProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.clientProvider = clientProvider;
    }

    public retrofit2.Retrofit get() {
        return provideRetrofitFallback(this.module, this.gsonProvider, this.clientProvider);
    }

    public static RetrofitFallbackFactory create(NetworkModule module, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<okhttp3.OkHttpClient> clientProvider) {
        return new RetrofitFallbackFactory(module, gsonProvider, clientProvider);
    }

    /**
     * Gson and the client come from their providers on every call, Gson first. A null Retrofit
     * from the module becomes a NullPointerException with the message shown.
     */
    public static retrofit2.Retrofit provideRetrofitFallback(NetworkModule instance, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<okhttp3.OkHttpClient> clientProvider) {
        return provideRetrofitFallbackChecked(instance, gsonProvider.get(), clientProvider.get());
    }

    public static retrofit2.Retrofit provideRetrofitFallbackChecked(NetworkModule instance, com.google.gson.Gson gson, okhttp3.OkHttpClient client) {
        return dagger.internal.Preconditions.checkNotNull(instance.provideRetrofitFallback(gson, client), "Cannot return null from a non-@Nullable @Provides method");
    }
}
