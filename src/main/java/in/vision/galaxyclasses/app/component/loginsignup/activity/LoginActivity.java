/*
 * Runs login, sign-up and post-login verification through LoginViewModel and finishes with a
 * result for the caller. Email login and sign-up come from the hosted fragments through
 * submitLogin and submitSignUp. Google and Facebook profiles arrive as SocialMediaButtons
 * callbacks and are turned into sign-up requests. The sign-up and login responses are observed; on
 * success they call checkSession. The session state then either finishes the activity or opens a
 * non-cancelable verification sheet, whose dismissal also finishes it. onActivityResult must keep
 * forwarding to socialMediaButtons, or social sign-in never completes.
 */
package in.vision.galaxyclasses.app.component.loginsignup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import auth.AccountType;
import auth.LoginRequest;
import auth.SignUpRequest;
import app.base.AppBarActivity;
import app.base.BaseActivity;
import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.ViewIds;
import in.vision.galaxyclasses.app.service.retrofit.ApiException;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.loginsignup.fragment.ForgotPasswordSheet;
import app.loginsignup.fragment.LoginFragment;
import app.loginsignup.fragment.SignUpFragment;
import viewmodel2.LoginViewModel;

import in.vision.galaxyclasses.app.component.loginsignup.view.SocialMediaButtons;
import in.vision.galaxyclasses.app.component.misc.activity.TermsAndConditionsActivity;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LoginActivity extends AppBarActivity implements SocialMediaButtons.Callbacks, ForgotPasswordSheet.ResetListener, View.OnClickListener {
   public static final LoginActivity.Companion Companion = new LoginActivity.Companion(null);
   private final Lazy<LoginViewModel> viewModelLazy;
   public Map<Integer, View> viewCache = new LinkedHashMap<>();
   /**
    * Set only when the session check reports unverified and the verification sheet is shown.
    * onDismiss uses it so that dismissing other sheets does not finish the activity.
    */
   private boolean verificationPending;
   /**
    * Recorded by submitSignUp before the request is sent, so onSignUpResult can tell form sign-up
    * from social sign-up. It is null until the first sign-up, and null takes the social branch.
    */
   private AccountType signUpType;
   private SocialMediaButtons socialMediaButtons;
   private TextView statusText;

   public LoginActivity() {
      this.viewModelLazy = LazyKt.lazy(() -> {
         ViewModel viewModel = ViewModelProviders.of(LoginActivity.this).get(LoginViewModel.class);
         return (LoginViewModel)viewModel;
      });
   }

   private final LoginViewModel getViewModel() {
      return this.viewModelLazy.getValue();
   }

   /**
    * -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED. The launching intent is handed back
    * unchanged as the result data.
    */
   private final void finishWithResult(boolean success) {
      Intent intent = this.getIntent();
      int result;
      if (success) {
         result = -1;
      } else {
         result = 0;
      }

      this.setResult(result, intent);
      this.finish();
   }

   /**
    * Starts from a generic retry message that a non-null response replaces. A null response counts
    * as failure with that message. Form sign-ups hand the outcome to the SignUpFragment, found by
    * tag. Social sign-ups hide the loading view shown by onFacebookSuccess or onGoogleSuccess and,
    * on success, start the session check. Any failure ends in a snackbar.
    */
   private static final void onSignUpResult(LoginActivity loginActivity, ApiResponse response) {
      String message = loginActivity.getString(R.string.please_try_gain);
      boolean isSuccess;
      if (response == null) {
         isSuccess = false;
      } else {
         isSuccess = response.isStatus();
         message = response.getMessage();
      }

      AccountType signUpType = loginActivity.signUpType;
      if (signUpType == AccountType.NORMAL) {
         SignUpFragment signUpFragment = (SignUpFragment)loginActivity.getSupportFragmentManager().findFragmentByTag("SignUpFragment");
         if (signUpFragment != null) {
            signUpFragment.showSignUpResult(isSuccess);
         }
      } else {
         loginActivity.setLoadingVisible(false);
         if (isSuccess) {
            loginActivity.logMessage("Sign up success");
            loginActivity.getViewModel().checkSession();
         }
      }

      if (!isSuccess) {
         loginActivity.showSnackbar(message);
      }

   }

   /**
    * Same null handling as onSignUpResult. The LoginFragment is told on every response, success or
    * failure. Success triggers checkSession, whose answer arrives in onVerificationState; failure
    * shows the server or fallback message.
    */
   private static final void onLoginResult(LoginActivity loginActivity, ApiResponse response) {
      String message = loginActivity.getString(R.string.please_try_gain);
      boolean isSuccess;
      if (response == null) {
         isSuccess = false;
      } else {
         isSuccess = response.isStatus();
         message = response.getMessage();
      }

      LoginFragment loginFragment = (LoginFragment)loginActivity.getSupportFragmentManager().findFragmentByTag("LoginFragment");
      if (loginFragment != null) {
         loginFragment.showSubmitLoading();
      }

      if (isSuccess) {
         loginActivity.logMessage("Login Success");
         loginActivity.getViewModel().checkSession();
      } else {
         loginActivity.showSnackbar(message);
      }

   }

   /**
    * A null value is ignored. True finishes with RESULT_OK. False raises the verification flow: a
    * ForgotPasswordSheet started at the MOBILE step in login mode. It cannot be cancelled, so the
    * user leaves through its own reset path (onResetRequested) or a dismissal (onDismiss).
    */
   private static final void onVerificationState(LoginActivity loginActivity, Boolean verified) {
      if (verified != null) {
         if (verified) {
            loginActivity.finishWithResult(true);
         } else {
            loginActivity.verificationPending = true;
            String title = loginActivity.getString(R.string.verification);
            ForgotPasswordSheet loginSheet = new ForgotPasswordSheet();
            loginSheet.updateState(ForgotPasswordSheet.ResetStep.MOBILE);
            loginSheet.setLoginMode(true);
            loginSheet.setTitle3(title);
            loginSheet.setCancelable(false);
            loginSheet.show(loginActivity.getSupportFragmentManager(), loginSheet.getTag());
         }
      }

   }

   private final void setLoadingVisible(boolean visible) {
      // 0 and 8 are View.VISIBLE and View.GONE.
      this.findViewCached(ViewIds.loadingView).setVisibility(visible ? 0 : 8);
   }

   public final void submitLogin(LoginRequest request) {
      this.getViewModel().login(request);
   }

   public final void submitSignUp(SignUpRequest signUpRequest) {
      // The type must be stored before the request, because the response observer reads it to
      // choose how to report the result.
      this.signUpType = signUpRequest.getType();
      this.getViewModel().signUp(signUpRequest);
   }

   public final SocialMediaButtons getSocialMediaButtons() {
      return this.socialMediaButtons;
   }

   public final TextView getStatusText() {
      return this.statusText;
   }

   public final void setSocialMediaButtons(SocialMediaButtons buttons) {
      this.socialMediaButtons = buttons;
   }

   public final void setStatusText(TextView view) {
      this.statusText = view;
   }

   @Override
   public void onError(String msg) {
      this.logMessage("Google/Facebook login failed " + msg);
      String problemMessage = this.getString(R.string.there_was_a_problem);
      this.showSnackbar(problemMessage);
   }

   @Override
   public void onFacebookSuccess(SocialMediaButtons.Details details) {
      // Null profile fields become empty strings, and the last two request fields are left empty.
      // The loading view stays up until onSignUpResult hides it.
      this.logMessage("Facebook: First Name: " + details.getName() + ", Last Name: " + details.getLastName() + ", Email: " + details.getEmail());
      this.setLoadingVisible(true);
      String value = details.getName();
      String name = value;
      if (value == null) {
         name = "";
      }

      value = details.getLastName();
      String lastName = value;
      if (value == null) {
         lastName = "";
      }

      value = details.getEmail();
      SignUpRequest signUpRequest = new SignUpRequest(AccountType.FACEBOOK, name, lastName, value == null ? "" : value, "", "");
      this.submitSignUp(signUpRequest);
   }

   @Override
   public void onGoogleSuccess(SocialMediaButtons.Details details) {
      this.logMessage("Google: First Name: " + details.getName() + ", Last Name: " + details.getLastName() + ", Email: " + details.getEmail());
      this.setLoadingVisible(true);
      String value = details.getName();
      String name = value;
      if (value == null) {
         name = "";
      }

      value = details.getLastName();
      String lastName = value;
      if (value == null) {
         lastName = "";
      }

      value = details.getEmail();
      // The same mapping as the Facebook path, but tagged as a GOOGLE account.
      SignUpRequest signUpRequest = new SignUpRequest(AccountType.GOOGLE, name, lastName, value == null ? "" : value, "", "");
      this.submitSignUp(signUpRequest);
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
      super.onActivityResult(requestCode, resultCode, intent);
      // Both the Google request code and the Facebook callback manager depend on this forwarding.
      // If the buttons were never set, the result is dropped.
      SocialMediaButtons buttons = this.socialMediaButtons;
      if (buttons != null) {
         buttons.handleActivityResult(requestCode, resultCode, intent);
      }

   }

   @Override
   public void onClick(View v) {
      if (v.getId() == R.id.tnc) {
         launchActivity(TermsAndConditionsActivity.class, null, null);
      }

   }

   @Override
   protected void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.activity_login);
      initAppBar(false);
      this.commitFragment(R.id.fragment, new LoginFragment(), false, "LoginFragment");
      // When launched with the auto-logout flag, the session-expired message is shown over the
      // login screen.
      if (this.getIntent().getBooleanExtra("IS_AUTO_LOGOUT", false)) {
         createAlertDialog(ApiException.ErrorType.SESSION_EXPIRED.getUserMessage(), true, "");
      }

      LoginActivity activity = this;
      // All three observers are bound to this activity's lifecycle. Together they form the chain:
      // sign-up or login response, then checkSession, then session state.
      this.getViewModel().getSignUpResponse().observe(this, response -> onSignUpResult(activity, response));
      this.getViewModel().getLoginResponse().observe(this, response -> onLoginResult(activity, response));
      this.getViewModel().getSessionActive().observe(this, verified -> onVerificationState(activity, verified));
   }

   @Override
   public void onDismiss() {
      // Only a dismissal that follows the verification sheet counts as a successful finish. The
      // flag is not cleared here.
      if (this.verificationPending) {
         this.finishWithResult(true);
      }

   }

   @Override
   public void onResetRequested(LoginRequest request) {
      // The verification sheet's request is sent as an ordinary login, so its outcome goes through
      // onLoginResult and checkSession again.
      this.submitLogin(request);
   }

   /**
    * Views are looked up once and then served from viewCache. A missing id returns null and is not
    * cached, so the next call searches again.
    */
   public View findViewCached(int id) {
      Map<Integer, View> cache = this.viewCache;
      View view = cache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         if (view == null) {
            view = null;
         } else {
            cache.put(id, view);
         }
      }

      return view;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
