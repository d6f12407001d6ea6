/*
 * Fetches the current-affairs MCQ data from the API service on a background thread. The pair of
 * data and ApiResponse is posted into one LiveData, which observers read through getResult.
 */
package viewmodel;

import app.content.CurrentAffairsData;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.concurrent.Executors;

import kotlin.Pair;

public final class McqCurrentAffairsViewModel extends AndroidViewModel {
    /**
     * A single instance for the ViewModel's life; every load posts into it.
     */
    private final MutableLiveData<Pair<CurrentAffairsData, ApiResponse>> result;

    /**
     * Runs the repository call on a new single-thread executor. postValue hands the result to
     * main-thread observers, and only the latest value survives if several are posted before
     * delivery.
     */
    public final void loadPackages() {
        McqCurrentAffairsViewModel viewModel = this;
        Executors.newSingleThreadExecutor().execute(() -> 
            McqCurrentAffairsViewModel.fetchPackages(viewModel)
        );
    }
    
    /**
     * This runs on the executor's thread, so it posts rather than setting the value directly.
     */
    private static final void fetchPackages(McqCurrentAffairsViewModel this$0) {
        // The service call returns its pair directly, so this thread waits until the reply is in.
        Pair<CurrentAffairsData, ApiResponse> response = AppController.appComponent.getApiService().getMcqCurrentAffairs();
        this$0.result.postValue(response);
    }
    
    public final MutableLiveData<Pair<CurrentAffairsData, ApiResponse>> getResult() {
        return this.result;
    }
    
    public McqCurrentAffairsViewModel(Application application) {
        super(application);
        
        this.result = new MutableLiveData<Pair<CurrentAffairsData, ApiResponse>>();
    }
}
