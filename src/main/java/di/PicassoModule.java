/*
 * Builds image loading: a network.NetworkFetcher wrapped around a given OkHttpClient, and a
 * Picasso that uses it as its downloader.
 */
package di;

import android.app.Application;

public final class PicassoModule {
    public final com.squareup.picasso.Picasso providePicasso(Application application, network.NetworkFetcher okHttp3Downloader) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(application, "application");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(okHttp3Downloader, "okHttp3Downloader");
        // Each call makes a new Picasso. Only the downloader is customised; everything else keeps
        // the Picasso.Builder defaults.
        com.squareup.picasso.Picasso picasso = new com.squareup.picasso.Picasso.Builder(application)
                .downloader(okHttp3Downloader)
                .build();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(picasso, "picasso");
        return picasso;
    }

    public final network.NetworkFetcher provideDownloader(okhttp3.OkHttpClient okHttpClient) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
        return new network.NetworkFetcher(okHttpClient);
    }
}
