/*
 * Drives the OTP steps: sending and resending codes by email or mobile, verifying a code, and
 * saving a password. Each public method starts a new single-thread executor that makes one
 * blocking API call and posts its ApiResponse to a LiveData, which the screen observes through a
 * getter. Send and resend share one LiveData per channel. Verification results go to one of two
 * LiveData, depending on fromResetFlow.
 */
package viewmodel2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;
import in.vision.galaxyclasses.app.service.retrofit.ApiService;

import java.util.concurrent.Executors;

public final class OtpViewModel extends ViewModel {
    private final MutableLiveData<ApiResponse> emailResponse = new MutableLiveData<>();
    private final MutableLiveData<ApiResponse> verifyResponse = new MutableLiveData<>();
    private final MutableLiveData<ApiResponse> mobileResponse = new MutableLiveData<>();
    /**
     * Receives only verification results from the reset flow; doVerifyOtp chooses between this and
     * verifyResponse.
     */
    private final MutableLiveData<ApiResponse> verifySuccessResponse = new MutableLiveData<>();
    private final MutableLiveData<ApiResponse> registerResponse = new MutableLiveData<>();
    private MutableLiveData<ApiResponse> emailSendResponse = new MutableLiveData<>();
    private MutableLiveData<ApiResponse> emailResendResponse = new MutableLiveData<>();
    private MutableLiveData<ApiResponse> mobileSendResponse = new MutableLiveData<>();
    private MutableLiveData<ApiResponse> mobileResendResponse = new MutableLiveData<>();
    private MutableLiveData<ApiResponse> registerOtpResponse = new MutableLiveData<>();

    public void requestEmailOtp(final String email) {
        final OtpViewModel viewModel = this;
        // Each call uses its own executor, so overlapping requests are not queued behind one
        // another and their results may be posted out of order.
        Executors.newSingleThreadExecutor().execute(() -> doSendEmailOtp(viewModel, email));
    }

    public void requestMobileOtp(final String mobile) {
        final OtpViewModel viewModel = this;
        Executors.newSingleThreadExecutor().execute(() -> doSendMobileOtp(viewModel, mobile));
    }

    public void resendEmailOtp(final String email) {
        final OtpViewModel viewModel = this;
        Executors.newSingleThreadExecutor().execute(() -> doResendEmailOtp(viewModel, email));
    }

    public void resendMobileOtp(final String mobile) {
        final OtpViewModel viewModel = this;
        Executors.newSingleThreadExecutor().execute(() -> doResendMobileOtp(viewModel, mobile));
    }

    public void register(final String email, final String otp, final String password) {
        final OtpViewModel viewModel = this;
        Executors.newSingleThreadExecutor().execute(() -> doRegister(viewModel, email, otp, password));
    }

    public void verifyOtp(final String emailOrMobile, final String otp, final boolean fromResetFlow) {
        final OtpViewModel viewModel = this;
        Executors.newSingleThreadExecutor()
                .execute(() -> doVerifyOtp(emailOrMobile, otp, fromResetFlow, viewModel));
    }

    public MutableLiveData<ApiResponse> getEmailResponse() {
        return emailResponse;
    }

    public MutableLiveData<ApiResponse> getVerifyResponse() {
        return verifyResponse;
    }

    public MutableLiveData<ApiResponse> getMobileResponse() {
        return mobileResponse;
    }

    public MutableLiveData<ApiResponse> getVerifySuccessResponse() {
        return verifySuccessResponse;
    }

    public MutableLiveData<ApiResponse> getRegisterResponse() {
        return registerResponse;
    }

    private static final void doSendEmailOtp(OtpViewModel viewModel, String email) {
        viewModel.emailResponse.postValue(AppController.appComponent.getApiService().generateEmailOtp(email));
    }

    private static final void doSendMobileOtp(OtpViewModel viewModel, String mobile) {
        // Mobile send and resend call the same generateMobileOtp and differ only by OtpType SEND
        // versus RESEND.
        viewModel.mobileResponse.postValue(AppController.appComponent.getApiService().generateMobileOtp(mobile, ApiService.OtpType.SEND));
    }

    private static final void doResendEmailOtp(OtpViewModel viewModel, String email) {
        // A resend also posts to emailResponse, so the LiveData alone does not tell an observer
        // whether a result came from a first send or from a resend.
        viewModel.emailResponse.postValue(AppController.appComponent.getApiService().generateEmailOtpResend(email));
    }

    private static final void doResendMobileOtp(OtpViewModel viewModel, String mobile) {
        viewModel.mobileResponse.postValue(AppController.appComponent.getApiService().generateMobileOtp(mobile, ApiService.OtpType.RESEND));
    }

    private static final void doRegister(OtpViewModel viewModel, String email, String otp,
            String password) {
        // savePassword receives the email, the OTP and the new password in one call, and its
        // response goes to registerResponse.
        viewModel.registerResponse.postValue(AppController.appComponent.getApiService().savePassword(email, otp, password));
    }

    // Calls verifyOtp, using false for fromResetFlow when (mask & 4) != 0
    public static void verifyOtpDefault(OtpViewModel viewModel, String emailOrMobile, String otp,
            boolean fromResetFlow, int mask, Object obj) {
        // Worked example: mask 6 has bit 4 set, so a passed true becomes false; mask 3 does not,
        // so fromResetFlow stays as given.
        if ((mask & 4) != 0) {
            fromResetFlow = false;
        }
        viewModel.verifyOtp(emailOrMobile, otp, fromResetFlow);
    }

    private static final void doVerifyOtp(String emailOrMobile, String otp, boolean fromResetFlow,
            OtpViewModel viewModel) {
        ApiResponse response;
        response = AppController.appComponent.getApiService().verifyOtp(emailOrMobile, otp, fromResetFlow);
        // Routing depends only on the flag: a reset-flow verification goes to
        // verifySuccessResponse and any other to verifyResponse, so each screen sees only its own
        // result.
        if (fromResetFlow) {
            viewModel.verifySuccessResponse.postValue(response);
        }
        else {
            viewModel.verifyResponse.postValue(response);
        }
    }
}
