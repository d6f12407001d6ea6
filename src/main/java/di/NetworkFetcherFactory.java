/*
 * Dagger provider that caches nothing: every get() takes a fresh OkHttpClient from its provider
 * and asks PicassoModule.provideDownloader for a new NetworkFetcher.
 */
package di;

import network.NetworkFetcher;

public final class NetworkFetcherFactory implements javax.inject.Provider<NetworkFetcher> {
    private final javax.inject.Provider<okhttp3.OkHttpClient> clientProvider;
    private final PicassoModule module;

    public NetworkFetcherFactory(PicassoModule module, javax.inject.Provider<okhttp3.OkHttpClient> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    public NetworkFetcher get() {
        // A null from the module throws NullPointerException with this message instead of being
        // returned.
        return dagger.internal.Preconditions.checkNotNull(module.provideDownloader(clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static NetworkFetcherFactory create(PicassoModule module, javax.inject.Provider<okhttp3.OkHttpClient> clientProvider) {
        return new NetworkFetcherFactory(module, clientProvider);
    }
}
