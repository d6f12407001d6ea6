/*
 * Loads the user's profile off the main thread and publishes the applicant together with the raw
 * ApiResponse as one Pair through LiveData.
 */
package app.viewmodel3;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.model.Applicant;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.concurrent.Executors;

import kotlin.Pair;

public final class UserProfileViewModel extends AndroidViewModel {

    /**
     * Empty until the first load() posts; the Pair carries both parts of one reply, so observers
     * never pair an applicant with another call's response.
     */
    private MutableLiveData<Pair<Applicant, ApiResponse>> result = new MutableLiveData<>();

    public UserProfileViewModel(Application application) {
        super(application);
    }

    /** Loads on a background thread and posts the outcome to {@link #getResult()}. */
    public final void load() {
        // Each call builds its own executor, so overlapping loads run in parallel and the last to
        // post wins. postValue is used because the lambda runs off the main thread.
        Executors.newSingleThreadExecutor().execute(() -> result.postValue(AppController.appComponent.getApiService().getUserProfile()));
    }

    /**
     * The mutable type is returned, so callers may also set the value.
     */
    public final MutableLiveData<Pair<Applicant, ApiResponse>> getResult() {
        return result;
    }
}
