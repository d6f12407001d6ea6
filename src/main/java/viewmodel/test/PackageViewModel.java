/*
 * Loads a package's test media list and resets a test through the app's API service, each off the
 * main thread. Each load method starts a new single-thread executor that makes one API call and
 * posts the returned Pair to a LiveData, which observers read through getTests and getStatus.
 * postValue hands the value to observers on the main thread, so results of overlapping calls may
 * arrive in any order, and a later post may replace an earlier one before observers see it.
 */
package viewmodel.test;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.List;
import java.util.concurrent.Executors;

import app.model.MediaAsset;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class PackageViewModel extends AndroidViewModel {
    /**
     * Holds the media assets with their ApiResponse; it has no value until the first loadTests
     * call completes.
     */
    private MutableLiveData<Pair<List<MediaAsset>, ApiResponse>> tests = new MutableLiveData<Pair<List<MediaAsset>, ApiResponse>>();
    /**
     * Holds the Boolean and String pair returned by resetTest.
     */
    private MutableLiveData<Pair<Boolean, String>> status = new MutableLiveData<Pair<Boolean, String>>();


    public PackageViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }

    public final void loadTests(String packageId, String testId) {
        Intrinsics.checkNotNullParameter(packageId, "packageId");
        Intrinsics.checkNotNullParameter(testId, "testId");
        PackageViewModel  viewModel = this;

        // The fetch runs on its own new thread, so loadTests returns at once.
        Executors.newSingleThreadExecutor().execute(()->fetchTests(viewModel,packageId, testId));

    }

    private static final void fetchTests(PackageViewModel viewModel, String packageId, String testId) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullParameter(packageId, "$packageId");
        Intrinsics.checkNotNullParameter(testId, "$testId");
        // postValue is needed because this runs on the executor thread; LiveData.setValue may only
        // be called on the main thread.
        viewModel.tests.postValue(AppController.appComponent.getApiService().getResultPdfAndWebviewDetails(packageId, testId));
    }


    /**
     * Returns the mutable object itself, so callers can also set values on it.
     */
    public final MutableLiveData<Pair<List<MediaAsset>, ApiResponse>> getTests() {
        return this.tests;
    }

    public final MutableLiveData<Pair<Boolean, String>> getStatus() {
        return this.status;
    }

    /**
     * Calls resetTest for the given package and test and posts its result to status, in the same
     * way loadTests posts to tests.
     */
    public final void loadStatus(String packageId, String testId) {
        Intrinsics.checkNotNullParameter(packageId, "packageId");
        Intrinsics.checkNotNullParameter(testId, "testId");
        PackageViewModel viewModel = this;
        Executors.newSingleThreadExecutor().execute(()-> fetchStatus(viewModel,packageId, testId));
    }

    private static final void fetchStatus(PackageViewModel viewModel, String packageId, String testId) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullParameter(packageId, "$packageId");
        Intrinsics.checkNotNullParameter(testId, "$testId");
        viewModel.status.postValue(AppController.appComponent.getApiService().resetTest(packageId, testId));
    }

}
