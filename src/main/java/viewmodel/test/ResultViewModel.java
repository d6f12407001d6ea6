/*
 * Fetches a test's report on a background thread and publishes the TestReport with its ApiResponse
 * through result. loadResult starts a new single-thread executor per call, and the result reaches
 * observers through postValue.
 */
package viewmodel.test;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.concurrent.Executors;

import app.model.TestReport;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ResultViewModel extends AndroidViewModel {
    private MutableLiveData<Pair<TestReport, ApiResponse>> result = new MutableLiveData<Pair<TestReport, ApiResponse>>();

    public ResultViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }

    /**
     * Takes testId first and packageId second, the reverse of the order in PackageViewModel's
     * methods.
     */
    public final void loadResult(String testId, String packageId) {
        Intrinsics.checkNotNullParameter(testId, "testId");
        Intrinsics.checkNotNullParameter(packageId, "packageId");
        ResultViewModel viewModel = this;
        Executors.newSingleThreadExecutor().execute(()->fetchResult(viewModel,testId, packageId));
    }

    private static final void fetchResult(ResultViewModel viewModel, String testId, String packageId) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullParameter(testId, "$testId");
        Intrinsics.checkNotNullParameter(packageId, "$packageId");
        // postValue because this runs on the executor thread; each completed call replaces the
        // previous result.
        viewModel.result.postValue(AppController.appComponent.getApiService().getResultData(testId, packageId));

    }

    public final MutableLiveData<Pair<TestReport, ApiResponse>> getResult() {
        return this.result;
    }
}
