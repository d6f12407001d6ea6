package viewmodel.test;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.concurrent.Executors;

import app.model.TestReport;
import app.service.Resource;
import kotlin.jvm.internal.Intrinsics;

/**
 * Loads one test report off the main thread and exposes it through getResult.
 */
public final class ResultViewModel extends AndroidViewModel {
    private MutableLiveData<Resource<TestReport, ApiResponse>> result = new MutableLiveData<Resource<TestReport, ApiResponse>>();

    public ResultViewModel(Application application) {
        super(application);
        Intrinsics.d(application, "application");
    }

    /**
     * Argument order is testId then packageId, matching getTestReport.
     */
    public final void loadResult(String testId, String packageId) {
        Intrinsics.d(testId, "testId");
        Intrinsics.d(packageId, "packageId");
        ResultViewModel viewModel = this;
        // Every call gets its own executor, so repeated calls can finish out of order.
        Executors.newSingleThreadExecutor().execute(()->fetchResult(viewModel,testId, packageId));
    }

    private static final void fetchResult(ResultViewModel viewModel, String testId, String packageId) {
        Intrinsics.d(viewModel, "this$0");
        Intrinsics.d(testId, "$testId");
        Intrinsics.d(packageId, "$packageId");
        viewModel.result.l(AppController.appComponent.getRepository().getTestReport(testId, packageId));

    }

    public final MutableLiveData<Resource<TestReport, ApiResponse>> getResult() {
        return this.result;
    }
}
