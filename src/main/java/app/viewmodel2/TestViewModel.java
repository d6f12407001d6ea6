/*
 * Handles the start of a test. startTest fetches the details for a given MockTest and posts them
 * to testResult. fetchDeviceStatus records the start time for a device and posts the Boolean it
 * returns to statusResult. Each runs on its own new executor, so their results may arrive in
 * either order.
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

public final class TestViewModel extends AndroidViewModel {

    private MutableLiveData<Pair<MockTest, ApiResponse>> testResult = new MutableLiveData<>();
    private MutableLiveData<Boolean> statusResult = new MutableLiveData<>();

    public TestViewModel(Application application) {
        super(application);
    }

    public final void startTest(MockTest test, String packageId, String testId) {
        Executors.newSingleThreadExecutor().execute(
                () -> {
                    testResult.postValue(
                            AppController.appComponent.getApiService().getTestDetails(test, packageId, testId)
                    );
                }
        );
    }

    /**
     * Calls updateTestStartTime. Observers read the Boolean it returns through getDeviceStatus,
     * which returns statusResult.
     */
    public final void fetchDeviceStatus(String packageId, String testId, String deviceId) {
        Executors.newSingleThreadExecutor().execute(
                () -> {
                    statusResult.postValue(
                            AppController.appComponent.getApiService().updateTestStartTime(packageId, testId, deviceId)
                    );
                }
        );
    }

    public final MutableLiveData<Pair<MockTest, ApiResponse>> getTestResult() {
        return testResult;
    }

    public final MutableLiveData<Boolean> getDeviceStatus() {
        return statusResult;
    }
}
