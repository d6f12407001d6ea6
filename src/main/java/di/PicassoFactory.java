package di;

import android.app.Application;

public final class PicassoFactory implements rb.a_2<w7.u_2> {
    private final rb.a_2<Application> applicationProvider;
    private final rb.a_2<u7.a_2> downloaderProvider;
    private final PicassoModule module;

    public PicassoFactory(PicassoModule module, rb.a_2<Application> applicationProvider, rb.a_2<u7.a_2> downloaderProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.downloaderProvider = downloaderProvider;
    }

    public w7.u_2 get() {
        return providePicasso(this.module, this.applicationProvider, this.downloaderProvider);
    }

    public static PicassoFactory create(PicassoModule module, rb.a_2<Application> applicationProvider, rb.a_2<u7.a_2> downloaderProvider) {
        return new PicassoFactory(module, applicationProvider, downloaderProvider);
    }

    /**
     * The application is resolved before the downloader, and both on every call. Nothing here
     * keeps the built instance between calls.
     */
    public static w7.u_2 providePicasso(PicassoModule instance, rb.a_2<Application> applicationProvider, rb.a_2<u7.a_2> downloaderProvider) {
        return providePicassoChecked(instance, applicationProvider.get(), downloaderProvider.get());
    }

    public static w7.u_2 providePicassoChecked(PicassoModule instance, Application app, u7.a_2 downloader) {
        return x7.b_2.b(instance.providePicasso(app, downloader), "Cannot return null from a non-@Nullable @Provides method");
    }
}
