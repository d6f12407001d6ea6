/*
 * Builds the app's shared objects from module and factory classes and returns them through the
 * AppComponent getters, each of which only calls get on a stored provider. The Builder collects
 * the modules and supplies defaults for all but the application-context module. The private
 * constructor then wires every provider in initialize. The Application provider feeds the cache
 * directory, HTTP cache, OkHttpClient, NetworkFetcher and Picasso chain, and the same client feeds
 * the two Retrofit factories behind ApiService.
 */
package app.di;

import android.app.Application;
import android.content.SharedPreferences;

import di.AppContextFactory;
import di.AppContextModule;
import di.CacheDirFactory;
import di.CacheFactory;
import di.CacheModule;
import di.DatabaseFactory;
import di.DatabaseModule;
import di.GsonFactory;
import di.LoggingInterceptorFactory;
import di.NetworkFetcherFactory;
import di.NetworkModule;
import di.OkHttpClientFactory;
import di.PicassoFactory;
import di.PicassoModule;
import di.PreferencesFactory;
import di.RetrofitFactory;
import di.RetrofitFallbackFactory;

import in.vision.galaxyclasses.app.core.database.GalaxyDatabase;
import in.vision.galaxyclasses.app.service.retrofit.ApiService;
import in.vision.galaxyclasses.app.service.retrofit.ApiServiceFactory;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import javax.inject.Provider;


import network.NetworkFetcher;

import com.squareup.picasso.Picasso;

import scoped.DoubleCheckProvider;
import scoped.Preconditions;

public final class AppComponentImpl implements AppComponent {

    private Provider<Application> applicationProvider;

    /**
     * Supplies the HttpLoggingInterceptor that OkHttpClientFactory receives.
     */
    private Provider<okhttp3.logging.HttpLoggingInterceptor> configProvider;

    private Provider<File> cacheDirProvider;

    private Provider<Cache> cacheProvider;

    private Provider<OkHttpClient> clientProvider;

    /**
     * Supplies the NetworkFetcher built on the shared OkHttpClient; Picasso's factory consumes it.
     */
    private Provider<NetworkFetcher> interceptorProvider;

    /**
     * Supplies the Picasso instance that getRequestClient returns.
     */
    private Provider<Picasso> repositoryProvider;

    private Provider<SharedPreferences> preferencesProvider;

    /**
     * Gson factory, stored unwrapped and shared by both Retrofit factories and ApiServiceFactory.
     */
    private GsonFactory networkModule;

    private RetrofitFactory sessionModule;

    /**
     * Second Retrofit factory, built from the same module, Gson factory and client as
     * sessionModule; ApiServiceFactory receives both.
     */
    private RetrofitFallbackFactory storageModule;

    private Provider<ApiService> apiServiceProvider;

    private Provider<GalaxyDatabase> databaseProvider;

    private AppComponentImpl(Builder builder) {

        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Assignments run in dependency order because each factory is created with provider fields
     * assigned above it. Moving a line below one of its consumers would pass that field while it
     * is still null.
     */
    private void initialize(final Builder builder) {

        this.applicationProvider =
                DoubleCheckProvider.of(AppContextFactory.create(builder.appModule));
        this.configProvider =
                DoubleCheckProvider.of(LoggingInterceptorFactory.create(builder.storageModuleBuilder));
        this.cacheDirProvider =
                DoubleCheckProvider.of(
                        CacheDirFactory.create(builder.storageModuleBuilder, applicationProvider));
        this.cacheProvider =
                DoubleCheckProvider.of(
                        CacheFactory.create(builder.storageModuleBuilder, cacheDirProvider));
        this.clientProvider =
                DoubleCheckProvider.of(
                        OkHttpClientFactory.create(
                                builder.storageModuleBuilder, configProvider, cacheProvider));
        this.interceptorProvider =
                DoubleCheckProvider.of(
                        NetworkFetcherFactory.create(builder.utilityModule, clientProvider));
        this.repositoryProvider =
                DoubleCheckProvider.of(
                        PicassoFactory.create(builder.utilityModule, applicationProvider, interceptorProvider));
        // The DatabaseModule held in sharedPrefsModule backs both SharedPreferences and the
        // database on the last line.
        this.preferencesProvider =
                DoubleCheckProvider.of(PreferencesFactory.create(builder.sharedPrefsModule , this.applicationProvider));
        this.networkModule = GsonFactory.create(builder.databaseModule);
        this.sessionModule = RetrofitFactory.create(builder.databaseModule, networkModule, clientProvider);
        this.storageModule = RetrofitFallbackFactory.create(builder.databaseModule, networkModule, clientProvider);
        this.apiServiceProvider = DoubleCheckProvider.of(ApiServiceFactory.create(applicationProvider, sessionModule, storageModule, networkModule));
        this.databaseProvider = DoubleCheckProvider.of(DatabaseFactory.create(builder.sharedPrefsModule, applicationProvider));
    }

    @Override
    public Application getApplication() {
        return applicationProvider.get();
    }

    @Override
    public Picasso getRequestClient() {
        return repositoryProvider.get();
    }

    @Override
    public ApiService getApiService() {
        return apiServiceProvider.get();
    }

    @Override
    public SharedPreferences getPreferences() {
        return preferencesProvider.get();
    }

    @Override
    public GalaxyDatabase getDatabase() {
        return databaseProvider.get();
    }


    public static final class Builder {
        private AppContextModule appModule;
        /**
         * sharedPrefsModule holds the DatabaseModule, databaseModule the NetworkModule,
         * storageModuleBuilder the CacheModule for the HTTP chain, and utilityModule the
         * PicassoModule.
         */
        private DatabaseModule sharedPrefsModule;
        private NetworkModule databaseModule;
        private CacheModule storageModuleBuilder;
        private PicassoModule utilityModule;


        private Builder() {
        }

        public Builder appContextModule(AppContextModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Only appContextModule has a setter, so the other four modules are always the default
         * instances created here. A missing AppContextModule throws IllegalStateException after
         * the PicassoModule default is set but before the other defaults.
         */
        public AppComponent build() {
            if (utilityModule == null) {
                this.utilityModule = new PicassoModule();
            }
            if (appModule == null) {
                throw new IllegalStateException(AppContextModule.class.getCanonicalName() + " must be set");
            }
            if (storageModuleBuilder == null) {
                this.storageModuleBuilder = new CacheModule();
            }
            if (sharedPrefsModule == null) {
                this.sharedPrefsModule  = new DatabaseModule();
            }
            if(databaseModule == null){
                this.databaseModule = new NetworkModule();
            }
            return new AppComponentImpl(this);
        }
    }
}
