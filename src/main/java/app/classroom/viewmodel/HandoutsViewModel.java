/*
 * Fetches the handouts for a classroom program and video on a worker thread and posts the pair of
 * handouts and response. Observers read that pair through getProgressLiveData.
 */
package app.classroom.viewmodel;

import app.util.LiveDataKt;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import classroom.ClassroomProgram;
import classroom.ClassroomVideo;
import classroom.HandoutsResponse;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.concurrent.Executors;

import kotlin.Pair;

/**
 * Loads the handouts response for a program and video and exposes it as progress data.
 */
public final class HandoutsViewModel extends ViewModel {
    /**
     * Only this class posts here; progressLiveData is its read-only view.
     */
    private final MutableLiveData<Pair<HandoutsResponse, ApiResponse>> progressResult = new MutableLiveData<>();
    private final LiveData<Pair<HandoutsResponse, ApiResponse>> progressLiveData = LiveDataKt.asLiveData(progressResult);

    public final void loadProgress(ClassroomProgram classroomPackage, ClassroomVideo classroomVideo) {
        // Each call creates a new executor, so repeated loads can complete in any order.
        Executors.newSingleThreadExecutor().execute(() -> {
            Pair<HandoutsResponse, ApiResponse> handouts = AppController.appComponent.getApiService().getClassroomHandouts(classroomPackage, classroomVideo);
            // postValue is needed off the main thread, and posts made before the main thread runs
            // collapse into the last one.
            progressResult.postValue(handouts);
        });
    }

    public final LiveData<Pair<HandoutsResponse, ApiResponse>> getProgressLiveData() {
        return progressLiveData;
    }
}
