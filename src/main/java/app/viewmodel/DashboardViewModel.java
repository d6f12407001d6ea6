package app.viewmodel;

import app.db.entity.User;
import app.util.LiveDataKt;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import classroom.ClassroomProgram;

import database.DatabaseException;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import api.model.CourseContent;
import api.model.HomeResponse;
import api.model.PackageListResponse;

import java.util.List;
import java.util.concurrent.Executors;

import common.Resource;

/**
 * Each load method creates a new single-thread executor per call and posts its result from that
 * worker thread. Repeated calls are not merged: they run in parallel, and whichever finishes last
 * sets the value.
 */
public final class DashboardViewModel extends AndroidViewModel {
    private final MutableLiveData<Resource<HomeResponse, ApiResponse>> packagesLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<List<ClassroomProgram>, ApiResponse>> subjectsLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<PackageListResponse, ApiResponse>> scoresLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<CourseContent, ApiResponse>> statsLiveData = new MutableLiveData<>();

    private final MutableLiveData<ApiResponse> userLiveData = new MutableLiveData<>();
    /**
     * Read-only view built from the subjectsLiveData instance present at construction. That field
     * is not final, so reassigning it would leave getSubjects observing the old instance.
     */
    private final LiveData<Resource<List<ClassroomProgram>, ApiResponse>> subjects = LiveDataKt.asLiveData(subjectsLiveData);

    public final void loadPackages() {
        Executors.newSingleThreadExecutor().execute(() -> {
            // The repository call runs on the worker thread, so it never blocks the main thread.
            Resource<HomeResponse, ApiResponse> result = AppController.Companion.getRepository().fetchHome();
            // Update LiveData from background thread
            this.packagesLiveData.l(result);
        });
    }


    public final void loadSubjects() {
        Executors.newSingleThreadExecutor().execute(() -> {
            User user = null;
            try {
                user = AppController.Companion.getDatabase().getUser();
            } catch (DatabaseException e) {
                e.printStackTrace();
            }
            // Without a user that has a valid mid, nothing is posted and observers keep the
            // previous value.
            if (user != null && user.hasValidMid()) {
                Resource<List<ClassroomProgram>, ApiResponse> result = AppController.Companion.getRepository().fetchClassroomPrograms();
                // Update LiveData from background thread
                this.subjectsLiveData.l(result);
            }
        });
    }

    public final void loadUser() {
        Executors.newSingleThreadExecutor().execute(() -> {
            ApiResponse response = AppController.Companion.getRepository().fetchUser();
            // Update LiveData from background thread
            this.userLiveData.l(response);
        });
    }

    public final void loadScores() {
        Executors.newSingleThreadExecutor().execute(() -> {
            Resource<PackageListResponse, ApiResponse> result = AppController.Companion.getRepository().fetchPackageList();
            // Update LiveData from background thread
            this.scoresLiveData.l(result);
        });
    }

    public final void loadStats() {
        Executors.newSingleThreadExecutor().execute(() -> {
            Resource<CourseContent, ApiResponse> result = AppController.Companion.getRepository().fetchCourseContent();
            // Update LiveData from background thread
            this.statsLiveData.l(result);
        });
    }

    public DashboardViewModel(Application application) {
        super(application);
    }

    /**
     * The mutable instance is returned, so callers can also post to it.
     */
    public final MutableLiveData<Resource<HomeResponse, ApiResponse>> getPackagesLiveData() {
        return this.packagesLiveData;
    }

    public final LiveData<Resource<List<ClassroomProgram>, ApiResponse>> getSubjects() {
        return this.subjects;
    }

    public final MutableLiveData<ApiResponse> getUserLiveData() {
        return this.userLiveData;
    }

    public final MutableLiveData<Resource<PackageListResponse, ApiResponse>> getScoresLiveData() {
        return this.scoresLiveData;
    }

    public final MutableLiveData<Resource<CourseContent, ApiResponse>> getStatsLiveData() {
        return this.statsLiveData;
    }
}
