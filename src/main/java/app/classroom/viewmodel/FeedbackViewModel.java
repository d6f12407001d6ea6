/*
 * Fetches the feedback questions for a classroom program and video, and submits a filled
 * ClassroomFeedback back, each on a new worker thread. loadQuestions posts the pair of questions
 * and response to questionResult. submitAnswer posts only the response to answerResult. The two
 * streams are kept apart, so a submission never replaces the loaded questions.
 */
package app.classroom.viewmodel;

import app.util.LiveDataKt;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import classroom.ClassroomFeedback;
import classroom.ClassroomProgram;
import classroom.ClassroomVideo;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.concurrent.Executors;

import kotlin.Pair;

/**
 * Loads feedback questions for a video and submits answers; the two results are observed
 * separately.
 */
public final class FeedbackViewModel extends ViewModel {
    /**
     * Mutable only inside this class; observers see it through questionLiveData.
     */
    private final MutableLiveData<Pair<ClassroomFeedback, ApiResponse>> questionResult = new MutableLiveData<>();
    private final MutableLiveData<ApiResponse> answerResult = new MutableLiveData<>();
    /**
     * Read-only views for observers, so they cannot post results themselves.
     */
    private final LiveData<Pair<ClassroomFeedback, ApiResponse>> questionLiveData = LiveDataKt.asLiveData(questionResult);
    private final LiveData<ApiResponse> answerLiveData = LiveDataKt.asLiveData(answerResult);

    public final void loadQuestions(ClassroomProgram classroomPackage, ClassroomVideo classroomVideo) {
        // Each call gets its own executor, so overlapping loads can finish out of order.
        Executors.newSingleThreadExecutor().execute(() -> {
            Pair<ClassroomFeedback, ApiResponse> questions = AppController.appComponent.getApiService().getClassroomFeedback(classroomPackage, classroomVideo);
            // postValue is required off the main thread; values posted before the main thread runs
            // collapse into the last one.
            questionResult.postValue(questions);
        });
    }

    public final void submitAnswer(ClassroomProgram classroomPackage, ClassroomVideo classroomVideo, ClassroomFeedback data) {
        // data is sent exactly as passed. Concurrent submissions run on separate threads with no
        // ordering between them.
        Executors.newSingleThreadExecutor().execute(() -> {
            ApiResponse apiResponse = AppController.appComponent.getApiService().submitClassroomFeedback(classroomPackage, classroomVideo, data);
            // The response is posted as returned, so observers must check it for failure
            // themselves.
            answerResult.postValue(apiResponse);
        });
    }

    public final LiveData<Pair<ClassroomFeedback, ApiResponse>> getQuestionLiveData() {
        return questionLiveData;
    }

    public final LiveData<ApiResponse> getAnswerLiveData() {
        return answerLiveData;
    }
}
