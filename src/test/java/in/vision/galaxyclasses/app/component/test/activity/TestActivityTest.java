package in.vision.galaxyclasses.app.component.test.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppHost.press;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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
import app.model.TestResult;
import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.R;
import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    private static final String PACKAGE = "501";
    private AppHost host;

    @Before
    public void signIn() throws Exception {
        host = new AppHost();
        assertTrue(host.signIn("asha.verma@example.com", "Student@123"));
    }

    @After
    public void stop() {
        host.stop();
    }

    /** Opens the test's instructions with the intent the test list builds, taps its button and opens the test. */
    private TestActivity openTest(String testId, String button) throws Exception {
        List<TestResult> list = host.inBackground(() -> AppController.appComponent.getApiService().getTestListForPackage(PACKAGE, 1).getFirst());
        TestResult row = null;
        for (TestResult r : list) if (String.valueOf(r.getTestId()).equals(testId)) row = r;
        Intent intent = new Intent(host.app, TestInstructionsActivity.class)
                .putExtra("packageId", PACKAGE).putExtra("testStatus", row).putExtra("testId", testId);
        TestInstructionsActivity instructions = Robolectric.buildActivity(TestInstructionsActivity.class, intent).setup().get();
        TextView start = instructions.findViewById(R.id.startButton);
        assertTrue(host.until(() -> start.isEnabled()));
        assertEquals(button, start.getText().toString());
        press(start);
        Intent test = host.nextStarted();
        assertEquals(TestActivity.class.getName(), test.getComponent().getClassName());
        TestActivity activity = Robolectric.buildActivity(TestActivity.class, test).setup().get();
        assertTrue(host.until(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE));
        return activity;
    }

    /** Shows the question and taps one of its options (0 is a). */
    private void answer(TestActivity activity, int questionNo, int option) throws Exception {
        activity.navigateToQuestion(questionNo);
        shadowOf(Looper.getMainLooper()).idle();
        View number = AppHost.find(activity.findViewById(R.id.test_question_pager),
                v -> v.getId() == R.id.tv_test_question_no && ((TextView) v).getText().toString().equals(String.valueOf(questionNo)));
        View page = number;
        while (page.findViewById(R.id.ll_test_options_container) == null) page = (View) page.getParent();
        press(((android.view.ViewGroup) page.findViewById(R.id.ll_test_options_container)).getChildAt(option));
        String letter = String.valueOf((char) ('a' + option));
        String qid = String.valueOf(activity.getTest().getQuestionsData().get(questionNo - 1).getQuestionId());
        // The answer is in the device's test_answer_details table once its database task has run.
        assertTrue(host.until(() -> {
            try {
                return host.inBackground(() -> AppController.database.getTestAnswerDao()
                        .fetchAllRowsForTestId(String.valueOf(activity.getTest().getTestId()), 1001)).stream()
                        .anyMatch(r -> String.valueOf(r.getQuestionId()).equals(qid) && r.getAttemptedAnswer().equals(letter));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
    }

    private Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private TestReport result(String testId) throws Exception {
        return host.inBackground(() -> AppController.appComponent.getApiService().getResultData(testId, PACKAGE).getFirst());
    }

    private void assertResultOpened(String testId) throws InterruptedException {
        Intent result = host.nextStarted();
        assertNotNull(result);
        assertEquals("in.vision.galaxyclasses.app.component.result.activity.ResultActivity", result.getComponent().getClassName());
        assertEquals(testId, result.getStringExtra("testId"));
    }

    @Test
    public void takeShortTestFromInstructionsToResult() throws Exception {
        TestActivity activity = openTest("9001", "Start");
        answer(activity, 1, 1); // right: +2
        answer(activity, 2, 2); // wrong: -2/3
        answer(activity, 3, 2); // right: +2; question 4 stays unanswered
        press(activity.findViewById(R.id.submitButton));
        press(dialog().findViewById(R.id.submitButton));
        assertResultOpened("9001");
        TestReport report = result("9001");
        assertEquals(3.33f, report.getSummary().getScore(), 0.001);
        assertEquals(Integer.valueOf(2), report.getSummary().getCorrect());
        assertEquals(Integer.valueOf(1), report.getSummary().getIncorrect());
        // Priya's 6.67 is ahead, Karan's 1.33 behind.
        assertEquals(Integer.valueOf(2), report.getSummary().getRank());
        assertEquals(Integer.valueOf(3), report.getSummary().getTotalStudents());
    }

    @Test
    public void resumeAfterPauseKeepsTheAnswers() throws Exception {
        TestActivity activity = openTest("9001", "Start");
        answer(activity, 2, 0);
        press(activity.findViewById(R.id.test_pause));
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(host.until(activity::isFinishing));

        TestActivity resumed = openTest("9001", "Resume");
        assertEquals("a", resumed.getTest().getQuestionsData().get(1).getUserAnswer());
        assertEquals("", resumed.getTest().getQuestionsData().get(0).getUserAnswer());
    }

    @Test
    public void timeUpSubmitsTheTest() throws Exception {
        TestActivity activity = openTest("9002", "Start");
        answer(activity, 1, 1); // right: +2
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        assertTrue(host.until(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.continueButton) != null));
        press(dialog().findViewById(R.id.continueButton));
        assertResultOpened("9002");
        assertEquals(2f, result("9002").getSummary().getScore(), 0.001);
    }
}
