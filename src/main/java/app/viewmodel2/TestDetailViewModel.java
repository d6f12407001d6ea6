/*
 * Loads a test's instructions for a package and exposes the parsed MockTest, paired with its
 * ApiResponse, through testDetailResult.
 */
package app.viewmodel2;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.model.MockTest;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.concurrent.Executors;

import kotlin.Pair;

public final class TestDetailViewModel extends AndroidViewModel {

    private MutableLiveData<Pair<MockTest, ApiResponse>> testDetailResult = new MutableLiveData<>();

    public TestDetailViewModel(Application application) {
        super(application);
    }

    /**
     * The API call blocks, so it runs on a newly created single-thread executor. postValue hands
     * the result to observers on the main thread, and a call that throws posts nothing.
     */
    public final void loadTestDetail(String packageId, String testId) {
        Executors.newSingleThreadExecutor().execute(
                () -> {
                    testDetailResult.postValue(
                            AppController.appComponent.getApiService().getTestInstructions(packageId, testId)
                    );
                }
        );
    }

    public final MutableLiveData<Pair<MockTest, ApiResponse>> getTestDetailResult() {
        return testDetailResult;
    }
}
