/* Stand-in for Google Sign-In's entry point (sign-in services are not rebuilt). */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import signin.StandInSignInActivity;

public final class GoogleSignIn {
    /** The status code Google Sign-In gives when the user backs out. */
    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    /**
     * The options are ignored here, so ID token or email requests set on them change nothing.
     */
    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context);
    }

    /** The account the sign-in screen returned, or a failure when it returned none. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(StandInSignInActivity.EXTRA_EMAIL) == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        String name = data.getStringExtra(StandInSignInActivity.EXTRA_FIRST_NAME) + " " + data.getStringExtra(StandInSignInActivity.EXTRA_LAST_NAME);
        return Tasks.forResult(new GoogleSignInAccount(name, data.getStringExtra(StandInSignInActivity.EXTRA_EMAIL)));
    }
}
