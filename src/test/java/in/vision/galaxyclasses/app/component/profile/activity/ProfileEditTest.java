/*
 * Checks that the profile tab's edit screens write to the server: personal details for a member
 * who has just signed up through LoginActivity, and a password change for a seed member. Each test
 * first sets up its host through signIn or signUpThroughTheForm. edit then opens HomeScreen's
 * profile tab and returns the intent an edit button starts, and the test builds the edit activity
 * from it. Input is given as a user gives it: text into each field's inner EditText, spinner
 * entries picked from the drop-down a touch opens, and the date through its picker. Results are
 * read back from the server's profile, or by signing in again.
 */
package in.vision.galaxyclasses.app.component.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.model.Applicant;
import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.component.homescreen.activity.HomeScreen;
import in.selmetro.helper.ui.CoolInput;
import in.vision.galaxyclasses.app.component.loginsignup.activity.LoginActivity;
import start.AppHost;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp") // the whole form on screen, for a finger to reach each field
public class ProfileEditTest {
    /**
     * Set by whichever setup step a test runs first; stop relies on one of them having run.
     */
    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    private void signIn(String email, String password) throws Exception {
        // Makes a new host, so it serves only as a test's opening step; later sign-ins go through
        // host.signIn directly.
        host = new AppHost();
        assertTrue(host.signIn(email, password));
    }

    private Applicant profile() throws Exception {
        // Fetched from the server off the main thread on every call, so each assertion sees what
        // was saved.
        return host.inBackground(() -> AppController.appComponent.getApiService().getUserProfile()).getFirst();
    }

    /**
     * Each field is a layout that wraps an EditText with id edit_text, and the text is set on that
     * inner view.
     */
    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field).findViewById(R.id.edit_text)).setText(text);
    }

    /** What the profile tab's edit button of the row starts, once the tab shows the member. */
    private Intent edit(String email, int row) throws Exception {
        HomeScreen home = host.home();
        // Switches the bottom navigation to the profile tab; the row button is pressed only after
        // the tab shows the member's email, that is once the profile has loaded.
        home.findViewById(R.id.bottom_navigation).findViewById(R.id.profile).performClick();
        View tab = home.findViewById(R.id.fragment);
        assertTrue(host.until(() -> AppHost.shows(tab, email)));
        tab.findViewById(row).findViewById(R.id.edit).performClick();
        return host.nextStarted();
    }

    private boolean toasted(String text) throws InterruptedException {
        return host.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Signs a new member up through the login screen's form, as the splash opens it, with the OTPs the stand-in sent. */
    private void signUpThroughTheForm() throws Exception {
        host = new AppHost();
        host.openSession();
        // The login screen is built with no intent, and the register link is tapped by its visible
        // text.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        host.tap(login.getWindow().getDecorView(), "New here? Register");
        assertTrue(host.until(() -> login.findViewById(R.id.first_name) != null && login.findViewById(R.id.first_name).isShown()));
        // Field ids are given as names and resolved with getIdentifier, so one loop fills the
        // whole form.
        String[][] form = {{"first_name", "Neha"}, {"last_name", "Singh"}, {"email", "neha.singh@example.com"}, {"phone", "9123456780"}, {"password", "Neha@1234"}};
        for (String[] field : form) {
            ((CoolInput) login.findViewById(login.getResources().getIdentifier(field[0], "id", login.getPackageName()))).setText(field[1]);
        }
        AppHost.press(login.findViewById(R.id.submit));
        // Each answer waits for the sheet's next prompt before typing, which keeps the steps in
        // the order the sheet asks: email OTP, success, phone number, mobile OTP.
        answer(login.getString(R.string.msg_enter_otp), () -> host.server.lastOtp("neha.singh@example.com"));
        answer(login.getString(R.string.success), null); // verified: Login
        answer(login.getString(R.string.msg_enter_phone_number), () -> "9123456780");
        answer(login.getString(R.string.msg_enter_mobile_otp, "9123456780"), () -> host.server.lastOtp("9123456780"));
        assertTrue(host.until(login::isFinishing));
        controller.pause().stop().destroy(); // its windows go with it
    }

    /** Once the verification sheet asks, types the answer (if any) and presses its button. */
    private void answer(String asks, Supplier<String> input) throws InterruptedException {
        // Earlier prompts do not satisfy the wait, so an answer is never typed into the step
        // before.
        assertTrue(host.until(() -> ShadowDialog.getLatestDialog() != null && AppHost.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), asks)));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // A null supplier means the step only needs its button pressed; otherwise the supplier
        // runs after the prompt appears, so lastOtp reads the code issued for this step.
        if (input != null) {
            ((CoolInput) sheet.findViewById(R.id.input)).setText(input.get());
        }
        AppHost.press(sheet.findViewById(R.id.submit));
    }

    /** Picks the entry of the drop-down that a touch on the spinner opens, as a finger does. */
    private void choose(Activity screen, int field, String entry) throws InterruptedException {
        AppHost.touch(screen.findViewById(field).findViewById(R.id.spinner));
        // The drop-down counts as open once the front window is not the activity's own and shows
        // the entry.
        assertTrue(host.until(() -> AppHost.shows(AppHost.front(screen), entry) && AppHost.front(screen) != screen.getWindow().getDecorView()));
        // The entry is touched by its exact text in the front window.
        AppHost.touch(AppHost.find(AppHost.front(screen), v -> v instanceof TextView && ((TextView) v).getText().toString().equals(entry)));
        // Waits for the drop-down to close, so the next choose starts from the activity's own
        // window.
        assertTrue(host.until(() -> AppHost.front(screen) == screen.getWindow().getDecorView()));
    }

    @Test
    public void personalDetailsAreSavedAndReadBack() throws Exception {
        signUpThroughTheForm(); // a member who has just signed up, with no details given yet
        Intent intent = edit("neha.singh@example.com", R.id.personal_view);
        assertEquals(PersonalDetailsEdit.class.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(PersonalDetailsEdit.class, intent).setup().get();
        choose(screen, R.id.gender_layout, "F");
        choose(screen, R.id.centre_layout, "Jaipur");
        choose(screen, R.id.medium_layout, "Hindi");
        // The date field takes no typing: a touch opens the date picker, whose OK sets its date.
        AppHost.touch(screen.findViewById(R.id.dob_layout).findViewById(R.id.edit_text));
        // The picker's default date is accepted, and the test reads the date back from the picker
        // instead of fixing one.
        assertTrue(host.until(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing()));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        AppHost.touch(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        DatePicker date = picker.getDatePicker();
        // DatePicker months are zero-based, hence the +1; day 5 with month index 2 formats as
        // 05-03 followed by the four-digit year.
        String picked = String.format(Locale.US, "%02d-%02d-%04d", date.getDayOfMonth(), date.getMonth() + 1, date.getYear());
        assertEquals(picked, ((EditText) screen.findViewById(R.id.dob_layout).findViewById(R.id.edit_text)).getText().toString());
        type(screen, R.id.address_layout, "4 Civil Lines");
        type(screen, R.id.city_layout, "Jaipur");
        type(screen, R.id.state_layout, "Rajasthan");
        type(screen, R.id.country_layout, "India");
        type(screen, R.id.pin_layout, "302006");
        screen.findViewById(R.id.submit).performClick();
        // The toast is the only sign of success the screen gives, so it is awaited before the
        // profile is read.
        assertTrue(toasted("Successfully updated"));
        assertEquals("Jaipur", profile().getCityPr());
        // The pin code comes back from the server as an Integer, not as the typed string.
        assertEquals(Integer.valueOf(302006), profile().getPincodePr());
        assertEquals("F", profile().getSex());
        assertEquals("Jaipur", profile().getCentre());
        assertEquals("Hindi", profile().getMedium());
        // The server keeps the date as year-month-day; taking substrings 6 onward, 3 to 5 and 0 to
        // 2 of dd-MM-yyyy turns 05-03-yyyy into yyyy-03-05.
        assertEquals(picked.substring(6) + "-" + picked.substring(3, 5) + "-" + picked.substring(0, 2), profile().getDob());
    }

    @Test
    public void passwordChangeNeedsTheOldPassword() throws Exception {
        signIn("asha.verma@example.com", "Student@123");
        Intent intent = edit("asha.verma@example.com", R.id.password_view);
        assertEquals(PasswordChange.class.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(PasswordChange.class, intent).setup().get();
        type(screen, R.id.old_password_layout, "not-her-password");
        type(screen, R.id.new_password_layout, "Orbit@2026");
        type(screen, R.id.confirm_password_layout, "Orbit@2026");
        screen.findViewById(R.id.submit).performClick();
        // A wrong old password is refused with a toast, and the new and confirm fields keep their
        // text, so only the old password is retyped.
        assertTrue(toasted("Your old password is not correct."));
        type(screen, R.id.old_password_layout, "Student@123");
        screen.findViewById(R.id.submit).performClick();
        assertTrue(toasted("Successfully updated"));
        // After the change only the new password signs in.
        assertFalse(host.signIn("asha.verma@example.com", "Student@123"));
        assertTrue(host.signIn("asha.verma@example.com", "Orbit@2026"));
    }
}
