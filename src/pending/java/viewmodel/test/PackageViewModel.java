package viewmodel.test;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.List;
import java.util.concurrent.Executors;

import app.model.MediaAsset;
import app.service.Resource;
import kotlin.jvm.internal.Intrinsics;

/**
 * Loads a package's test list and a test status on worker threads; each result has its own
 * LiveData.
 */
public final class PackageViewModel extends AndroidViewModel {
    private MutableLiveData<Resource<List<MediaAsset>, ApiResponse>> tests = new MutableLiveData<Resource<List<MediaAsset>, ApiResponse>>();
    /**
     * Filled only by loadStatus and has no value until such a call completes.
     */
    private MutableLiveData<Resource<Boolean, String>> status = new MutableLiveData<Resource<Boolean, String>>();


    public PackageViewModel(Application application) {
        super(application);
        Intrinsics.d(application, "application");
    }

    public final void loadTests(String packageId, String testId) {
        Intrinsics.d(packageId, "packageId");
        Intrinsics.d(testId, "testId");
        PackageViewModel  viewModel = this;

        // A new executor per call, so overlapping loads race and whichever finishes last wins.
        Executors.newSingleThreadExecutor().execute(()->fetchTests(viewModel,packageId, testId));

    }

    private static final void fetchTests(PackageViewModel viewModel, String packageId, String testId) {
        Intrinsics.d(viewModel, "this$0");
        Intrinsics.d(packageId, "$packageId");
        Intrinsics.d(testId, "$testId");
        viewModel.tests.l(AppController.appComponent.getRepository().getTestList(packageId, testId));
    }


    public final MutableLiveData<Resource<List<MediaAsset>, ApiResponse>> getTests() {
        return this.tests;
    }

    public final MutableLiveData<Resource<Boolean, String>> getStatus() {
        return this.status;
    }

    public final void loadStatus(String packageId, String testId) {
        Intrinsics.d(packageId, "packageId");
        Intrinsics.d(testId, "testId");
        PackageViewModel viewModel = this;
        // Runs independently of loadTests, so the two results may arrive in either order.
        Executors.newSingleThreadExecutor().execute(()-> fetchStatus(viewModel,packageId, testId));
    }

    private static final void fetchStatus(PackageViewModel viewModel, String packageId, String testId) {
        Intrinsics.d(viewModel, "this$0");
        Intrinsics.d(packageId, "$packageId");
        Intrinsics.d(testId, "$testId");
        viewModel.status.l(AppController.appComponent.getRepository().getTestStatus(packageId, testId));
    }

}
