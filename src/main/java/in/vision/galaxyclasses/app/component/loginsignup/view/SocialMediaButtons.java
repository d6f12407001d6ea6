/*
 * A view that offers Google and Facebook sign-in buttons and reports the resulting profile through
 * Callbacks. Google sign-in starts an activity with request code 100. Facebook login goes through
 * LoginManager and the callbackManager, then fetches the profile with a Graph request answered by
 * ProfileCallback. Both flows finish in the host activity's onActivityResult, which must call
 * handleActivityResult. Results, failures and cancellation all go to the callbacks field, which
 * the host must set first; otherwise they are dropped.
 */
package in.vision.galaxyclasses.app.component.loginsignup.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;

import in.vision.galaxyclasses.app.R;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.view.BaseLinearLayout;

public final class SocialMediaButtons extends BaseLinearLayout {
   public static final SocialMediaButtons.Companion Companion = new SocialMediaButtons.Companion(null);
   /**
    * Created in the field initializer, so it already exists when the constructor calls
    * setupButtons and registers the Facebook callback with it.
    */
   private final CallbackManager callbackManager = CallbackManager.Factory.create();
   public Map<Integer, View> viewCache;
   private GoogleSignInClient googleClient;
   /**
    * Set by the host. Every success and error path checks it for null and drops the event when it
    * is unset.
    */
   private SocialMediaButtons.Callbacks callbacks;

   public SocialMediaButtons(Context context, AttributeSet attr) {
      super(context, attr);
      this.viewCache = new LinkedHashMap<>();
      // Runs from the constructor, so the buttons, the Google client and the Facebook callback are
      // ready as soon as the view is inflated.
      this.setupButtons();
   }

   public static final void log(SocialMediaButtons buttons, String message) {
      buttons.log(message);
   }

   /**
    * Facebook login needs an AppCompatActivity. When the view's context is anything else, a click
    * does nothing and no callback fires. Only the email read permission is requested.
    */
   private final void startFacebookLogin() {
      AppCompatActivity activity;
      Context context = this.getContext();
      if (context instanceof AppCompatActivity) {
         activity = (AppCompatActivity)context;
      } else {
         activity = null;
      }

      if (activity != null) {
         LoginManager.Companion.getInstance().logInWithReadPermissions(activity, Collections.singletonList("email"));
      }

   }

   /**
    * Both the Google client and an AppCompatActivity context are required; otherwise the click is
    * ignored. The result comes back to the activity, not to this view.
    */
   private final void startGoogleSignIn() {
      GoogleSignInClient client = this.googleClient;
      if (client != null) {
         ComponentActivity activity;
         Context context = this.getContext();
         if (context instanceof AppCompatActivity) {
            activity = (AppCompatActivity)context;
         } else {
            activity = null;
         }

         if (activity != null) {
            Intent intent = client.getSignInIntent();
            // 100 is the request code checked in handleActivityResult
            activity.startActivityForResult(intent, 100);
         }
      }

   }

   /**
    * Inflates the button layout into this view and wires the google and facebook ids to the two
    * sign-in starters. It then builds the Google client and registers the Facebook result handler.
    */
   private final void setupButtons() {
      LayoutInflater inflater = this.getInflater();
      View view;
      if (inflater == null) {
         view = null;
      } else {
         view = inflater.inflate(R.layout.social_media_buttons, this, false);
      }

      this.addView(view);
      if (view != null) {
         TextView googleButton = view.findViewById(R.id.google);
         if (googleButton != null) {
            googleButton.setOnClickListener(clicked -> SocialMediaButtons.onGoogleClick(SocialMediaButtons.this, clicked));
         }
      }

      if (view != null) {
         TextView facebookButton = view.findViewById(R.id.facebook);
         if (facebookButton != null) {
            facebookButton.setOnClickListener(clicked -> SocialMediaButtons.onFacebookClick(SocialMediaButtons.this, clicked));
         }
      }

      // Requests an ID token for the configured web client id plus the user's email, on top of the
      // default sign-in scopes.
      GoogleSignInOptions options = (new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)).requestIdToken(this.getContext().getString(R.string.google_login_web_client_id)).requestEmail().build();
      this.googleClient = GoogleSignIn.getClient(this.getContext(), options);
      // Registered once per view instance. Cancel and error both map to Callbacks.onError; success
      // continues with a profile request.
      LoginManager.Companion.getInstance().registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {
         @Override
         public void onCancel() {
            SocialMediaButtons.Callbacks callbacks = SocialMediaButtons.this.getCallbacks();
            if (callbacks != null) {
               callbacks.onError("FB login canceled");
            }

         }

         @Override
         public void onSuccess(LoginResult loginResult) {
            // The login result holds only an access token. The name and email are fetched
            // asynchronously, and ProfileCallback reports them.
            GraphRequest request = GraphRequest.Companion.newMeRequest(loginResult.getAccessToken(), new ProfileCallback(SocialMediaButtons.this));
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,email,first_name,last_name");
            request.setParameters(parameters);
            request.executeAsync();
         }

         @Override
         public void onError(FacebookException exception) {
            exception.printStackTrace();
            SocialMediaButtons.Callbacks callbacks = SocialMediaButtons.this.getCallbacks();
            if (callbacks != null) {
               String error = exception.getMessage();
               String message = error;
               if (error == null) {
                  message = "";
               }

               callbacks.onError(message);
            }

         }
      });
   }

   private static final void onFacebookClick(SocialMediaButtons buttons, View clicked) {
      buttons.startFacebookLogin();
   }

   private static final void onGoogleClick(SocialMediaButtons buttons, View clicked) {
      buttons.startGoogleSignIn();
   }

   /**
    * Code 100 is the Google sign-in started by startGoogleSignIn. Every other code goes to the
    * Facebook callback manager, which handles its own codes. A failed Google task throws
    * ApiException, and its status code is reported through onError.
    */
   public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
      if (requestCode == 100) {
         com.google.android.gms.tasks.Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
         try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            SocialMediaButtons.Callbacks callbacks = this.callbacks;
            if (callbacks != null) {
               // Google supplies the display name as the name and no separate last name, so
               // lastName is always empty here. A null account gives null name and email.
               callbacks.onGoogleSuccess(new SocialMediaButtons.Details(account == null ? null : account.getDisplayName(), "", account != null ? account.getEmail() : null));
            }
         } catch (ApiException exception) {
            exception.printStackTrace();
            String error = "signInResult:failed code=" + exception.getStatusCode();
            SocialMediaButtons.Callbacks callbacks = this.callbacks;
            if (callbacks != null) {
               callbacks.onError(error);
            }
         }
      } else {
         this.callbackManager.onActivityResult(requestCode, resultCode, data);
      }

   }

   public final SocialMediaButtons.Callbacks getCallbacks() {
      return this.callbacks;
   }

   public final void setCallbacks(SocialMediaButtons.Callbacks callbacks) {
      this.callbacks = callbacks;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }

   /**
    * A plain value holder for a sign-in profile. Any field may be null. Equality and hashing cover
    * all three fields.
    */
   public static final class Details {
      private String name;
      private String lastName;
      private String email;

      public Details(String name, String lastName, String email) {
         this.name = name;
         this.lastName = lastName;
         this.email = email;
      }

      public final String getEmail() {
         return this.email;
      }

      public final String getLastName() {
         return this.lastName;
      }

      public final String getName() {
         return this.name;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         }
         if (!(other instanceof SocialMediaButtons.Details)) {
            return false;
         }
         SocialMediaButtons.Details details = (SocialMediaButtons.Details)other;
         if (!Objects.equals(this.name, details.name)) {
            return false;
         }
         if (!Objects.equals(this.lastName, details.lastName)) {
            return false;
         }
         if (!Objects.equals(this.email, details.email)) {
            return false;
         }
         return true;
      }

      @Override
      public int hashCode() {
         String value = this.name;
         int emailHash = 0;
         int nameHash;
         if (value == null) {
            nameHash = 0;
         } else {
            nameHash = value.hashCode();
         }

         value = this.lastName;
         int lastNameHash;
         if (value == null) {
            lastNameHash = 0;
         } else {
            lastNameHash = value.hashCode();
         }

         value = this.email;
         if (value != null) {
            emailHash = value.hashCode();
         }

         // Null fields count as 0. For name "a" (hash 97) with null lastName and email: (97 * 31 +
         // 0) * 31 + 0 = 93217.
         return (nameHash * 31 + lastNameHash) * 31 + emailHash;
      }

      @Override
      public String toString() {
         return "Details(name=" + this.name + ", l_name=" + this.lastName + ", email=" + this.email + ")";
      }
   }

   /**
    * Implemented by the host. onError receives cancellation, Graph failures and Google status
    * codes as text. The success methods receive Details from the Facebook profile or the Google
    * account.
    */
   public interface Callbacks {
      void onError(String error);

      void onFacebookSuccess(SocialMediaButtons.Details details);

      void onGoogleSuccess(SocialMediaButtons.Details details);
   }
}
