/*
 * Each load method starts a new single-thread executor, makes one blocking API call off the main
 * thread, and hands the result to its LiveData with postValue, which delivers it on the main
 * thread. No load method returns anything, so callers observe the matching getter instead.
 * loadSubjects first reads the stored user and fetches only when that user exists and passes
 * hasValidMid. The LiveData fields are independent, so the loads can run in any order or
 * concurrently.
 */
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

import kotlin.Pair;

public final class DashboardViewModel extends AndroidViewModel {
    private final MutableLiveData<Pair<HomeResponse, ApiResponse>> packagesLiveData = new MutableLiveData<>();
    private MutableLiveData<Pair<List<ClassroomProgram>, ApiResponse>> subjectsLiveData = new MutableLiveData<>();
    private MutableLiveData<Pair<PackageListResponse, ApiResponse>> scoresLiveData = new MutableLiveData<>();
    private final MutableLiveData<Pair<CourseContent, ApiResponse>> statsLiveData = new MutableLiveData<>();

    private final MutableLiveData<ApiResponse> userLiveData = new MutableLiveData<>();
    /**
     * Subjects are handed out as plain LiveData through this wrapper, while the other getters
     * return the mutable objects themselves.
     */
    private final LiveData<Pair<List<ClassroomProgram>, ApiResponse>> subjects = LiveDataKt.asLiveData(subjectsLiveData);

    public final void loadPackages() {
        // Each call builds a fresh executor, so repeated calls run in parallel. postValue keeps
        // only the newest pending value, so observers may miss an earlier result.
        Executors.newSingleThreadExecutor().execute(() -> {
            Pair<HomeResponse, ApiResponse> result = AppController.appComponent.getApiService().getHomeFragmentContents();
            // Update LiveData from background thread
            this.packagesLiveData.postValue(result);
        });
    }


    public final void loadSubjects() {
        Executors.newSingleThreadExecutor().execute(() -> {
            User user = null;
            // A DatabaseException is printed and leaves user null, so nothing is posted and
            // observers of subjects get no update.
            try {
                user = AppController.appComponent.getDatabase().getUser();
            } catch (DatabaseException e) {
                e.printStackTrace();
            }
            // If there is no user, or the user fails hasValidMid, no API call is made and no new
            // value is posted.
            if (user != null && user.hasValidMid()) {
                Pair<List<ClassroomProgram>, ApiResponse> result = AppController.appComponent.getApiService().getLiveClasses();
                // Update LiveData from background thread
                this.subjectsLiveData.postValue(result);
            }
        });
    }

    public final void loadUser() {
        Executors.newSingleThreadExecutor().execute(() -> {
            // Only the ApiResponse half of the pair is kept; the first element is discarded.
            ApiResponse response = AppController.appComponent.getApiService().getUserProfile().getSecond();
            // Update LiveData from background thread
            this.userLiveData.postValue(response);
        });
    }

    public final void loadScores() {
        Executors.newSingleThreadExecutor().execute(() -> {
            Pair<PackageListResponse, ApiResponse> result = AppController.appComponent.getApiService().getTestFragmentContents();
            // Update LiveData from background thread
            this.scoresLiveData.postValue(result);
        });
    }

    public final void loadStats() {
        Executors.newSingleThreadExecutor().execute(() -> {
            Pair<CourseContent, ApiResponse> result = AppController.appComponent.getApiService().getVideoFragmentContents();
            // Update LiveData from background thread
            this.statsLiveData.postValue(result);
        });
    }

    public DashboardViewModel(Application application) {
        super(application);
    }

    public final MutableLiveData<Pair<HomeResponse, ApiResponse>> getPackagesLiveData() {
        return this.packagesLiveData;
    }

    public final LiveData<Pair<List<ClassroomProgram>, ApiResponse>> getSubjects() {
        return this.subjects;
    }

    public final MutableLiveData<ApiResponse> getUserLiveData() {
        return this.userLiveData;
    }

    public final MutableLiveData<Pair<PackageListResponse, ApiResponse>> getScoresLiveData() {
        return this.scoresLiveData;
    }

    public final MutableLiveData<Pair<CourseContent, ApiResponse>> getStatsLiveData() {
        return this.statsLiveData;
    }
}
