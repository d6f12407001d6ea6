/*
 * Keeps one observable result for a video list, filled either by a background server call for a
 * section or directly with a list the caller supplies.
 */
package app.video.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.model.LiveSession;
import app.util.LiveDataKt;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.concurrent.Executors;

import kotlin.Pair;

/**
 * The video list of VideoListFragment: a section's videos loaded from the server, or a list the
 * caller already holds.
 */
public final class VideoViewModel extends ViewModel {
    private final MutableLiveData<Pair<ApiResponse, LiveSession[]>> videosResult = new MutableLiveData<>();
    /**
     * The read-only view that getVideos returns, so observers can watch the result but only this
     * class sets it.
     */
    private final LiveData<Pair<ApiResponse, LiveSession[]>> videos = LiveDataKt.asLiveData(videosResult);

    public final void loadVideos(int sectionId) {
        // Each call makes its own executor and uses postValue, which may be called off the main
        // thread.
        Executors.newSingleThreadExecutor().execute(() ->
                videosResult.postValue(AppController.appComponent.getApiService().getSectionVideos(sectionId)));
    }

    public final void setVideos(LiveSession[] list) {
        // setValue must run on the main thread; the list is paired with a success response so
        // observers treat it like a server result.
        videosResult.setValue(new Pair<>(new ApiResponse(true, ""), list));
    }

    public final LiveData<Pair<ApiResponse, LiveSession[]>> getVideos() {
        return videos;
    }
}
