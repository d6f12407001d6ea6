package viewmodel2;

import androidx.lifecycle.o_2;
import androidx.lifecycle.t_2;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.concurrent.Executors;

import app.db.entity.User;
import auth.LoginRequest;
import auth.SignUpRequest;

/**
 * Runs login, sign-up and session checks on background threads. Each outcome is kept in its own
 * field, which the matching getter returns.
 */
public final class LoginViewModel extends t_2 {
    private final o_2<ApiResponse> loginResponse = new o_2<>();
    private final o_2<ApiResponse> signUpResponse = new o_2<>();
    private final o_2<Boolean> sessionActive = new o_2<>();
    private o_2<ApiResponse> loginResult = new o_2<>();
    private o_2<ApiResponse> signUpResult = new o_2<>();
    private o_2<Boolean> sessionResult = new o_2<>();

    public void login(final LoginRequest request) {
        final LoginViewModel viewModel = this;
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

    public o_2<ApiResponse> getLoginResponse() {
        return loginResponse;
    }

    public o_2<Boolean> getSessionActive() {
        return sessionActive;
    }

    public o_2<ApiResponse> getSignUpResponse() {
        return signUpResponse;
    }

    private static final void doLogin(LoginViewModel viewModel, LoginRequest request) {
        viewModel.loginResponse.l(AppController.appComponent.getApiRepository().login(request));
    }

    private static final void doSignUp(LoginViewModel viewModel, SignUpRequest signUpRequest) {
        viewModel.signUpResponse.l(AppController.appComponent.getApiRepository().signUp(signUpRequest));
    }

    /**
     * Session state has three values: null when there is no stored user or reading it throws,
     * otherwise whether that user has a mobile verification date.
     */
    private static final void doCheckSession(LoginViewModel viewModel) {
        User user;
        Boolean bool = null;
        try {
            user = AppController.appComponent.getUserRepository().getUser();
        } catch (Exception e) {
            e.printStackTrace();
            user = null;
        }
        o_2<Boolean> mutableLiveData = viewModel.sessionActive;
        if (user != null) {
            bool = Boolean.valueOf(user.hasMobileVerificationDate());
        }
        mutableLiveData.l(bool);
    }
}
