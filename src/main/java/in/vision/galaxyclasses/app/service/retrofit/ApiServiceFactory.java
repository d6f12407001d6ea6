package in.vision.galaxyclasses.app.service.retrofit;

import android.app.Application;

import rb.a_2;
import uc.l_2;
import y6.e_2;

/**
 * Every get() builds a new ApiService. Nothing is cached here.
 */
public final class ApiServiceFactory implements a_2<ApiService> {
    private final a_2<Application> application;

    private final a_2<l_2> retrofitProvider;

    private final a_2<l_2> clientProvider;

    private final a_2<e_2> preferencesProvider;

    /**
     * The third argument is stored as clientProvider. Both middle providers share type l_2, so
     * swapping them still compiles.
     */
    public ApiServiceFactory(a_2<Application> application, a_2<l_2> retrofitProvider, a_2<l_2> retrofitProvider2, a_2<e_2> provider) {
        this.application = application;
        this.retrofitProvider = retrofitProvider;
        this.clientProvider = retrofitProvider2;
        this.preferencesProvider = provider;
    }

    public static ApiServiceFactory create(a_2<Application> application, a_2<l_2> retrofitProvider, a_2<l_2> retrofitProvider2, a_2<e_2> provider) {
        return new ApiServiceFactory(application, retrofitProvider, retrofitProvider2, provider);
    }

    public static ApiService newInstance(a_2<Application> application, a_2<l_2> retrofitProvider, a_2<l_2> retrofitProvider2, a_2<e_2> provider) {
        // Argument order must match the ApiService constructor: application, retrofit, client,
        // preferences.
        return new ApiService(application.get(), retrofitProvider.get(), retrofitProvider2.get(), provider.get());
    }

    @Override
    public ApiService get() {
        return newInstance(application, retrofitProvider, clientProvider, preferencesProvider);
    }
}
