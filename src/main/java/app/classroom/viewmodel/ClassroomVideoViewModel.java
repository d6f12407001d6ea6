/*
 * Fetches a classroom video configuration either for a specific video or by class index, and both
 * loaders post into the same classroomResult field. getVideoInfo, getVideoSource and getVideoList
 * read the last delivered configuration synchronously and return null when nothing has arrived yet
 * or the pair holds no configuration. loadingState and statusState are not written here; callers
 * set them through their getters.
 */
package app.classroom.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import classroom.ClassroomProgram;
import classroom.ClassroomVideo;
import classroom.ClassroomVideoConfig;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import kotlin.Pair;

public final class ClassroomVideoViewModel extends ViewModel {
    private final MutableLiveData<Pair<ClassroomVideoConfig, ApiResponse>> classroomResult = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    private final MutableLiveData<ClassroomVideoConfig.Vod> statusState = new MutableLiveData<>();

    public final void loadVideo(ClassroomProgram classroomPackage, ClassroomVideo classroomVideo) {
        Executors.newSingleThreadExecutor().execute(() -> {
            Pair<ClassroomVideoConfig, ApiResponse> classroomVideOResult = AppController.appComponent.getApiService().getLiveClassroomVideoConfig(classroomPackage, classroomVideo);
            classroomResult.postValue(classroomVideOResult);
        });
    }

    /**
     * Shares classroomResult with loadVideo, so whichever of the two posts last replaces the
     * other's result.
     */
    public final void loadVideoByIndex(ClassroomProgram classroomPackage, int classIndex) {
        Executors.newSingleThreadExecutor().execute(() -> {
            classroomResult.postValue(AppController.appComponent.getApiService().getClassroomVideoConfig(classroomPackage, classIndex));
        });
    }

    public final MutableLiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    public final MutableLiveData<ClassroomVideoConfig.Vod> getStatusState() {
        return statusState;
    }

    public final LiveData<Pair<ClassroomVideoConfig, ApiResponse>> getClassroomResult() {
        return classroomResult;
    }

    /**
     * getValue is null before the first posted value reaches the main thread, and the pair's first
     * element may be null; either case returns null.
     */
    public final ClassroomVideoConfig.PlayerConfig getVideoInfo() {
        Pair<ClassroomVideoConfig, ApiResponse> result = classroomResult.getValue();
        if (result == null) {
            return null;
        }
        ClassroomVideoConfig data = result.getFirst();
        if (data == null) {
            return null;
        }
        return data.getPlayerConfig();
    }

    public final ClassroomVideoConfig.PlayerConfig.PlayerSource getVideoSource() {
        // Delegates to getVideoInfo, so it inherits the same null cases plus a null source from
        // the player config.
        ClassroomVideoConfig.PlayerConfig playerConfig = getVideoInfo();
        if (playerConfig != null) {
            return playerConfig.getSource();
        }
        return null;
    }

    /**
     * Same null checks as getVideoInfo, but returns the config's vods list instead of the player
     * config.
     */
    public final ArrayList<ClassroomVideoConfig.Vod> getVideoList() {
        Pair<ClassroomVideoConfig, ApiResponse> result = classroomResult.getValue();
        if (result == null) {
            return null;
        }
        ClassroomVideoConfig data = result.getFirst();
        if (data == null) {
            return null;
        }
        return data.getVods();
    }
}
