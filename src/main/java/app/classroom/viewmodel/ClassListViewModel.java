/*
 * Fetches the classroom list for one program on a background thread and publishes the list
 * together with its ApiResponse through listResult.
 */
package app.classroom.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import classroom.ClassroomListData;
import classroom.ClassroomProgram;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.concurrent.Executors;

import kotlin.Pair;

public final class ClassListViewModel extends AndroidViewModel {
    private final MutableLiveData<Pair<ClassroomListData, ApiResponse>> listResult = new MutableLiveData<>();

    public ClassListViewModel(Application application) {
        super(application);
    }

    public final void loadList(ClassroomProgram classroomPackage) {
        Executors.newSingleThreadExecutor().execute(() -> {
            // postValue hands the pair to the main thread; if several posts land before it runs,
            // observers see only the last.
            listResult.postValue(AppController.appComponent.getApiService().getClassroomList(classroomPackage));
        });
    }

    /**
     * Returned as MutableLiveData, so callers can also set it directly.
     */
    public final MutableLiveData<Pair<ClassroomListData, ApiResponse>> getListResult() {
        return listResult;
    }
}
