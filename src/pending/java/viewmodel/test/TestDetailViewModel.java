package viewmodel.test;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.concurrent.Executors;

import app.model.RankingInfo;
import app.service.Resource;
import kotlin.jvm.internal.Intrinsics;

/**
 * Loads one test's ranking info off the main thread and publishes it through getTest.
 */
public final class TestDetailViewModel extends AndroidViewModel {
    private MutableLiveData<Resource<RankingInfo, ApiResponse>> result = new MutableLiveData<Resource<RankingInfo, ApiResponse>>();

    public TestDetailViewModel(Application application) {
        super(application);
        Intrinsics.d(application, "application");
    }

    public final void loadTest(String testId, String packageId) {
        Intrinsics.d(testId, "testId");
        Intrinsics.d(packageId, "packageId");
        TestDetailViewModel viewModel = this;

        // Each call starts a new single-thread executor, so repeated calls run in parallel and the
        // last to finish sets the value.
        Executors.newSingleThreadExecutor().execute(()-> fetchTest(viewModel,testId, packageId));

    }

    private static final void fetchTest(TestDetailViewModel viewModel, String testId, String packageId) {
        Intrinsics.d(viewModel, "this$0");
        Intrinsics.d(testId, "$testId");
        Intrinsics.d(packageId, "$packageId");
        viewModel.result.l(AppController.appComponent.getRepository().getTestDetail(testId, packageId));
    }

    /**
     * The same LiveData instance is returned on every call; observers see each new result.
     */
    public final MutableLiveData<Resource<RankingInfo, ApiResponse>> getTest() {
        return this.result;
    }
}
