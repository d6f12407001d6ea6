package viewmodel3;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.o_2;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.concurrent.Executors;

import sb.l_2;

public final class ProfileViewModel extends AndroidViewModel {

    private final o_2<l_2<ApiResponse, String>> profileLiveData = new o_2<>();
    private o_2<l_2<ApiResponse, String>> cacheLiveData = new o_2<>();

    public ProfileViewModel(Application application) {
        super(application);
        dc.l_2.d((Object) application, "application");
    }

    private static void fetchProfile(ProfileViewModel viewModel) {
        dc.l_2.d(viewModel, "this$0");
        viewModel.profileLiveData.l(AppController.appComponent.getRepository().getProfile());
    }

    /**
     * Each call starts a fresh single-thread executor, so the repository fetch runs off the
     * caller's thread. Calls made back to back may run in parallel and finish in any order.
     */
    public final void loadProfile() {
        Executors.newSingleThreadExecutor().execute(() -> {
            fetchProfile(this);
        });
    }

    public final o_2<l_2<ApiResponse, String>> getProfileLiveData() {
        return this.profileLiveData;
    }
}
