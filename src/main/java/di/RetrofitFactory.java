/*
 * Dagger provider for the main Retrofit. get() fetches Gson and the OkHttpClient from their
 * providers and hands both to NetworkModule.provideRetrofit. If the module returns null, it throws
 * a NullPointerException with the message shown.
 */
package di;

public final class RetrofitFactory implements javax.inject.Provider<retrofit2.Retrofit> {
    private final javax.inject.Provider<okhttp3.OkHttpClient> clientProvider;
    private final javax.inject.Provider<com.google.gson.Gson> gsonProvider;
    private final NetworkModule module;

    public RetrofitFactory(NetworkModule module, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<okhttp3.OkHttpClient> clientProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.clientProvider = clientProvider;
    }

    public retrofit2.Retrofit get() {
        return provideRetrofit(this.module, this.gsonProvider, this.clientProvider);
    }

    public static RetrofitFactory create(NetworkModule module, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<okhttp3.OkHttpClient> clientProvider) {
        return new RetrofitFactory(module, gsonProvider, clientProvider);
    }

    /**
     * Java's argument order fetches Gson before the client, and both are fetched again on every
     * get(). The base address is read from preferences at that moment, so each new Retrofit uses
     * the address stored at the time of the call.
     */
    public static retrofit2.Retrofit provideRetrofit(NetworkModule instance, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<okhttp3.OkHttpClient> clientProvider) {
        return provideRetrofitChecked(instance, gsonProvider.get(), clientProvider.get());
    }

    public static retrofit2.Retrofit provideRetrofitChecked(NetworkModule instance, com.google.gson.Gson gson, okhttp3.OkHttpClient client) {
        return dagger.internal.Preconditions.checkNotNull(instance.provideRetrofit(gson, client), "Cannot return null from a non-@Nullable @Provides method");
    }
}
