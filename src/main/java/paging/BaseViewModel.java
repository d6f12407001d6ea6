/*
 * A simpler sibling of BasePagingSource: it keeps no loading flag, and the subclass's fetchPage
 * both updates the shared PagingData and returns the reply.
 */
package paging;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.Executors;

/**
 * Holds one list that is loaded a page at a time. loadData fetches the next page off the main
 * thread (fetchPage adds it to the paging data) and posts the reply to getResponse.
 */
public abstract class BaseViewModel<T, R> extends AndroidViewModel {
    private final PagingData<T> pagingData = new PagingData<>();
    private final MutableLiveData<R> response = new MutableLiveData<>();

    public BaseViewModel(Application application) {
        super(application);
    }

    protected abstract R fetchPage(PagingData<T> pagingData, Bundle bundle);

    public final void loadData(Bundle bundle) {
        // The reply is posted from the background thread, so observers receive it on the main
        // thread.
        Executors.newSingleThreadExecutor().execute(() -> response.postValue(fetchPage(pagingData, bundle)));
    }

    public final PagingData<T> getPagingData() {
        return pagingData;
    }

    public final MutableLiveData<R> getResponse() {
        return response;
    }
}
