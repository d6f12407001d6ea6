/*
 * Tells the API that a test is starting on a given device and exposes the pair it returns through
 * deviceResult.
 */
package app.viewmodel2;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.concurrent.Executors;

import kotlin.Pair;

public final class DeviceTestViewModel extends AndroidViewModel {

    private MutableLiveData<Pair<String, ApiResponse>> deviceResult = new MutableLiveData<>();

    public DeviceTestViewModel(Application application) {
        super(application);
    }

    public final MutableLiveData<Pair<String, ApiResponse>> getDeviceResult() {
        return deviceResult;
    }

    /**
     * The request runs off the main thread on its own new executor. If several calls finish before
     * the main thread dispatches, postValue delivers only the latest value.
     */
    public final void loadDevice(String packageId, String testId, String deviceId) {
        Executors.newSingleThreadExecutor().execute(
                () -> {
                    deviceResult.postValue(
                            AppController.appComponent.getApiService().tellTestIsStarting(packageId, testId, deviceId)
                    );
                }
        );
    }
}
