/*
 * Fetches the list of packages on a background thread and publishes the API's pair of packages and
 * status through a LiveData read via getResult. loadPackages hands fetchPackages to a fresh
 * executor, and each call queries the API again without caching.
 */
package packages;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.course.PackageInfo;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import kotlin.Pair;

public final class PackageListViewModel extends AndroidViewModel {

    private final MutableLiveData<Pair<PackageInfo[], ApiResponse>> result;

    public PackageListViewModel(@NonNull Application application) {
        super(application);
        this.result = new MutableLiveData<>();
    }

    private static void fetchPackages(PackageListViewModel viewModel) {
        Pair<PackageInfo[], ApiResponse> response =
                AppController.appComponent.getApiService().getPackages();
        // postValue delivers the pair to the main thread from this worker thread. The pair is
        // posted unchanged, so observers must read the ApiResponse to tell success from failure.
        viewModel.result.postValue(response);
    }

    public final void loadPackages() {
        final PackageListViewModel viewModel = this;
        final Executor executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            fetchPackages(viewModel);
        });
    }

    public final MutableLiveData<Pair<PackageInfo[], ApiResponse>> getResult() {
        return result;
    }

}
