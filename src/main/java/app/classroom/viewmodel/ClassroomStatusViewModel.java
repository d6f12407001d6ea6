/*
 * Loads two independent results for a classroom program and video, the classroom info (status) and
 * its announcements (summary), each on its own background thread via the API service. Each result
 * is posted into a private MutableLiveData and exposed read-only through asLiveData views, while
 * getCurrentStatus reads the last delivered status synchronously.
 */
package app.classroom.viewmodel;

import app.util.LiveDataKt;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import classroom.AnnouncementsResult;
import classroom.ClassroomInfoData;
import classroom.ClassroomProgram;
import classroom.ClassroomVideo;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.concurrent.Executors;

import kotlin.Pair;

public final class ClassroomStatusViewModel extends AndroidViewModel {
    private final MutableLiveData<Pair<ClassroomInfoData, ApiResponse>> statusResult = new MutableLiveData<>();
    private final MutableLiveData<Pair<AnnouncementsResult, ApiResponse>> summaryResult = new MutableLiveData<>();
    private final LiveData<Pair<ClassroomInfoData, ApiResponse>> statusLiveData = LiveDataKt.asLiveData(statusResult);
    private final LiveData<Pair<AnnouncementsResult, ApiResponse>> summaryLiveData = LiveDataKt.asLiveData(summaryResult);

    public ClassroomStatusViewModel(Application application) {
        super(application);
    }

    public final void loadSummary(ClassroomProgram classroomPackage, ClassroomVideo classroomVideo) {
        Executors.newSingleThreadExecutor().execute(() -> {
            // Summary and status use separate fields and executors, so calling both loaders at
            // once lets them finish in any order without overwriting each other.
            summaryResult.postValue(AppController.appComponent.getApiService().getClassroomAnnouncements(classroomPackage, classroomVideo));
        });
    }

    public final void loadStatus(ClassroomProgram classroomPackage, ClassroomVideo classroomVideo) {
        Executors.newSingleThreadExecutor().execute(() -> {
            Pair<ClassroomInfoData, ApiResponse> classroomInfo = AppController.appComponent.getApiService().getClassroomInfo(classroomPackage, classroomVideo);
            statusResult.postValue(classroomInfo);
        });
    }

    public final LiveData<Pair<AnnouncementsResult, ApiResponse>> getSummaryLiveData() {
        return summaryLiveData;
    }

    public final ClassroomInfoData getCurrentStatus() {
        // getValue only reflects a postValue after the main thread has processed it, so right
        // after loadStatus this can still return the previous result or null.
        Pair<ClassroomInfoData, ApiResponse> result = statusResult.getValue();
        if (result == null)
            return null;
        // The pair's first element may itself be null; that null is returned unchanged.
        return result.getFirst();
    }

    public final LiveData<Pair<ClassroomInfoData, ApiResponse>> getStatusLiveData() {
        return statusLiveData;
    }
}
