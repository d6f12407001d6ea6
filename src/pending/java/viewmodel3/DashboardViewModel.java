/*
 * Holds dashboard data for the UI: loadDashboard fetches it from the app repository on a
 * background thread and posts the result into a LiveData that observers read through
 * getDashboardLiveData.
 */
package viewmodel3;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.concurrent.Executors;

import kotlin.Pair;

public final class DashboardViewModel extends AndroidViewModel {

    /**
     * Pairs the repository's ApiResponse with a String and stays empty until the first fetch posts
     * a value.
     */
    private final MutableLiveData<Pair<ApiResponse, String>> dashboardLiveData = new MutableLiveData<>();

    public DashboardViewModel(Application application) {
        super(application);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object) application, "application");
    }

    private static void fetchDashboard(DashboardViewModel viewModel) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "this$0");
        // postValue is used because this runs on a worker thread; LiveData delivers on the main
        // thread, and posts arriving before delivery collapse to the last one.
        viewModel.dashboardLiveData.postValue(AppController.appComponent.getRepository().getDashboard());
    }

    /**
     * Each call gets its own new single-thread executor, so the fetch runs off the caller's
     * thread. Repeated calls may overlap and finish in any order.
     */
    public final void loadDashboard() {
        Executors.newSingleThreadExecutor().execute(() -> {
            fetchDashboard(this);
        });
    }

    public final MutableLiveData<Pair<ApiResponse, String>> getDashboardLiveData() {
        return this.dashboardLiveData;
    }
}
