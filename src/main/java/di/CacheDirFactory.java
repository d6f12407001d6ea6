package di;

import android.app.Application;

import java.io.File;

public final class CacheDirFactory implements rb.a_2<File> {
    private final rb.a_2<Application> applicationProvider;
    private final CacheModule module;

    public CacheDirFactory(CacheModule module, rb.a_2<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public File get() {
        return provideCacheDir(this.module, this.applicationProvider);
    }

    public static CacheDirFactory create(CacheModule module, rb.a_2<Application> applicationProvider) {
        return new CacheDirFactory(module, applicationProvider);
    }

    /**
     * The path depends only on the application's cache directory, so repeated calls for the same
     * application give equal paths.
     */
    public static File provideCacheDir(CacheModule instance, rb.a_2<Application> applicationProvider) {
        return provideCacheDirChecked(instance, applicationProvider.get());
    }

    public static File provideCacheDirChecked(CacheModule instance, Application app) {
        return x7.b_2.b(instance.provideCacheDir(app), "Cannot return null from a non-@Nullable @Provides method");
    }
}
