/*
 * Robolectric tests drive the result screen end to end through a shared AppHost. Each test signs
 * in, submits an attempt of test 9001 through the test screen's helpers, and opens the resulting
 * intent with open(), which records the activity controller so that the @After method can pause,
 * stop and destroy every opened screen before it stops the host. Results reach the views
 * asynchronously, so the assertions poll with host.until. The helpers tab, count and bars find a
 * category's section fragment, read adapter sizes and pull the chart's values by reflection. The
 * tests cover the summary, compare, incorrect and bookmark views, re-attempting, and the solution
 * paper download.
 */
package in.vision.galaxyclasses.app.component.result.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.AppHost.find;
import static start.AppHost.press;
import static start.AppHost.shows;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import dialog.PdfListDialog;
import app.model.TestResult;
import app.result.summary.ResultSectionFragment;
import app.test.model.ResultFilter;
import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.component.test.activity.TestInstructionsActivity;
import in.vision.galaxyclasses.app.component.test.activity.TestActivity;
import in.vision.galaxyclasses.app.component.test.activity.TestActivityTest;
import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {
    private AppHost host;

    @Before
    public void signIn() throws Exception {
        host = new AppHost();
        // Every test needs a signed-in user, so a rejected sign-in fails the setup at once instead
        // of surfacing later as an empty screen.
        assertTrue(host.signIn("asha.verma@example.com", "Student@123"));
    }

    @After
    public void stop() {
        // A resumed result screen stays registered for download events; it leaves as the user leaves it.
        for (ActivityController<ResultActivity> screen : screens) screen.pause().stop().destroy();
        host.stop();
    }

    private final List<ActivityController<ResultActivity>> screens = new ArrayList<>();

    private ResultActivity open(Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its fragments are attached before the test reads any view.
        ActivityController<ResultActivity> screen = Robolectric.buildActivity(ResultActivity.class, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** The view of the question tab of that category. */
    private static View tab(ResultActivity result, ResultFilter category) {
        // Compares the "category" argument with ==, so the stored value must be the same instance
        // as the constant passed in; the first matching fragment wins, and null means no section
        // fragment for that category is attached.
        for (Fragment f : result.getSupportFragmentManager().getFragments()) {
            if (f instanceof ResultSectionFragment && f.getArguments().get("category") == category) return f.getView();
        }
        return null;
    }

    private static int count(View recycler) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) recycler).getAdapter();
        // -1 marks "no adapter yet", distinct from an empty list's 0, so a poll such as count(x)
        // == 4 keeps waiting until an adapter is set; a view that isn't a RecyclerView throws
        // ClassCastException.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** Asha takes test 9001 (two sections of two questions) on the test screen; the intent of the result screen it then opens. */
    private Intent submitAttempt() throws Exception {
        TestActivity test = TestActivityTest.openTest(host, "General Studies Mini Mock 1", "Start");
        TestActivityTest.answer(host, test, "History", 1, 1); // right: +2
        TestActivityTest.answer(host, test, "History", 2, 2); // wrong: -2/3
        TestActivityTest.answer(host, test, "Geography", 3, 2); // right: +2
        // submit yields the intent started after submission, and the class check makes sure it
        // targets the result screen.
        Intent result = TestActivityTest.submit(host, test);
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        return result;
    }

    /** The bars the comparison chart was given, by their data set's label. */
    private static Map<String, Float> bars(View chart) throws ReflectiveOperationException {
        // getDeclaredField sees only fields declared on BarChart itself, not inherited ones, and
        // throws NoSuchFieldException otherwise; setAccessible lets the test read the field though
        // it isn't public.
        Field data = BarChart.class.getDeclaredField("data");
        data.setAccessible(true);
        Map<String, Float> bars = new HashMap<>();
        // Each data set contributes only its first entry's y value under its label, and a later
        // set with the same label overwrites an earlier one: a set "You" whose bar is 3.33 gives
        // "You" → 3.33.
        for (BarDataSet set : ((BarData) data.get(chart)).getDataSets()) bars.put(set.getLabel(), set.getEntries().get(0).getY());
        return bars;
    }

    @Test
    public void tabsShowTheServersResultOfASubmittedAttempt() throws Exception {
        submitAttempt();

        // The package's test list opens the result of a completed test.
        host.tap(TestActivityTest.testList(host).findViewById(android.R.id.content), "General Studies Mini Mock 1");
        // Robolectric records a started activity without launching it, so the result screen is
        // built from the recorded intent by hand.
        Intent intent = host.nextStarted();
        assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
        ResultActivity result = open(intent);

        // Summary: score, rank among the three who submitted, sections.
        TextView score = result.findViewById(R.id.score_view).findViewById(R.id.text_view);
        // 2 − 2/3 + 2 = 3.333…, shown to two places as "3.33"; the poll waits because the score
        // arrives after the screen opens.
        assertTrue(host.until(() -> score.getText().toString().equals("3.33")));
        // Rank 2 out of a total of 3 who submitted.
        assertEquals("2", ((TextView) result.findViewById(R.id.rank_view).findViewById(R.id.text_view)).getText().toString());
        assertEquals("3", ((TextView) result.findViewById(R.id.rank_view).findViewById(R.id.total_text_view)).getText().toString());
        assertEquals("2", ((TextView) result.findViewById(R.id.correct_text)).getText().toString());
        View sections = result.findViewById(R.id.sectional_recycler);
        // The adapter must hold four items and the rows must show both section names before the
        // summary counts as loaded.
        assertTrue(host.until(() -> count(sections) == 4 && shows(sections, "History") && shows(sections, "Geography")));

        // Compare: the leaderboard of all three, Priya (5.33) first, and the chart of the scores.
        press(result.findViewById(R.id.compare_yourself));
        View board = result.findViewById(R.id.leader_board_recycler);
        assertTrue(host.until(() -> count(board) == 3 && shows(((ViewGroup) board).getChildAt(0), "Priya")));
        assertTrue(result.findViewById(R.id.chart).isShown());
        Map<String, Float> bars = bars(result.findViewById(R.id.chart));
        // The 0.01 tolerance absorbs the float rounding of scores made of thirds.
        assertEquals(3.33f, bars.get("You"), 0.01f);
        assertEquals(5.33f, bars.get("Topper"), 0.01f);
        assertEquals(4f, bars.get("Average"), 0.01f);
        assertEquals(6, ((RecyclerView) result.findViewById(R.id.data_recycler)).getAdapter().getItemCount());

        // The incorrect tab lists the sections; History opens on its one wrong question.
        ((TabLayout) result.findViewById(R.id.tab_layout)).getTabAt(1).select();
        View tab = tab(result, ResultFilter.INCORRECT);
        assertTrue(host.until(() -> shows(tab, "History")));
        // The heading is matched by exact text; its parent row also holds the question list that
        // pressing the heading fills.
        View heading = find(tab, v -> v instanceof TextView && ((TextView) v).getText().toString().equals("History"));
        press(heading);
        View questions = ((View) heading.getParent()).findViewById(R.id.recycler_view);
        // Both the adapter count and the laid-out child count must be 1, so a real row view exists
        // before it is pressed.
        assertTrue(host.until(() -> count(questions) == 1 && ((ViewGroup) questions).getChildCount() == 1));

        // The question opens in the details pager, marked wrong.
        press(((ViewGroup) questions).getChildAt(0));
        QuestionDetailsActivity detail = host.opened(QuestionDetailsActivity.class);
        // The test is set in two languages.
        assertEquals(2, detail.getIntent().getIntExtra("languages", 0));
        androidx.viewpager.widget.ViewPager pager = detail.findViewById(R.id.view_pager);
        // One page only, because only the section's single wrong question is passed to the pager.
        assertTrue(host.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1));
        ImageView status = detail.findViewById(R.id.image_view);
        assertTrue(status.isShown());
        // getCreatedFromResId tells which drawable resource the image was made from, so the check
        // is on the resource, not on pixels.
        assertEquals(R.drawable.cross_open, shadowOf(status.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void reAttemptResetsTheTestAndOpensItsInstructions() throws Exception {
        ResultActivity result = open(submitAttempt());
        Toolbar toolbar = result.findViewById(R.id.toolbar);
        // The re-attempt item becomes visible only after loading, so the test waits for it before
        // clicking.
        assertTrue(host.until(() -> toolbar.getMenu().findItem(R.id.menu_result_activity_re_attempt_test).isVisible()));
        shadowOf(result).clickMenuItem(R.id.menu_result_activity_re_attempt_test);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Confirming the dialog starts the instructions screen for the same test id.
        Intent instructions = host.nextStarted();
        assertEquals(TestInstructionsActivity.class.getName(), instructions.getComponent().getClassName());
        assertEquals("9001", instructions.getStringExtra("testId"));
        assertTrue(result.isFinishing());
        // The server has forgotten the attempt: the test can be started again.
        assertEquals(Integer.valueOf(0), ((TestResult) instructions.getParcelableExtra("testStatus")).getStatus());
    }

    @Test
    public void solutionPaperDownloadsAndOpens() throws Exception {
        ResultActivity result = open(submitAttempt());
        // The papers arrive with the result; until then the menu item says there are none.
        assertTrue(host.until(() -> {
            // Each poll opens the info dialog; any other dialog than the paper list is dismissed
            // before the next try, so dialogs don't pile up.
            shadowOf(result).clickMenuItem(R.id.menu_result_activity_info);
            if (ShadowDialog.getLatestDialog() instanceof PdfListDialog) return true;
            ShadowDialog.getLatestDialog().dismiss();
            return false;
        }));
        // The list of papers inside the PdfListDialog just shown.
        View papers = ShadowDialog.getLatestDialog().findViewById(R.id.pdfList);
        assertTrue(host.until(() -> shows(papers, "Solutions of Mini Mock 1")));
        press(((ViewGroup) papers).getChildAt(0));

        // Fetched from the S3 stand-in into the app's pdf folder, then handed to a PDF viewer.
        Intent viewer = host.nextStarted();
        // The viewer gets the downloaded file's URI, and the file must exist with content in the
        // app's external "pdf" folder.
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertTrue(viewer.getData().toString().endsWith("pdf/solutions.pdf"));
        assertTrue(new File(host.app.getExternalFilesDir("pdf"), "solutions.pdf").length() > 0);
    }

    @Test
    public void bookmarkFromAllShowsInTheBookmarkTabAndOnTheServer() throws Exception {
        ResultActivity result = open(submitAttempt());
        View bookmarks = tab(result, ResultFilter.BOOKMARK);
        // Before anything is bookmarked, the bookmark tab shows its empty message.
        assertTrue(host.until(() -> shows(bookmarks, "No questions bookmark")));

        View all = tab(result, ResultFilter.ALL);
        assertTrue(host.until(() -> shows(all, "History")));
        View heading = find(all, v -> v instanceof TextView && ((TextView) v).getText().toString().equals("History"));
        press(heading);
        ViewGroup questions = ((View) heading.getParent()).findViewById(R.id.recycler_view);
        // History holds two questions in the all view, and both rows must be laid out before one
        // is tapped.
        assertTrue(host.until(() -> questions.getChildCount() == 2));
        // Bookmarks the first of History's two questions.
        press(questions.getChildAt(0).findViewById(R.id.bookmark_image));

        assertTrue(host.until(() -> count(bookmarks.findViewById(R.id.recycler_view)) == 1 && bookmarks.findViewById(R.id.recycler_view).isShown()));
        assertTrue(host.until(() -> {
            try {
                // The API call runs through host.inBackground and checks that question 90011 comes
                // back bookmarked in the stored result.
                return host.inBackground(() -> AppController.appComponent.getApiService().getResultData("9001", "501")
                        .getFirst().getQuestions().stream().anyMatch(q -> q.getQid() == 90011 && q.isBookmarked()));
            } catch (Exception e) {
                // Checked exceptions from the call are rethrown unchecked, so a failing request
                // surfaces as an error rather than as a false poll result.
                throw new IllegalStateException(e);
            }
        }));
    }
}

