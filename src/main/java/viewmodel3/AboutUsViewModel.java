/*
 * Fetches the about-us text from the API service on a background executor and posts the reply pair
 * into profileLiveData, read through getProfileLiveData.
 */
package viewmodel3;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.concurrent.Executors;

import kotlin.Pair;

public final class AboutUsViewModel extends AndroidViewModel {

    /**
     * The same instance lives for the ViewModel's life, so observers stay attached across loads.
     */
    private final MutableLiveData<Pair<ApiResponse, String>> profileLiveData = new MutableLiveData<>();
    private MutableLiveData<Pair<ApiResponse, String>> cacheLiveData = new MutableLiveData<>();

    public AboutUsViewModel(Application application) {
        super(application);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object) application, "application");
    }

    /**
     * Runs on the executor's thread, so it posts rather than setting the value directly.
     */
    private static void fetchProfile(AboutUsViewModel viewModel) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "this$0");
        viewModel.profileLiveData.postValue(AppController.appComponent.getApiService().getAboutUs());
    }

    /**
     * Each call starts a fresh single-thread executor, so the repository fetch runs off the
     * caller's thread. Calls made back to back may run in parallel and finish in any order.
     */
    public final void loadProfile() {
        Executors.newSingleThreadExecutor().execute(() -> {
            fetchProfile(this);
        });
    }

    public final MutableLiveData<Pair<ApiResponse, String>> getProfileLiveData() {
        return this.profileLiveData;
    }
}
