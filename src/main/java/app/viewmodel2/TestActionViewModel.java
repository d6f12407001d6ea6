/*
 * Submits a test through three variants of the same submitTest call and keeps a separate LiveData
 * for each, so an observer can tell which variant a response belongs to. Each load method runs its
 * call on a new single-thread executor and posts the ApiResponse the call returns.
 */
package app.viewmodel2;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.concurrent.Executors;

public final class TestActionViewModel extends AndroidViewModel {

    private MutableLiveData<ApiResponse> primaryResult = new MutableLiveData<>();
    private MutableLiveData<ApiResponse> indexedResult = new MutableLiveData<>();
    private MutableLiveData<ApiResponse> secondaryResult = new MutableLiveData<>();

    public TestActionViewModel(Application application) {
        super(application);
    }

    public final MutableLiveData<ApiResponse> getSecondaryResult() {
        return secondaryResult;
    }

    public final MutableLiveData<ApiResponse> getIndexedResult() {
        return indexedResult;
    }

    public final MutableLiveData<ApiResponse> getPrimaryResult() {
        return primaryResult;
    }

    /**
     * Passes true and an index of -1. loadSecondary differs only in passing false, and loadIndexed
     * passes false with a position chosen by the caller.
     */
    public final void loadPrimary(String packageId, String testId) {
        Executors.newSingleThreadExecutor().execute(
                () -> {
                    primaryResult.postValue(
                            AppController.appComponent.getApiService().submitTest(packageId, testId, true, -1)
                    );
                }
        );
    }

    public final void loadSecondary(String packageId, String testId) {
        Executors.newSingleThreadExecutor().execute(
                () -> {
                    secondaryResult.postValue(
                            AppController.appComponent.getApiService().submitTest(packageId, testId, false, -1)
                    );
                }
        );
    }

    /**
     * position is forwarded as given with no range check. The response goes to indexedResult, not
     * secondaryResult, even when position is -1.
     */
    public final void loadIndexed(String packageId, String testId, int position) {
        Executors.newSingleThreadExecutor().execute(
                () -> {
                    indexedResult.postValue(
                            AppController.appComponent.getApiService().submitTest(packageId, testId, false, position)
                    );
                }
        );
    }
}
