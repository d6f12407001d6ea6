/*
 * A ViewModel base that owns one PagingData and one LiveData for replies. Subclasses implement
 * load, which runs on a single background thread and returns the reply. Because the executor has
 * one thread, calls to loadPage queue up and run in order.
 */
package paging;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A paged source whose loads run one at a time off the main thread: loadPage marks the paging
 * data as loading, runs load on it and posts the reply to getResponseLiveData.
 */
public abstract class BasePagingSource<T, R> extends AndroidViewModel {
    private final PagingData<T> pagingParams = new PagingData<>();
    private final MutableLiveData<R> responseLiveData = new MutableLiveData<>();
    private final ExecutorService loadExecutor = Executors.newSingleThreadExecutor();

    public BasePagingSource(Application application) {
        super(application);
    }

    protected abstract R load(PagingData<T> pagingData, Bundle bundle);

    protected final void loadPage(Bundle bundle) {
        // The flag is set on the caller's thread before the task is queued, so a check of
        // isLoading right after loadPage already sees true.
        pagingParams.setLoading(true);
        loadExecutor.execute(() -> {
            R reply = load(pagingParams, bundle);
            pagingParams.setLoading(false);
            // postValue hands the reply over to the main thread; if several replies are posted
            // before it runs, observers see only the last one.
            responseLiveData.postValue(reply);
        });
    }

    public final PagingData<T> getPagingParams() {
        return pagingParams;
    }

    public final MutableLiveData<R> getResponseLiveData() {
        return responseLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Shutdown lets a queued load finish but refuses new ones.
        loadExecutor.shutdown();
    }
}
