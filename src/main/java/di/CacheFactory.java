/*
 * Dagger provider for the OkHttp disk cache. get() pulls a directory from the injected File
 * provider and passes it to CacheModule.provideCache, which builds a new Cache on each call.
 */
package di;

import java.io.File;

public final class CacheFactory implements javax.inject.Provider<okhttp3.Cache> {
    private final javax.inject.Provider<File> cacheDirProvider;
    private final CacheModule module;

    public CacheFactory(CacheModule module, javax.inject.Provider<File> cacheDirProvider) {
        this.module = module;
        this.cacheDirProvider = cacheDirProvider;
    }

    public okhttp3.Cache get() {
        return provideCache(this.module, this.cacheDirProvider);
    }

    public static CacheFactory create(CacheModule module, javax.inject.Provider<File> cacheDirProvider) {
        return new CacheFactory(module, cacheDirProvider);
    }

    public static okhttp3.Cache provideCache(CacheModule instance, javax.inject.Provider<File> cacheDirProvider) {
        return provideCacheChecked(instance, cacheDirProvider.get());
    }

    /**
     * A null from the module becomes a NullPointerException with the message shown, so a null
     * never reaches the HTTP client.
     */
    public static okhttp3.Cache provideCacheChecked(CacheModule instance, File cacheDir) {
        return dagger.internal.Preconditions.checkNotNull(instance.provideCache(cacheDir), "Cannot return null from a non-@Nullable @Provides method");
    }
}
