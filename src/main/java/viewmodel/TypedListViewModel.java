/*
 * Fetches the month entries of one MonthInfoType off the main thread and publishes the API
 * response, paired with the array, through LiveData. Callers observe getResults and then call
 * fetch, and each fetch posts one new value.
 */
package viewmodel;

import app.content.MonthInfoType;
import app.content.MonthYearInfo;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.concurrent.Executors;

import kotlin.Pair;

public final class TypedListViewModel extends AndroidViewModel {
    private final MutableLiveData<Pair<ApiResponse, MonthYearInfo[]>> results;
    
    /**
     * Runs on the worker thread, which is why postValue is used. It hands the pair to observers on
     * the main thread, and several quick posts may merge so that only the latest arrives.
     */
    private static final void fetchSync(TypedListViewModel this$0, MonthInfoType type) {
        this$0.results.postValue(AppController.appComponent.getApiService().getMonths(type));
    }
    
    public final MutableLiveData<Pair<ApiResponse, MonthYearInfo[]>> getResults() {
        return this.results;
    }
    
    public TypedListViewModel(Application application) {
        super(application);
        
        this.results = new MutableLiveData<Pair<ApiResponse, MonthYearInfo[]>>();
    }
    
    /**
     * Each call starts a new single-thread executor, so overlapping fetches can finish in any
     * order and the last one to post wins.
     */
    public final void fetch(MonthInfoType type) {
        TypedListViewModel viewModel = this;
        Executors.newSingleThreadExecutor().execute(() -> 
            TypedListViewModel.fetchSync(viewModel, type)
        );
    }
}
