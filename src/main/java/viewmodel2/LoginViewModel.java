/*
 * Runs login, sign-up and session checks off the caller's thread and publishes each outcome
 * through LiveData. Each public method starts a fresh single-thread executor. Its task calls the
 * API service or the local database through AppController.appComponent and hands the result to
 * postValue. postValue delivers the result on the main thread to observers that obtained the
 * LiveData from the getters.
 */
package viewmodel2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.concurrent.Executors;

import app.db.entity.User;
import auth.LoginRequest;
import auth.SignUpRequest;

public final class LoginViewModel extends ViewModel {
    private final MutableLiveData<ApiResponse> loginResponse = new MutableLiveData<>();
    private final MutableLiveData<ApiResponse> signUpResponse = new MutableLiveData<>();
    private final MutableLiveData<Boolean> sessionActive = new MutableLiveData<>();
    private MutableLiveData<ApiResponse> loginResult = new MutableLiveData<>();
    private MutableLiveData<ApiResponse> signUpResult = new MutableLiveData<>();
    private MutableLiveData<Boolean> sessionResult = new MutableLiveData<>();

    public void login(final LoginRequest request) {
        final LoginViewModel viewModel = this;
        // A new executor per call means two quick logins can run at the same time and post in
        // either order; postValue also keeps only the latest value if several arrive before the
        // main thread runs.
        Executors.newSingleThreadExecutor().execute(() -> doLogin(viewModel, request));
    }

    public void signUp(final SignUpRequest signUpRequest) {
        final LoginViewModel viewModel = this;
        Executors.newSingleThreadExecutor().execute(() -> doSignUp(viewModel, signUpRequest));
    }

    public void checkSession() {
        final LoginViewModel viewModel = this;
        Executors.newSingleThreadExecutor().execute(() -> doCheckSession(viewModel));
    }

    public MutableLiveData<ApiResponse> getLoginResponse() {
        return loginResponse;
    }

    public MutableLiveData<Boolean> getSessionActive() {
        return sessionActive;
    }

    public MutableLiveData<ApiResponse> getSignUpResponse() {
        return signUpResponse;
    }

    private static final void doLogin(LoginViewModel viewModel, LoginRequest request) {
        viewModel.loginResponse.postValue(AppController.appComponent.getApiService().login(request));
    }

    private static final void doSignUp(LoginViewModel viewModel, SignUpRequest signUpRequest) {
        viewModel.signUpResponse.postValue(AppController.appComponent.getApiService().signUp(signUpRequest));
    }

    /**
     * Posts null when no user is stored or the lookup throws; otherwise it posts TRUE or FALSE
     * from hasMobileVerificationDate. Observers therefore have to handle three states.
     */
    private static final void doCheckSession(LoginViewModel viewModel) {
        User user;
        Boolean bool = null;
        try {
            user = AppController.appComponent.getDatabase().getUser();
        } catch (Exception e) {
            e.printStackTrace();
            user = null;
        }
        MutableLiveData<Boolean> mutableLiveData = viewModel.sessionActive;
        if (user != null) {
            bool = Boolean.valueOf(user.hasMobileVerificationDate());
        }
        mutableLiveData.postValue(bool);
    }
}
