/*
 * Loads a classroom program's video schedule for a calendar date on a background thread and
 * publishes the videos and an API status through one LiveData that observers read via getResults.
 * Videos are cached per date in a map guarded by locking the map itself. A cache hit posts a
 * success status built locally. A miss calls the API service and caches only a non-null video
 * array, so a date whose response carries no videos is requested again next time.
 */
package app.classroom.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.base.BaseCalendarActivity.CalendarDate;

import classroom.ClassroomProgram;
import classroom.ClassroomVideo;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import kotlin.Pair;

public final class ScheduleViewModel extends AndroidViewModel {
    /**
     * Cache hits and API responses both arrive here through postValue, so observers see whichever
     * load finished last, not whichever was started last.
     */
    private final MutableLiveData<Pair<ClassroomVideo[], ApiResponse>> results;
    private final HashMap<CalendarDate, ClassroomVideo[]> cache;

    public ScheduleViewModel(@NonNull Application application) {
        super(application);
        results = new MutableLiveData<>();
        cache = new HashMap<>();
    }

    // Serves the videos of a date from the cache, else loads them and caches a non-null result.
    private static void fetchSchedule(ScheduleViewModel viewModel, CalendarDate date, ClassroomProgram classroomPackage) {
        ClassroomVideo[] classroomVideos;
        synchronized (viewModel.cache) {
            classroomVideos = viewModel.cache.containsKey(date) ? viewModel.cache.get(date) : null;
        }
        if (classroomVideos == null) {
            Pair<ClassroomVideo[], ApiResponse> response =
                    AppController.appComponent.getApiService().getClassroomSchedule(classroomPackage, date);
            classroomVideos = response.getFirst();
            if (classroomVideos != null) {
                synchronized (viewModel.cache) {
                    viewModel.cache.put(date, classroomVideos);
                }
            }
            // The whole response is posted even when its videos are null, so observers still
            // receive the API's status for a failed load.
            viewModel.results.postValue(response);
        } else {
            viewModel.results.postValue(new Pair<>(classroomVideos, new ApiResponse(true, "Success")));
        }
    }

    public final void loadSchedule(final ClassroomProgram classroomPackage, CalendarDate date) {
        final ScheduleViewModel viewModel = this;
        final CalendarDate date2 = date;
        // Each call builds its own single-thread executor, so two quick calls run on separate
        // threads at the same time.
        final Executor executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            fetchSchedule(viewModel, date2, classroomPackage);
        });
    }

    public final MutableLiveData<Pair<ClassroomVideo[], ApiResponse>> getResults() {
        return results;
    }

}
