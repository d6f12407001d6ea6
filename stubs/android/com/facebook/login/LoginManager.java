/*
 * Stand-in for Facebook's LoginManager (sign-in services are not rebuilt): logging in opens
 * signin.StandInSignInActivity, and its result reaches the registered callback through the
 * CallbackManager the activity forwards its results to.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

import signin.StandInSignInActivity;

public class LoginManager {
    public static final Companion Companion = new Companion();
    /** The request code Facebook Login uses for its activity. */
    private static final int LOGIN_REQUEST_CODE = 64206;
    private static final LoginManager INSTANCE = new LoginManager();

    public static final class Companion {
        private Companion() {
        }

        public LoginManager getInstance() {
            return INSTANCE;
        }
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK && data != null) {
                callback.onSuccess(new LoginResult(new AccessToken(
                        data.getStringExtra(StandInSignInActivity.EXTRA_FIRST_NAME),
                        data.getStringExtra(StandInSignInActivity.EXTRA_LAST_NAME),
                        data.getStringExtra(StandInSignInActivity.EXTRA_EMAIL))));
            } else {
                // Facebook's manager reports failures through onError, but here every result that
                // is not OK with data ends in onCancel.
                callback.onCancel();
            }
        });
    }

    /**
     * The permissions are ignored here, unlike in Facebook's manager, which asks for them.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(activity, StandInSignInActivity.class)
                .putExtra(StandInSignInActivity.EXTRA_SERVICE, "Facebook"), LOGIN_REQUEST_CODE);
    }
}
