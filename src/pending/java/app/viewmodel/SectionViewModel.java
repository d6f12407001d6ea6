/*
 * Runs fetchSection from the application repository on a new single-thread executor and hands the
 * response to sectionLiveData through its l method. loadSection returns that LiveData at once,
 * before the background fetch finishes, so callers must observe it rather than read its value
 * right away.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.concurrent.Executors;

public final class SectionViewModel extends AndroidViewModel {
    private final MutableLiveData<ApiResponse> sectionLiveData = new MutableLiveData<>();
    private MutableLiveData<ApiResponse> backupLiveData = new MutableLiveData<>();

    public final LiveData<ApiResponse> loadSection() {
        Executors.newSingleThreadExecutor().execute(() -> {
            ApiResponse response = AppController.Companion.getRepository().fetchSection();
            // Update LiveData from background thread
            this.sectionLiveData.l(response);
        });
        // This is the same object that getSectionLiveData returns.
        return sectionLiveData;
    }

    public SectionViewModel(Application application) {
        super(application);
    }

    public final MutableLiveData<ApiResponse> getSectionLiveData() {
        return this.sectionLiveData;
    }
}
