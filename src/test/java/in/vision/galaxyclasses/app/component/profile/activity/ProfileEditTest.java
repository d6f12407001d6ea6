package in.vision.galaxyclasses.app.component.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.model.Applicant;
import auth.AccountType;
import auth.SignUpRequest;
import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.component.homescreen.activity.HomeScreen;
import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    private void signIn(String email, String password) throws Exception {
        host = new AppHost();
        assertTrue(host.signIn(email, password));
    }

    private Applicant profile() throws Exception {
        return host.inBackground(() -> AppController.appComponent.getApiService().getUserProfile()).getFirst();
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field).findViewById(R.id.edit_text)).setText(text);
    }

    /** What the profile tab's edit button of the row starts, once the tab shows the member. */
    private Intent edit(String email, int row) throws Exception {
        HomeScreen home = host.home();
        home.findViewById(R.id.bottom_navigation).findViewById(R.id.profile).performClick();
        View tab = home.findViewById(R.id.fragment);
        assertTrue(host.until(() -> AppHost.shows(tab, email)));
        tab.findViewById(row).findViewById(R.id.edit).performClick();
        return host.nextStarted();
    }

    private boolean toasted(String text) throws InterruptedException {
        return host.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void personalDetailsAreSavedAndReadBack() throws Exception {
        host = new AppHost(); // a member who has just signed up, with no details given yet
        host.openSession();
        assertTrue(host.inBackground(() -> AppController.appComponent.getApiService()
                .signUp(new SignUpRequest(AccountType.GOOGLE, "Neha", "Singh", "neha.singh@example.com", "", ""))).isStatus());
        Intent intent = edit("neha.singh@example.com", R.id.personal_view);
        assertEquals(PersonalDetailsEdit.class.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(PersonalDetailsEdit.class, intent).setup().get();
        type(screen, R.id.dob_layout, "15-08-2001"); // every detail is asked for while none is given
        type(screen, R.id.address_layout, "4 Civil Lines");
        type(screen, R.id.city_layout, "Jaipur");
        type(screen, R.id.state_layout, "Rajasthan");
        type(screen, R.id.country_layout, "India");
        type(screen, R.id.pin_layout, "302006");
        screen.findViewById(R.id.submit).performClick();
        assertTrue(toasted("Successfully updated"));
        assertEquals("Jaipur", profile().getCityPr());
        assertEquals(Integer.valueOf(302006), profile().getPincodePr());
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
        assertTrue(toasted("Your old password is not correct."));
        type(screen, R.id.old_password_layout, "Student@123");
        screen.findViewById(R.id.submit).performClick();
        assertTrue(toasted("Successfully updated"));
        assertFalse(host.signIn("asha.verma@example.com", "Student@123"));
        assertTrue(host.signIn("asha.verma@example.com", "Orbit@2026"));
    }
}
