/*
 * Builds the HTTP layer: a directory under the app's cache folder, a disk cache in it, a logging
 * interceptor, and the OkHttpClient that combines them. The factories in this package call these
 * methods in dependency order. The directory comes first, then the cache, then the interceptor and
 * cache are joined into the client.
 */
package di;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

public final class CacheModule {
    public static final CacheModuleCompanion Companion = new CacheModuleCompanion(null);

    public final File provideCacheDir(Application application) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(application, "application");
        // A fixed subfolder of the platform cache directory, so every call points at the same
        // place on disk.
        return new File(application.getCacheDir(), "galaxy_cache");
    }

    public final okhttp3.Cache provideCache(File cacheFile) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cacheFile, "cacheFile");
        // Caps the cache at 10,000,000 bytes, roughly 9.5 MiB. OkHttp evicts older entries beyond
        // that size.
        return new okhttp3.Cache(cacheFile, 10000000L);
    }

    public final okhttp3.logging.HttpLoggingInterceptor provideLoggingInterceptor() {
        okhttp3.logging.HttpLoggingInterceptor logger = new okhttp3.logging.HttpLoggingInterceptor(CacheModule::logMessage);
        // BASIC logs only the request and response lines, not headers or bodies.
        logger.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BASIC);
        return logger;
    }

    /**
     * The HTTP logger's sink: passes each line it is given to the app's log unchanged.
     */
    private static final void logMessage(String it) {
        logging.Logger.debug("OkHttp", it);
    }

    public final okhttp3.OkHttpClient provideOkHttpClient(okhttp3.logging.HttpLoggingInterceptor loggingInterceptor, okhttp3.Cache cache) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(loggingInterceptor, "loggingInterceptor");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cache, "cache");
        // Sets a one-minute read timeout; connect and write timeouts keep OkHttp's defaults.
        okhttp3.OkHttpClient build = new okhttp3.OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .readTimeout(1L, TimeUnit.MINUTES)
                .cache(cache)
                .build();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(build, "Builder()\n            .a\u2026che)\n            .build()");
        return build;
    }

    public static final class CacheModuleCompanion {
        private CacheModuleCompanion() {
        }

        public CacheModuleCompanion(kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
