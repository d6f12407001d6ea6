/*
 * A javax.inject Provider that builds an ApiService from an Application, two Retrofit instances
 * and a Gson, each taken from its own provider. get delegates to newInstance, which resolves all
 * four providers and passes their values to the ApiService constructor in field order.
 */
package in.vision.galaxyclasses.app.service.retrofit;

import android.app.Application;

import javax.inject.Provider;
import retrofit2.Retrofit;
import com.google.gson.Gson;

public final class ApiServiceFactory implements Provider<ApiService> {
    private final Provider<Application> application;

    private final Provider<Retrofit> retrofitProvider;

    private final Provider<Retrofit> clientProvider;

    private final Provider<Gson> preferencesProvider;

    /**
     * The third argument is stored as clientProvider. Both middle providers share type Retrofit, so
     * swapping them still compiles.
     */
    public ApiServiceFactory(Provider<Application> application, Provider<Retrofit> retrofitProvider, Provider<Retrofit> retrofitProvider2, Provider<Gson> provider) {
        this.application = application;
        this.retrofitProvider = retrofitProvider;
        this.clientProvider = retrofitProvider2;
        this.preferencesProvider = provider;
    }

    /**
     * Static counterpart of the constructor, taking the same arguments in the same order.
     */
    public static ApiServiceFactory create(Provider<Application> application, Provider<Retrofit> retrofitProvider, Provider<Retrofit> retrofitProvider2, Provider<Gson> provider) {
        return new ApiServiceFactory(application, retrofitProvider, retrofitProvider2, provider);
    }

    public static ApiService newInstance(Provider<Application> application, Provider<Retrofit> retrofitProvider, Provider<Retrofit> retrofitProvider2, Provider<Gson> provider) {
        return new ApiService(application.get(), retrofitProvider.get(), retrofitProvider2.get(), provider.get());
    }

    @Override
    public ApiService get() {
        // Each call builds a new ApiService. Whether the Application, Retrofit and Gson values are
        // shared between services depends on how the providers supply them.
        return newInstance(application, retrofitProvider, clientProvider, preferencesProvider);
    }
}
