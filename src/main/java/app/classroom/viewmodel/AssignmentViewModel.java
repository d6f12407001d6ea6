/*
 * Fetches the assignment entries for a classroom program and video, and submits a named file
 * against them, each on a worker thread. loadVideoList calls getClassroomAssignments and posts the
 * pair of entries and response. loadVideoFile calls submitClassroomAssignment with fileName and
 * posts the bare response. Screens observe two read-only LiveData views that update independently
 * of each other.
 */
package app.classroom.viewmodel;

import app.util.LiveDataKt;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import classroom.ClassroomProgram;
import classroom.ClassroomVideo;
import classroom.ClassroomAssignment;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.concurrent.Executors;

import kotlin.Pair;

/**
 * Runs two independent loads, the video entry list and one named video file, and keeps a separate
 * result for each.
 */
public final class AssignmentViewModel extends ViewModel {
    /**
     * Private and mutable so only this class posts; observers reach the list pair through
     * videoListLiveData.
     */
    private final MutableLiveData<Pair<ClassroomAssignment[], ApiResponse>> videoListResult = new MutableLiveData<>();
    private final MutableLiveData<ApiResponse> videoResult = new MutableLiveData<>();
    /**
     * Read-only views handed out by the getters, so callers cannot post into the results.
     */
    private final LiveData<Pair<ClassroomAssignment[], ApiResponse>> videoListLiveData = LiveDataKt.asLiveData(videoListResult);
    private final LiveData<ApiResponse> videoLiveData = LiveDataKt.asLiveData(videoResult);

    public final void loadVideoList(ClassroomProgram classroomPackage, ClassroomVideo classroomVideo) {
        // Each call starts its own executor, so repeated loads can complete out of order.
        Executors.newSingleThreadExecutor().execute(() -> {
            Pair<ClassroomAssignment[], ApiResponse> videoList = AppController.appComponent.getApiService().getClassroomAssignments(classroomPackage, classroomVideo);
            // postValue hands the value to the main thread; if two loads post before it runs,
            // observers see only the later value.
            videoListResult.postValue(videoList);
        });
    }

    public final void loadVideoFile(ClassroomProgram classroomPackage, ClassroomVideo classroomVideo, String fileName) {
        Executors.newSingleThreadExecutor().execute(() -> {
            // The file response is a bare ApiResponse rather than a Resource like the list.
            ApiResponse videoFile = AppController.appComponent.getApiService().submitClassroomAssignment(classroomPackage, classroomVideo, fileName);
            videoResult.postValue(videoFile);
        });
    }

    public final LiveData<Pair<ClassroomAssignment[], ApiResponse>> getVideoListLiveData() {
        return videoListLiveData;
    }

    public final LiveData<ApiResponse> getVideoLiveData() {
        return videoLiveData;
    }
}
