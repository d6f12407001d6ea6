package di;

import android.app.Application;

public final class PicassoModule {
    /**
     * Each call builds a new instance from application and the given okHttp3Downloader.
     */
    public final w7.u_2 providePicasso(Application application, u7.a_2 okHttp3Downloader) {
        dc.l_2.d(application, "application");
        dc.l_2.d(okHttp3Downloader, "okHttp3Downloader");
        w7.u_2 picasso = new w7.u_2.b_2(application)
                .b(okHttp3Downloader)
                .a();
        dc.l_2.c(picasso, "picasso");
        return picasso;
    }

    public final u7.a_2 provideDownloader(lc.v_2 okHttpClient) {
        dc.l_2.d(okHttpClient, "okHttpClient");
        return new u7.a_2(okHttpClient);
    }
}
