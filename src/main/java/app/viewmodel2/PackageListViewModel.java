/*
 * Fetches the list of tests for one package and publishes that list, paired with its ApiResponse,
 * through listResult.
 */
package app.viewmodel2;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.model.TestResult;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.List;
import java.util.concurrent.Executors;

import kotlin.Pair;

public final class PackageListViewModel extends AndroidViewModel {

    private MutableLiveData<Pair<List<TestResult>, ApiResponse>> listResult = new MutableLiveData<>();

    public PackageListViewModel(Application application) {
        super(application);
    }

    public final MutableLiveData<Pair<List<TestResult>, ApiResponse>> getListResult() {
        return listResult;
    }

    /**
     * packageId and i go straight to getTestListForPackage. Each call uses a fresh executor, so
     * overlapping fetches can finish in any order, and observers keep whichever result is posted
     * last.
     */
    public final void fetchPackages(String packageId, int i) {
        Executors.newSingleThreadExecutor().execute(
                () -> {
                    listResult.postValue(
                            AppController.appComponent.getApiService().getTestListForPackage(packageId, i)
                    );
                }
        );
    }
}
