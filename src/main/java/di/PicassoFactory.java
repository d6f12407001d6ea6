/*
 * Dagger provider for Picasso. get() pulls the Application and a network.NetworkFetcher from their
 * providers, and PicassoModule builds a Picasso that downloads through that fetcher. A null result
 * is turned into a NullPointerException with the message shown.
 */
package di;

import android.app.Application;

public final class PicassoFactory implements javax.inject.Provider<com.squareup.picasso.Picasso> {
    /**
     * Both dependencies are fetched inside get(), not in the constructor, so building this factory
     * calls no other provider.
     */
    private final javax.inject.Provider<Application> applicationProvider;
    private final javax.inject.Provider<network.NetworkFetcher> downloaderProvider;
    private final PicassoModule module;

    public PicassoFactory(PicassoModule module, javax.inject.Provider<Application> applicationProvider, javax.inject.Provider<network.NetworkFetcher> downloaderProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.downloaderProvider = downloaderProvider;
    }

    public com.squareup.picasso.Picasso get() {
        return providePicasso(this.module, this.applicationProvider, this.downloaderProvider);
    }

    public static PicassoFactory create(PicassoModule module, javax.inject.Provider<Application> applicationProvider, javax.inject.Provider<network.NetworkFetcher> downloaderProvider) {
        return new PicassoFactory(module, applicationProvider, downloaderProvider);
    }

    public static com.squareup.picasso.Picasso providePicasso(PicassoModule instance, javax.inject.Provider<Application> applicationProvider, javax.inject.Provider<network.NetworkFetcher> downloaderProvider) {
        // Java's left-to-right argument order fetches the application before the downloader.
        return providePicassoChecked(instance, applicationProvider.get(), downloaderProvider.get());
    }

    public static com.squareup.picasso.Picasso providePicassoChecked(PicassoModule instance, Application app, network.NetworkFetcher downloader) {
        return dagger.internal.Preconditions.checkNotNull(instance.providePicasso(app, downloader), "Cannot return null from a non-@Nullable @Provides method");
    }
}
