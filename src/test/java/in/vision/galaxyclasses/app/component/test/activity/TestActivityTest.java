/*
 * Drives the test-taking flow end to end under Robolectric. Each test signs in on a fresh AppHost,
 * goes from the home screen's test tab to a test list, then through the instructions screen into
 * TestActivity, and answers questions through the drawer's question navigator. The static helpers
 * testList, openTest, answer and submit are public so other tests can reuse them, and each expects
 * a host that is already signed in. Answers are checked in the app's local database and scores
 * through the API service, both read with host.inBackground off the main thread.
 */
package in.vision.galaxyclasses.app.component.test.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppHost.press;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.model.TestReport;
import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.ViewIds;
import in.vision.galaxyclasses.app.component.homescreen.activity.HomeScreen;
import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    /**
     * Sent as the package argument whenever result fetches a test's result data.
     */
    private static final String PACKAGE = "501";
    private AppHost host;

    /**
     * Runs before every test, so each one starts signed in on its own host. A failed sign-in fails
     * the test here, before any navigation starts.
     */
    @Before
    public void signIn() throws Exception {
        host = new AppHost();
        assertTrue(host.signIn("asha.verma@example.com", "Student@123"));
    }

    @After
    public void stop() {
        host.stop();
    }

    /** The package's test list, opened from the home screen's test tab. */
    public static Activity testList(AppHost host) throws Exception {
        HomeScreen home = host.home();
        home.findViewById(R.id.bottom_navigation).findViewById(R.id.test_tab).performClick();
        host.tap(home.findViewById(R.id.fragment), "Prelims Mock Test Series");
        return host.opened(TestListActivity.class);
    }

    /** Opens the test from its row of the test list, taps the instructions' button and opens the test. */
    public static TestActivity openTest(AppHost host, String title, String button) throws Exception {
        host.tap(testList(host).findViewById(android.R.id.content), title);
        TestInstructionsActivity instructions = host.opened(TestInstructionsActivity.class);
        TextView start = instructions.findViewById(R.id.startButton);
        // The start button is tapped only once it is enabled. Its label is checked first, so a
        // caller expecting "Start" fails if the instructions offer "Resume", which the pause test
        // depends on.
        assertTrue(host.until(() -> start.isEnabled()));
        assertEquals(button, start.getText().toString());
        press(start);
        TestActivity activity = host.opened(TestActivity.class);
        // The activity counts as ready only when its progress bar is GONE. Callers take this to
        // mean the questions have loaded before they read getTest().
        assertTrue(host.until(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE));
        return activity;
    }

    /** Picks the question in the question navigator (opening its section there) and taps one of its options (0 is a). */
    public static void answer(AppHost host, TestActivity activity, String section, int questionNo, int option) throws Exception {
        press(activity.findViewById(R.id.test_questions));
        DrawerLayout drawer = activity.findViewById(R.id.test_drawer);
        // Robolectric draws no frames: the drawer's slide goes on as each frame's drawing would move it.
        assertTrue(AppHost.untilPlayed(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.END);
        }));
        View navigator = activity.findViewById(ViewIds.TEST_NAV_SECTION_LIST);
        String number = String.valueOf(questionNo);
        // If no visible TextView shows the question's number, its section is not open in the
        // navigator, so the section name is tapped first. A visible match skips that tap.
        if (AppHost.find(navigator, v -> v.isShown() && v instanceof TextView && ((TextView) v).getText().toString().equals(number)) == null) {
            host.tap(navigator, section);
        }
        host.tap(navigator, number);
        // Waits until the pager's current page holds the question whose paper number is
        // questionNo. Only then is that question's page laid out for the search below.
        assertTrue(host.until(() -> activity.getTest().getQuestionsData().get(
                ((ViewPager) activity.findViewById(R.id.test_question_pager)).getCurrentItem()).getQuestionNoOnPaper() == questionNo));
        // The pager also keeps neighbouring pages, so the question-number view is matched by its
        // text as well as its id to land on the right page.
        View shown = AppHost.find(activity.findViewById(R.id.test_question_pager),
                v -> v.getId() == R.id.tv_test_question_no && ((TextView) v).getText().toString().equals(number));
        View page = shown;
        while (page.findViewById(R.id.ll_test_options_container) == null) page = (View) page.getParent();
        AppHost.tap(((android.view.ViewGroup) page.findViewById(R.id.ll_test_options_container)).getChildAt(option));
        // The option index becomes a letter: 0 gives "a" and 1 gives "b". This is the form the
        // database row stores as the attempted answer.
        String letter = String.valueOf((char) ('a' + option));
        // Reads the question id at position questionNo - 1. This relies on the question list being
        // ordered by paper number, starting at 1.
        String qid = String.valueOf(activity.getTest().getQuestionsData().get(questionNo - 1).getQuestionId());
        // The answer is in the device's test_answer_details table once its database task has run.
        assertTrue(host.until(() -> {
            try {
                return host.inBackground(() -> AppController.database.getTestAnswerDao()
                        .fetchAllRowsForTestId(String.valueOf(activity.getTest().getTestId()), 1001)).stream()
                        .anyMatch(r -> String.valueOf(r.getQuestionId()).equals(qid) && r.getAttemptedAnswer().equals(letter));
            } catch (Exception e) {
                // inBackground declares a checked exception, which the condition lambda cannot
                // throw, so it is rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }));
    }

    /**
     * The latest dialog Robolectric recorded. If no new dialog has appeared, this can be an older
     * one, so callers that care also check isShowing.
     */
    private Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private TestReport result(String testId) throws Exception {
        // Fetched off the main thread through inBackground. getFirst throws NoSuchElementException
        // if the server returns no report.
        return host.inBackground(() -> AppController.appComponent.getApiService().getResultData(testId, PACKAGE).getFirst());
    }

    /** Submits the test from its submit button and the dialog's; the intent of the result screen it opens. */
    public static Intent submit(AppHost host, TestActivity activity) throws InterruptedException {
        // Submitting takes two presses: the activity's submit button opens a confirmation dialog,
        // and that dialog's own submitButton sends the test. nextStarted then returns the intent
        // the activity started.
        press(activity.findViewById(R.id.submitButton));
        press(ShadowDialog.getLatestDialog().findViewById(R.id.submitButton));
        return host.nextStarted();
    }

    private void assertResultOpened(Intent result, String testId) {
        assertNotNull(result);
        assertEquals("in.vision.galaxyclasses.app.component.result.activity.ResultActivity", result.getComponent().getClassName());
        // The result screen must receive the submitted test's id as its testId extra.
        assertEquals(testId, result.getStringExtra("testId"));
    }

    @Test
    public void resumeAfterPauseKeepsTheAnswers() throws Exception {
        TestActivity activity = openTest(host, "General Studies Mini Mock 1", "Start");
        answer(host, activity, "History", 2, 0);
        press(activity.findViewById(R.id.test_pause));
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's positive button finishes the activity. The test waits for that before
        // reopening the same test.
        assertTrue(host.until(activity::isFinishing));

        TestActivity resumed = openTest(host, "General Studies Mini Mock 1", "Resume");
        // Index 1 is paper question 2, answered with option 0, so its restored answer is "a".
        // Index 0 was never answered and reads as an empty string.
        assertEquals("a", resumed.getTest().getQuestionsData().get(1).getUserAnswer());
        assertEquals("", resumed.getTest().getQuestionsData().get(0).getUserAnswer());
    }

    @Test
    public void timeUpSubmitsTheTest() throws Exception {
        TestActivity activity = openTest(host, "Current Affairs Quick Test", "Start");
        answer(host, activity, "Current Affairs", 1, 1); // right: +2
        // Moves the main looper's clock six minutes ahead at once, so scheduled timers, including
        // the test's countdown, fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        // The time-up dialog is recognised by its continueButton, since older dialogs may still be
        // the latest one recorded.
        assertTrue(host.until(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.continueButton) != null));
        press(dialog().findViewById(R.id.continueButton));
        assertResultOpened(host.nextStarted(), "9002");
        // One right answer at +2 and no other attempts gives a score of 2, compared as a float
        // within 0.001.
        assertEquals(2f, result("9002").getSummary().getScore(), 0.001);
    }
}
