/*
 * Fetches the study-material items of one package off the main thread and publishes the API's pair
 * of items and status through a LiveData read via getResult. loadPackageItems starts the work, and
 * fetchPackageItems runs on the worker thread and reports through postValue. No caching is done,
 * so every call goes to the API again.
 */
package packages;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.course.PackageDetailItem;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import kotlin.Pair;

public final class PackageItemsViewModel extends AndroidViewModel {
    private final MutableLiveData<Pair<PackageDetailItem[], ApiResponse>> result;

    public PackageItemsViewModel(@NonNull Application application) {
        super(application);
        this.result = new MutableLiveData<>();
    }

    private static void fetchPackageItems(String packageId, PackageItemsViewModel viewModel) {
        Pair<PackageDetailItem[], ApiResponse> response =
                AppController.appComponent.getApiService().getStudyMaterialList(packageId);
        // postValue is used because this runs on a worker thread, where LiveData's setValue is not
        // allowed.
        viewModel.result.postValue(response);
    }

    public final void loadPackageItems(final String packageId) {
        final PackageItemsViewModel viewModel = this;
        // Each call builds its own single-thread executor, so overlapping calls run in parallel
        // and observers keep whichever response finishes last.
        final Executor executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            fetchPackageItems(packageId, viewModel);
        });
    }

    public final MutableLiveData<Pair<PackageDetailItem[], ApiResponse>> getResult() {
        return result;
    }

}
