/*
 * Fetches ranking info for one test within a package from the API service on a background
 * executor. The pair of RankingInfo and ApiResponse is posted into one LiveData, read through
 * getTest.
 */
package viewmodel.test;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.concurrent.Executors;

import app.model.RankingInfo;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * Loads one test's ranking info off the main thread and publishes it through getTest.
 */
public final class ResultCompareViewModel extends AndroidViewModel {
    /**
     * This field is assigned only here, so every load posts into the same instance.
     */
    private MutableLiveData<Pair<RankingInfo, ApiResponse>> result = new MutableLiveData<Pair<RankingInfo, ApiResponse>>();

    public ResultCompareViewModel(Application application) {
        super(application);
        // checkNotNullParameter throws at once when application is null, naming the parameter.
        Intrinsics.checkNotNullParameter(application, "application");
    }

    public final void loadTest(String testId, String packageId) {
        Intrinsics.checkNotNullParameter(testId, "testId");
        Intrinsics.checkNotNullParameter(packageId, "packageId");
        // The local is what the lambda captures to reach the ViewModel from the executor's thread.
        ResultCompareViewModel viewModel = this;

        // Each call starts a new single-thread executor, so repeated calls run in parallel and the
        // last to finish sets the value.
        Executors.newSingleThreadExecutor().execute(()-> fetchTest(viewModel,testId, packageId));

    }

    /**
     * The null checks run again on the executor's thread, now under the captured names.
     */
    private static final void fetchTest(ResultCompareViewModel viewModel, String testId, String packageId) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullParameter(testId, "$testId");
        Intrinsics.checkNotNullParameter(packageId, "$packageId");
        // The service call returns its pair directly, so the executor's thread waits for it.
        // postValue then hands the pair to main-thread observers.
        viewModel.result.postValue(AppController.appComponent.getApiService().getResultCompareData(testId, packageId));
    }

    /**
     * The same LiveData instance is returned on every call; observers see each new result.
     */
    public final MutableLiveData<Pair<RankingInfo, ApiResponse>> getTest() {
        return this.result;
    }
}
