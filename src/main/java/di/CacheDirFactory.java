/*
 * Dagger provider for the HTTP cache directory. Each get() asks the Application provider for the
 * app, then has CacheModule derive the directory from it. A null result is turned into a
 * NullPointerException.
 */
package di;

import android.app.Application;

import java.io.File;

public final class CacheDirFactory implements javax.inject.Provider<File> {
    private final javax.inject.Provider<Application> applicationProvider;
    private final CacheModule module;

    public CacheDirFactory(CacheModule module, javax.inject.Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public File get() {
        return provideCacheDir(this.module, this.applicationProvider);
    }

    public static CacheDirFactory create(CacheModule module, javax.inject.Provider<Application> applicationProvider) {
        return new CacheDirFactory(module, applicationProvider);
    }

    public static File provideCacheDir(CacheModule instance, javax.inject.Provider<Application> applicationProvider) {
        // The application is fetched when get() runs, not when this factory is built. Building the
        // factory therefore asks nothing of the Application provider.
        return provideCacheDirChecked(instance, applicationProvider.get());
    }

    public static File provideCacheDirChecked(CacheModule instance, Application app) {
        return dagger.internal.Preconditions.checkNotNull(instance.provideCacheDir(app), "Cannot return null from a non-@Nullable @Provides method");
    }
}
