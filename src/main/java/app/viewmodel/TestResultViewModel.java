/*
 * Fetches basic details of one test for a package id and test id on a fresh background executor.
 * It posts the triple of TestResult, a String and the ApiResponse to testLiveData, which callers
 * observe through getTestLiveData.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.model.TestResult;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.concurrent.Executors;

import kotlin.Triple;

public final class TestResultViewModel extends AndroidViewModel {
    private MutableLiveData<Triple<TestResult, String, ApiResponse>> testLiveData = new MutableLiveData<>();

    public TestResultViewModel(Application application) {
        super(application);
    }

    /**
     * Returns immediately, and the result arrives later on the main thread through postValue.
     * Calling again issues a new request.
     */
    public final void loadTest(String packageId, String testId) {
        Executors.newSingleThreadExecutor().execute(() -> {
            Triple<TestResult, String, ApiResponse> result = AppController.appComponent.getApiService().getBasicDetailsOfParticularQuiz(packageId, testId);
            // Update LiveData from background thread
            this.testLiveData.postValue(result);
        });
    }

    public final MutableLiveData<Triple<TestResult, String, ApiResponse>> getTestLiveData() {
        return this.testLiveData;
    }
}
