/*
 * Fetches the self-test for a classroom program and video and publishes the pair of test and
 * response. loadVideo queues fetchVideo on a fresh single-thread executor. fetchVideo calls
 * getClassroomSelfTest and posts the pair into mutableResult, which observers read through
 * getResult. The Application passed in only goes to the superclass.
 */
package app.classroom.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.util.LiveDataKt;

import classroom.ClassroomProgram;
import classroom.ClassroomSelfTest;
import classroom.ClassroomVideo;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import kotlin.Pair;

/**
 * Fetches the self-test for one classroom video on a worker thread and publishes the repository
 * response.
 */
public final class SelfTestViewModel extends AndroidViewModel {
    /**
     * Final and assigned once in the constructor, so the LiveData behind getResult never changes.
     */
    private final MutableLiveData<Pair<ClassroomSelfTest, ApiResponse>> mutableResult;
    private final LiveData<Pair<ClassroomSelfTest, ApiResponse>> result;

    public SelfTestViewModel(@NonNull Application application) {

        super(application);
        this.mutableResult = new MutableLiveData<>();
        // Only this class posts into mutableResult. Callers observe result, returned by getResult.
        this.result = LiveDataKt.asLiveData(mutableResult);
    }

    /**
     * Static, so it touches the view model only through the viewModel argument.
     */
    private static void fetchVideo(SelfTestViewModel viewModel, ClassroomProgram classroomPackage, ClassroomVideo classroomVideo) {
        Pair<ClassroomSelfTest, ApiResponse> response =
                AppController.appComponent.getApiService().getClassroomSelfTest(classroomPackage, classroomVideo);
        // postValue is needed because this runs on the worker thread. The ApiResponse is passed
        // through unchanged.
        viewModel.mutableResult.postValue(response);
    }

    public final void loadVideo(final ClassroomProgram classroomPackage, final ClassroomVideo classroomVideo) {
        final SelfTestViewModel viewModel = this;
        // A new executor per call lets overlapping requests finish and post in any order.
        final Executor executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            // Runs on the worker thread, never on the caller's thread.
            fetchVideo(viewModel, classroomPackage, classroomVideo);
        });
    }

    public final LiveData<Pair<ClassroomSelfTest, ApiResponse>> getResult() {
        // Returns the same LiveData on every call, so repeated calls observe one stream.
        return result;
    }

}
