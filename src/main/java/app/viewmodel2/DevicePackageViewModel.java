/*
 * Sends the pause-or-resume request for a test on a device and publishes the pair the API returns
 * through devicePackageResult for observers.
 */
package app.viewmodel2;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.concurrent.Executors;

import kotlin.Pair;

public final class DevicePackageViewModel extends AndroidViewModel {

    private MutableLiveData<Pair<Object, ApiResponse>> devicePackageResult = new MutableLiveData<>();

    public DevicePackageViewModel(Application application) {
        super(application);
    }

    public final MutableLiveData<Pair<Object, ApiResponse>> getDevicePackageResult() {
        return devicePackageResult;
    }

    /**
     * Each call runs the blocking API call on a new single-thread executor and posts its return
     * value, which observers then receive on the main thread. If the call throws, nothing is
     * posted.
     */
    public final void loadDevicePackage(String packageId, String testId, String deviceId, boolean flag) {
        Executors.newSingleThreadExecutor().execute(
                () -> {
                    devicePackageResult.postValue(
                            AppController.appComponent.getApiService().pauseOrResumeTest(packageId, testId, deviceId, flag)
                    );
                }
        );
    }
}
