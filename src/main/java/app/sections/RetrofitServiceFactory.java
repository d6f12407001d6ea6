/*
 * Supplies the ApiService as a stateless zero-argument Kotlin function singleton; each invoke
 * fetches the service from AppController.appComponent.
 */
package app.sections;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RetrofitServiceFactory extends Lambda<ApiService> implements Function0<ApiService> {
    public static final RetrofitServiceFactory INSTANCE = new RetrofitServiceFactory();

    @Override
    public final ApiService invoke(){
        return AppController.appComponent.getApiService();
    }

    RetrofitServiceFactory() {
        super(0);
    }
}
