package viewmodel3;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.o_2;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.concurrent.Executors;

import sb.l_2;

public final class DashboardViewModel extends AndroidViewModel {

    private final o_2<l_2<ApiResponse, String>> dashboardLiveData = new o_2<>();

    public DashboardViewModel(Application application) {
        super(application);
        dc.l_2.d((Object) application, "application");
    }

    private static void fetchDashboard(DashboardViewModel viewModel) {
        dc.l_2.d(viewModel, "this$0");
        viewModel.dashboardLiveData.l(AppController.appComponent.getRepository().getDashboard());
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

    public final o_2<l_2<ApiResponse, String>> getDashboardLiveData() {
        return this.dashboardLiveData;
    }
}
