package di;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

public final class CacheModule {
    public static final CacheModuleCompanion Companion = new CacheModuleCompanion(null);

    public final File provideCacheDir(Application application) {
        dc.l_2.d(application, "application");
        // A subdirectory of the app cache directory. The system may clear that directory, so
        // cached content can disappear at any time.
        return new File(application.getCacheDir(), "galaxy_cache");
    }

    public final lc.c_2 provideCache(File cacheFile) {
        dc.l_2.d(cacheFile, "cacheFile");
        return new lc.c_2(cacheFile, 10000000L);
    }

    public final rc.a_2 provideLoggingInterceptor() {
        rc.a_2 logger = new rc.a_2(CacheModule::logMessage);
        logger.c(rc.a_2.a_3.BASIC);
        return logger;
    }

    /**
     * Passes each string it is given to yc.a_2.a unchanged.
     */
    private static final void logMessage(String it) {
        yc.a_2.a(it);
    }

    /**
     * Builds a new client on every call from the given loggingInterceptor and cache, with a
     * one-minute setting. Callers that need one shared client must keep it themselves.
     */
    public final lc.v_2 provideOkHttpClient(rc.a_2 loggingInterceptor, lc.c_2 cache) {
        dc.l_2.d(loggingInterceptor, "loggingInterceptor");
        dc.l_2.d(cache, "cache");
        lc.v_2 build = new lc.v_2.b_2()
                .a(loggingInterceptor)
                .d(1L, TimeUnit.MINUTES)
                .c(cache)
                .b();
        dc.l_2.c(build, "Builder()\n            .a\u2026che)\n            .build()");
        return build;
    }

    public static final class CacheModuleCompanion {
        private CacheModuleCompanion() {
        }

        public CacheModuleCompanion(dc.g_2 constructorMarker) {
            this();
        }
    }
}
