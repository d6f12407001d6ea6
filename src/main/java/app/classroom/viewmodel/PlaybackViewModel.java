/*
 * Holds two Boolean LiveData flags for playing and fullscreen state that callers set and observe;
 * this class never writes them, so both start with no value.
 */
package app.classroom.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class PlaybackViewModel extends ViewModel {

    private final MutableLiveData<Boolean> playingState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> fullscreenState = new MutableLiveData<>();

    public final MutableLiveData<Boolean> getPlayingState() {
        return playingState;
    }

    public final MutableLiveData<Boolean> getFullscreenState() {
        return fullscreenState;
    }

}
