/*
 * Fetches the terms text through the API service on a fresh background thread and posts the reply
 * pair into tncLiveData for main-thread observers.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import `in`.vision.galaxyclasses.app.AppController
import `in`.vision.galaxyclasses.app.service.retrofit.ApiResponse
import java.util.concurrent.Executors

/**
 * Loads the terms and conditions off the main thread; tncLiveData gets the reply and the text.
 */
class TnCViewModel : ViewModel() {

    val tncLiveData = MutableLiveData<Pair<ApiResponse, String?>>()

    fun fetchTermsAndConditions() {
        Executors.newSingleThreadExecutor().execute {
            // postValue is used because this runs on the executor's thread.
            tncLiveData.postValue(AppController.appComponent.apiService.getTermsAndConditions())
        }
    }
}
