/*
 * Runs profile-change requests off the main thread and publishes each ApiResponse through a
 * LiveData that the screen observes.
 */
package app.viewmodel3;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.HashMap;
import java.util.concurrent.Executors;

public final class ProfileUpdateViewModel extends AndroidViewModel {

    /**
     * Starts empty, so observers see nothing until the first update() reply is posted.
     */
    private MutableLiveData<ApiResponse> result = new MutableLiveData<>();

    public ProfileUpdateViewModel(Application application) {
        super(application);
    }

    /** Runs the request on a background thread and posts the response to {@link #getResult()}. */
    public final void update(HashMap<String, String> map) {
        // Each call builds its own executor, so overlapping calls run at the same time and
        // whichever finishes last sets the value. postValue is used because this runs off the main
        // thread.
        Executors.newSingleThreadExecutor().execute(() -> result.postValue(AppController.appComponent.getApiService().changeProfileData(map)));
    }

    /**
     * Returned as MutableLiveData, so the screen itself can also set or clear the value it
     * observes.
     */
    public final MutableLiveData<ApiResponse> getResult() {
        return result;
    }
}
