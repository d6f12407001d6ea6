/*
 * Exposes one LiveData of logout responses; each refresh() call runs the blocking logout on its
 * own new thread and posts the result.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import `in`.vision.galaxyclasses.app.AppController
import `in`.vision.galaxyclasses.app.service.retrofit.ApiResponse
import java.util.concurrent.Executors

/**
 * The home screen's session: refresh() logs the member out at the server (which also clears the
 * stored user) and posts the reply.
 */
class HomeScreenViewModel(application: Application) : AndroidViewModel(application) {
    private val sessionResponse = MutableLiveData<ApiResponse>()

    fun getSessionResponse(): LiveData<ApiResponse> = sessionResponse

    fun refresh() {
        Executors.newSingleThreadExecutor().execute {
            // postValue is needed because this runs off the main thread; observers get only the
            // latest value, so two quick calls may deliver a single reply.
            sessionResponse.postValue(AppController.appComponent.getApiService().logout())
        }
    }
}
