/*
 * Exercises LoginActivity's flows against the host's server: plain log-in, the empty-form and
 * bad-password messages, sign-up with email and mobile OTPs, forgot-password, and the Google and
 * Facebook buttons. Each test starts with the email field on screen and types into the CoolInput
 * fields. It follows the verification sheet, always the latest showing dialog, one step at a time
 * by the prompt it shows. Success is judged by the activity finishing with RESULT_OK and by the
 * user row stored in the app database, read off the main thread.
 */
package in.vision.galaxyclasses.app.component.loginsignup.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppHost.press;
import static start.AppHost.shows;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.db.entity.User;
import in.selmetro.helper.ui.CoolInput;
import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.R;
import signin.StandInSignInActivity;
import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private AppHost host;
    private LoginActivity activity;

    @Before
    public void openLogin() throws Exception {
        host = new AppHost();
        host.openSession();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Waits until the email field is both present and shown, so no test types into a form that
        // is still being laid out.
        assertTrue(host.until(() -> activity.findViewById(R.id.email) != null && activity.findViewById(R.id.email).isShown()));
    }

    @After
    public void stop() {
        host.stop();
    }

    private View screen() {
        return activity.getWindow().getDecorView();
    }

    private View sheet() {
        // Only a showing dialog counts; a dismissed earlier sheet yields null, which the waits
        // read as not there yet.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    private static void type(View root, int id, String text) {
        ((CoolInput) root.findViewById(id)).setText(text);
    }

    /**
     * Read afresh on each call through inBackground, off the main thread, so what a step has
     * written is seen by the next assertion.
     */
    private User user() throws Exception {
        return host.inBackground(() -> AppController.database.getUser());
    }

    /**
     * Both calls fetch the sheet again, so it must still be showing when its button is pressed.
     */
    private void sheetSubmit(String text) throws InterruptedException {
        type(sheet(), R.id.input, text);
        press(sheet().findViewById(R.id.submit));
    }

    /**
     * True once a showing sheet displays the text, so each sheet step waits for its own prompt
     * rather than for a fixed delay.
     */
    private boolean sheetSays(String text) throws InterruptedException {
        return host.until(() -> sheet() != null && shows(sheet(), text));
    }

    @Test
    public void logInWithEmailAndPassword() throws Exception {
        type(screen(), R.id.email, "asha.verma@example.com");
        type(screen(), R.id.password, "Student@123");
        press(screen().findViewById(R.id.submit));

        // Success closes the screen with RESULT_OK and stores the user with a valid mid.
        assertTrue(host.until(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("asha.verma@example.com", user().getEmail());
        assertTrue(user().hasValidMid());
    }

    @Test
    public void wrongPasswordAndEmptyFieldsShowTheirMessages() throws Exception {
        // An empty submit shows the fill-in message; the later wrong password shows the server's
        // message on the same screen.
        press(screen().findViewById(R.id.submit));
        assertTrue(host.until(() -> shows(screen(), activity.getString(R.string.please_enter_details_correctly))));

        type(screen(), R.id.email, "asha.verma@example.com");
        type(screen(), R.id.password, "not-her-password");
        press(screen().findViewById(R.id.submit));

        assertTrue(host.until(() -> shows(screen(), "Invalid email or password")));
        // A rejected log-in keeps the screen open and leaves no valid mid stored.
        assertFalse(activity.isFinishing());
        assertFalse(user().hasValidMid());
    }

    @Test
    public void signUpVerifiesTheEmailOtpAndSignsIn() throws Exception {
        press(screen().findViewById(R.id.register));
        assertTrue(host.until(() -> activity.findViewById(R.id.first_name) != null && activity.findViewById(R.id.first_name).isShown()));
        type(screen(), R.id.first_name, "Neha");
        type(screen(), R.id.last_name, "Singh");
        type(screen(), R.id.email, "neha.singh@example.com");
        type(screen(), R.id.phone, "9123456780");
        type(screen(), R.id.password, "Neha@1234");
        press(screen().findViewById(R.id.submit));
        assertTrue(sheetSays(activity.getString(R.string.msg_enter_otp)));

        // A wrong code only raises a toast, and the sheet stays on the OTP step, so the right code
        // is entered on the same sheet.
        sheetSubmit("000000");
        assertTrue(host.until(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast())));

        // lastOtp reads the code the server issued for that email, so the test need not know it in
        // advance.
        sheetSubmit(host.server.lastOtp("neha.singh@example.com"));
        assertTrue(sheetSays(activity.getString(R.string.success)));
        press(sheet().findViewById(R.id.submit));

        // The email account is already stored and signed in before the phone number is asked for.
        assertTrue(sheetSays(activity.getString(R.string.msg_enter_phone_number)));
        assertEquals("neha.singh@example.com", user().getEmail());
        assertTrue(user().hasValidMid());

        sheetSubmit("9123456780");
        assertTrue(sheetSays(activity.getString(R.string.msg_enter_mobile_otp, "9123456780")));
        sheetSubmit(host.server.lastOtp("9123456780"));
        // Only the mobile OTP finishes the screen, and it sets the user's mobile verification
        // date.
        assertTrue(host.until(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(user().hasMobileVerificationDate());
    }

    @Test
    public void forgotPasswordSetsANewPasswordAndSignsIn() throws Exception {
        press(screen().findViewById(R.id.forgot_password));
        // The whole reset runs inside the sheet: email, emailed OTP, new password, confirmation,
        // then the phone prompt with the user signed in.
        assertTrue(sheetSays(activity.getString(R.string.msg_enter_email)));
        sheetSubmit("rahul.mehta@example.com");
        assertTrue(sheetSays(activity.getString(R.string.msg_enter_otp)));
        sheetSubmit(host.server.lastOtp("rahul.mehta@example.com"));
        assertTrue(sheetSays(activity.getString(R.string.msg_set_new_password)));
        sheetSubmit("Fresh@123");
        assertTrue(sheetSays(activity.getString(R.string.msg_password_changed_successfully)));
        press(sheet().findViewById(R.id.submit));

        assertTrue(sheetSays(activity.getString(R.string.msg_enter_phone_number)));
        assertEquals("rahul.mehta@example.com", user().getEmail());
    }

    /** Plays the user's part on the stand-in sign-in screen and hands its result back. */
    private void signInThrough(int buttonId) throws Exception {
        // The button starts a sign-in activity for a result. The test builds that activity from
        // the requested intent, presses its Continue button, and passes the result back through
        // receiveResult with the original intent, so LoginActivity handles it as if it came from a
        // real launch.
        press(screen().findViewById(buttonId));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        StandInSignInActivity signIn = Robolectric.buildActivity(StandInSignInActivity.class, started.intent).setup().get();
        // The Continue button is found by its text among the sign-in screen's views.
        press(AppHost.find(signIn.getWindow().getDecorView(), v -> v instanceof android.widget.Button && "Continue".contentEquals(((android.widget.Button) v).getText())));
        Intent result = shadowOf(signIn).getResultIntent();
        shadowOf(activity).receiveResult(started.intent, shadowOf(signIn).getResultCode(), result);
    }

    @Test
    public void googleSignInSignsInTheAccountItHandsBack() throws Exception {
        signInThrough(R.id.google);

        // The account handed back lands on the phone prompt already signed in.
        assertTrue(sheetSays(activity.getString(R.string.msg_enter_phone_number)));
        assertEquals("social.student@example.com", user().getEmail());
    }

    @Test
    public void facebookSignInSignsInTheAccountItHandsBack() throws Exception {
        signInThrough(R.id.facebook);

        // The Facebook path ends in the same state as the Google one.
        assertTrue(sheetSays(activity.getString(R.string.msg_enter_phone_number)));
        assertEquals("social.student@example.com", user().getEmail());
    }
}
