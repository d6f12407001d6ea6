/*
 * Loads a classroom chat and sends chat messages for a given program and video, each on a
 * background thread through the app's API service. Results go into private MutableLiveData fields
 * by postValue, so observers of the read-only views returned by the getters receive them on the
 * main thread. loadChat and sendChat write separate fields, so a send result never overwrites the
 * loaded chat.
 */
package app.classroom.viewmodel;

import app.util.LiveDataKt;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.test.model.TestStatus;

import classroom.ClassroomChatData;
import classroom.ClassroomProgram;
import classroom.ClassroomVideo;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.concurrent.Executors;

import kotlin.Pair;

public final class ChatViewModel extends ViewModel {
    private final MutableLiveData<Pair<ClassroomChatData, ApiResponse>> chatResult = new MutableLiveData<>();
    private final MutableLiveData<ApiResponse> chatMessageResult = new MutableLiveData<>();
    private final LiveData<Pair<ClassroomChatData, ApiResponse>> chatLiveData = LiveDataKt.asLiveData(chatResult);
    private final LiveData<ApiResponse> chatMessageLiveData = LiveDataKt.asLiveData(chatMessageResult);
    private final MutableLiveData<TestStatus> chatSendStatus = new MutableLiveData<>();

    public final void loadChat(ClassroomProgram classroomPackage, ClassroomVideo classroomVideo) {
        // Each call builds a new single-thread executor, so two quick loadChat calls run in
        // parallel and whichever posts last is what observers keep.
        Executors.newSingleThreadExecutor().execute(() -> {
            Pair<ClassroomChatData, ApiResponse> classroomChat = AppController.appComponent.getApiService().getClassroomChatInfo(classroomPackage, classroomVideo);
            chatResult.postValue(classroomChat);
        });
    }

    public final void sendChat(ClassroomProgram classroomPackage, ClassroomVideo classroomVideo, String chatTxt) {
        Executors.newSingleThreadExecutor().execute(() -> {
            ApiResponse apiResponse = AppController.appComponent.getApiService().sendClassroomChatMessage(classroomPackage, classroomVideo, chatTxt);
            chatMessageResult.postValue(apiResponse);
        });
    }

    public final LiveData<Pair<ClassroomChatData, ApiResponse>> getChatLiveData() {
        return chatLiveData;
    }

    public final LiveData<ApiResponse> getChatMessageLiveData() {
        return chatMessageLiveData;
    }

    public final MutableLiveData<TestStatus> getChatSendStatus() {
        return chatSendStatus;
    }
}
