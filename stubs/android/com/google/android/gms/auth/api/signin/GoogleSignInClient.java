/* Stand-in for Google Sign-In's client: its sign-in intent opens signin.StandInSignInActivity. */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import signin.StandInSignInActivity;

public class GoogleSignInClient {
    private final Context context;

    /**
     * No sign-in options are kept here, unlike Google's client, whose sign-in intent carries the
     * options it was built with.
     */
    GoogleSignInClient(Context context) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        return new Intent(context, StandInSignInActivity.class).putExtra(StandInSignInActivity.EXTRA_SERVICE, "Google");
    }
}
