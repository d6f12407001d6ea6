/*
 * Stand-in for the account screens of Google Sign-In and Facebook Login, which are sign-in
 * services and not rebuilt here: it offers one account, and "Continue" hands it back to the
 * caller as the activity result (name and email extras); "Cancel" returns RESULT_CANCELED.
 */
package signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StandInSignInActivity extends Activity {
    public static final String EXTRA_SERVICE = "service";
    public static final String EXTRA_FIRST_NAME = "first_name";
    public static final String EXTRA_LAST_NAME = "last_name";
    public static final String EXTRA_EMAIL = "email";
    private static final String FIRST_NAME = "Social";
    private static final String LAST_NAME = "Student";
    private static final String EMAIL = "social.student@example.com";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        TextView title = new TextView(this);
        title.setText("Sign in with " + getIntent().getStringExtra(EXTRA_SERVICE));
        Button proceed = new Button(this);
        proceed.setText("Continue");
        proceed.setOnClickListener(v -> {
            // Continue always hands back this one fixed account, whereas with Google Sign-In or
            // Facebook Login the person signs in to an account of their own.
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_FIRST_NAME, FIRST_NAME).putExtra(EXTRA_LAST_NAME, LAST_NAME).putExtra(EXTRA_EMAIL, EMAIL));
            finish();
        });
        TextView account = new TextView(this);
        account.setText(FIRST_NAME + " " + LAST_NAME + " (" + EMAIL + ")");
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        layout.addView(title);
        layout.addView(account);
        layout.addView(proceed);
        layout.addView(cancel);
        setContentView(layout);
    }
}
