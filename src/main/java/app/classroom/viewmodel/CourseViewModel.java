/*
 * Loads the array of classroom programs from the API service on a background thread and posts the
 * array with its ApiResponse into courseResult, which observers read on the main thread.
 */
package app.classroom.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import classroom.ClassroomProgram;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.concurrent.Executors;

import kotlin.Pair;

public final class CourseViewModel extends AndroidViewModel {
    private final MutableLiveData<Pair<ClassroomProgram[], ApiResponse>> courseResult = new MutableLiveData<>();

    public CourseViewModel(Application application) {
        super(application);
    }

    public final void loadCourses() {
        // A new executor per call means repeated loadCourses calls run concurrently; the last
        // postValue is what courseResult keeps.
        Executors.newSingleThreadExecutor().execute(() -> {
            Pair<ClassroomProgram[], ApiResponse> courseResponse = AppController.appComponent.getApiService().getClassroomPackages();
            courseResult.postValue(courseResponse);
        });
    }

    public final MutableLiveData<Pair<ClassroomProgram[], ApiResponse>> getCourseResult() {
        return courseResult;
    }
}
