package app.classroom.viewmodel;

import app.util.LiveDataKt;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import classroom.ClassroomProgram;
import classroom.ClassroomVideo;
import classroom.ClassroomVideoEntry;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.concurrent.Executors;

import data.Resource;

/**
 * Runs two independent loads, the video entry list and one named video file, and keeps a separate
 * result for each.
 */
public final class VideoViewModel extends ViewModel {
    private final MutableLiveData<Resource<ClassroomVideoEntry[], ApiResponse>> videoListResult = new MutableLiveData<>();
    private final MutableLiveData<ApiResponse> videoResult = new MutableLiveData<>();
    private final LiveData<Resource<ClassroomVideoEntry[], ApiResponse>> videoListLiveData = LiveDataKt.asLiveData(videoListResult);
    private final LiveData<ApiResponse> videoLiveData = LiveDataKt.asLiveData(videoResult);

    public final void loadVideoList(ClassroomProgram classroomPackage, ClassroomVideo classroomVideo) {
        // Each call starts its own executor, so repeated loads can complete out of order.
        Executors.newSingleThreadExecutor().execute(() -> {
            Resource<ClassroomVideoEntry[], ApiResponse> videoList = AppController.appComponent.getApiService().getVideoList(classroomPackage, classroomVideo);
            videoListResult.l(videoList);
        });
    }

    public final void loadVideoFile(ClassroomProgram classroomPackage, ClassroomVideo classroomVideo, String fileName) {
        Executors.newSingleThreadExecutor().execute(() -> {
            // The file response is a bare ApiResponse rather than a Resource like the list.
            ApiResponse videoFile = AppController.appComponent.getApiService().getVideoFile(classroomPackage, classroomVideo, fileName);
            videoResult.l(videoFile);
        });
    }

    public final LiveData<Resource<ClassroomVideoEntry[], ApiResponse>> getVideoListLiveData() {
        return videoListLiveData;
    }

    public final LiveData<ApiResponse> getVideoLiveData() {
        return videoLiveData;
    }
}
