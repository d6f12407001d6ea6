package di;

import java.io.File;

public final class CacheFactory implements rb.a_2<lc.c_2> {
    private final rb.a_2<File> cacheDirProvider;
    private final CacheModule module;

    public CacheFactory(CacheModule module, rb.a_2<File> cacheDirProvider) {
        this.module = module;
        this.cacheDirProvider = cacheDirProvider;
    }

    public lc.c_2 get() {
        return provideCache(this.module, this.cacheDirProvider);
    }

    public static CacheFactory create(CacheModule module, rb.a_2<File> cacheDirProvider) {
        return new CacheFactory(module, cacheDirProvider);
    }

    /**
     * Resolves the directory from cacheDirProvider on each call, so the cache uses whatever file
     * that provider returns.
     */
    public static lc.c_2 provideCache(CacheModule instance, rb.a_2<File> cacheDirProvider) {
        return provideCacheChecked(instance, cacheDirProvider.get());
    }

    public static lc.c_2 provideCacheChecked(CacheModule instance, File cacheDir) {
        return x7.b_2.b(instance.provideCache(cacheDir), "Cannot return null from a non-@Nullable @Provides method");
    }
}
