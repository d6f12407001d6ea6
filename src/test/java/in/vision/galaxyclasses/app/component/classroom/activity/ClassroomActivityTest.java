/*
 * Opens one class's screen for a signed-in student and checks each part of it against the test
 * host's server. The video must play and move forward. A chat message must come back in the list
 * with the seeded reply. Every feedback question must be rated and the comment sent, after which
 * the server reports the feedback as submitted. The handout and the assignment question must be
 * downloaded to the app's folders. A picked PDF must be uploaded and reach the server byte for
 * byte. The programme and lecture parcels taken from the launch intent are kept so that later
 * server queries can name the same class.
 */
package in.vision.galaxyclasses.app.component.classroom.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.storage.DownloadFileHelper;
import classroom.ClassroomProgram;
import classroom.ClassroomVideo;
import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.R;
import start.AppHost;

/** A class's screen: its video, then tab by tab chat, feedback, handouts and assignments. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomActivityTest {
    private SignedIn session;
    private ClassroomProgram programme;
    private ClassroomVideo lecture;
    private org.robolectric.android.controller.ActivityController<ClassroomActivity> controller;
    private ClassroomActivity screen;

    @Before
    public void open() throws Exception {
        session = new SignedIn();
        // The intent from the session carries the programme under "package" and the lecture under
        // "video"; both are kept for the feedback query later.
        Intent opened = session.lecture("Ancient History", "Indus Valley Civilisation");
        programme = opened.getParcelableExtra("package");
        lecture = opened.getParcelableExtra("video");
        // setup takes the activity through create, start and resume, so the controller can pause
        // it in teardown.
        controller = Robolectric.buildActivity(ClassroomActivity.class, opened).setup();
        screen = controller.get();
    }

    @After
    public void stop() {
        // Pausing comes before stopping the host.
        controller.pause(); // stops the chat and info pollers
        session.host.stop();
    }

    @Test
    public void classVideoPlays() throws Exception {
        assertTrue(session.host.until(() -> shown(R.id.vid_view)));
        // The player belongs to the inner player view within the class's video view.
        Player player = ((StyledPlayerView) screen.findViewById(R.id.vid_view).findViewById(R.id.video_view)).getPlayer();
        assertTrue(AppHost.untilPlayed(player::isPlaying));
        long started = player.getCurrentPosition();
        // The start position is read only once playing, so this wait needs the position to grow.
        assertTrue(AppHost.untilPlayed(() -> player.getCurrentPosition() > started));
    }

    @Test
    public void chatSentThenReadBack() throws Exception {
        tab(R.id.chat);
        // The input field exists only once the chat fragment's view is created, so the test waits
        // for it before typing.
        assertTrue(session.host.until(() -> screen.findViewById(R.id.edt_msg_type) != null));
        ((EditText) screen.findViewById(R.id.edt_msg_type)).setText("Was Lothal a port?");
        screen.findViewById(R.id.fab_msg_send).performClick();
        assertTrue(session.host.until(() -> AppHost.shows(screen.findViewById(R.id.recycler_chat), "Was Lothal a port?")));
        // The seeded expert reply sits in a view with id right; the test searches the chat list
        // for that container.
        View reply = AppHost.find(screen.findViewById(R.id.recycler_chat), v -> v.getId() == R.id.right);
        assertTrue(AppHost.shows(reply, "largest Harappan sites")); // the seed's expert reply, in its container
    }

    @Test
    public void feedbackSubmitted() throws Exception {
        assertTrue(session.host.until(() -> shown(R.id.feedback)));
        screen.findViewById(R.id.feedback).performClick();
        // The pager is awaited until it has an adapter, since its pages come from the questions
        // loaded for the class.
        assertTrue(session.host.until(() -> shown(R.id.viewpager) && ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter() != null));
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // The last page holds the comment and the submit button, so every earlier page is a rated
        // question; with 4 pages, pages 0 to 2 are rated and page 3 is the form.
        int questions = pager.getAdapter().getCount() - 1;
        for (int q = 0; q < questions; q++) {
            // Pages are found by their layout position, not by child index.
            RatingBar stars = (RatingBar) AppHost.find(page(pager, q), v -> v instanceof RatingBar);
            AppHost.star(stars, 4);
            // A copy of q, made final for the lambda; the lambda cannot read the loop variable
            // itself.
            int next = q + 1;
            assertTrue(session.host.until(() -> pager.getCurrentItem() == next)); // a rated question moves on
        }
        View last = page(pager, questions);
        ((EditText) AppHost.find(last, v -> v instanceof EditText)).setText("Clear and useful");
        AppHost.press(last.findViewById(R.id.btn_submit));
        assertTrue(session.host.until(() -> shown(R.id.feedback_success_layout)));
        // The API call runs through inBackground; the first feedback record for this programme and
        // lecture must be marked submitted.
        assertTrue(session.host.inBackground(() -> AppController.appComponent.getApiService()
                .getClassroomFeedback(programme, lecture)).getFirst().isSubmitted());
    }

    @Test
    public void handoutDownloadedToTheAppsFolder() throws Exception {
        tab(R.id.handouts);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertTrue(session.host.until(() -> list != null && list.isShown() && list.getChildCount() > 0));
        // The size text stays empty until the file exists locally.
        assertEquals("", ((TextView) list.getChildAt(0).findViewById(R.id.icon_txt)).getText().toString()); // no size before the file is here
        list.getChildAt(0).findViewById(R.id.download).performClick();
        // The helper's path for a name of "x" is used only for its parent, the classroom download
        // folder.
        File folder = new DownloadFileHelper(screen).getDownloadFile(DownloadFileHelper.DownloadFolder.FOLDER_GALAXY_CLASSROOM, "x").getParentFile();
        // Exactly one non-empty file is expected, so the folder must hold nothing else at the
        // start.
        assertTrue(session.host.until(() -> folder.list() != null && folder.list().length == 1 && folder.listFiles()[0].length() > 0));
        // ISO-8859-1 maps every byte to one char, so binary content cannot disturb the "%PDF-"
        // prefix check.
        assertTrue(new String(Files.readAllBytes(folder.listFiles()[0].toPath()), "ISO-8859-1").startsWith("%PDF-"));
        long size = folder.listFiles()[0].length();
        // Once downloaded, the row shows the file's byte count followed by " B".
        assertTrue(session.host.until(() -> AppHost.shows(list.getChildAt(0), size + " B")));
    }

    @Test
    public void assignmentQuestionDownloaded() throws Exception {
        tab(R.id.assignment);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertTrue(session.host.until(() -> list != null && list.isShown() && list.getChildCount() > 0));
        list.getChildAt(0).findViewById(R.id.download_question).performClick();
        // The assignment question goes to its own folder under its server file name.
        File question = new DownloadFileHelper(screen).getDownloadFile(DownloadFileHelper.DownloadFolder.FOLDER_GALAXY_CLASSROOM_ASSIGNMENT, "ivc_assignment.pdf");
        assertTrue(session.host.until(() -> question.length() > 0));
    }

    @Test
    public void assignmentPdfUploadedAndSeenByTheServer() throws Exception {
        tab(R.id.assignment);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertTrue(session.host.until(() -> list != null && list.isShown() && list.getChildCount() > 0));
        View row = list.getChildAt(0);

        // The system's document picker stands in here: its result hands the app the picked file.
        row.findViewById(R.id.file_attachment).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The attachment button asks for a result from an activity that picks PDF files only.
        assertEquals("application/pdf", pick.getType());
        byte[] answer = "%PDF-1.4\n% map of the Harappan sites\n%%EOF\n".getBytes("ISO-8859-1");
        File picked = new File(screen.getCacheDir(), "answer.pdf");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(answer);
        }
        // The picker's result is delivered with RESULT_OK and the file's Uri, as the activity
        // would receive it from a real pick.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        row.findViewById(R.id.upload_assignment).performClick();
        // The server keeps uploads by two ids; the test waits until bytes are stored for the ids
        // in this seed, then compares them with the picked file.
        assertTrue(session.host.until(() -> session.host.server.assignmentUpload(1001, 80011) != null));
        assertArrayEquals(answer, session.host.server.assignmentUpload(1001, 80011));
        // After the upload, the row's status changes to "Submitted".
        assertTrue(session.host.until(() -> AppHost.shows(list, "Submitted")));
    }

    /** Taps the bottom navigation's item; its fragment takes the tab's place. */
    private void tab(int item) throws InterruptedException {
        // The fragment shown before the tap is kept, so the wait needs a different fragment
        // instance, and a resumed one.
        Fragment before = screen.getSupportFragmentManager().findFragmentById(R.id.fragments_container);
        screen.findViewById(item).performClick();
        assertTrue(session.host.until(() -> {
            Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.fragments_container);
            return shown != null && shown != before && shown.isResumed();
        }));
    }

    /** The page the pager shows for the position. */
    private static View page(ViewPager pager, int position) throws ReflectiveOperationException {
        // ViewPager.LayoutParams keeps each page's position in a private field, read here by
        // reflection after setAccessible.
        java.lang.reflect.Field at = ViewPager.LayoutParams.class.getDeclaredField("position");
        at.setAccessible(true);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (at.getInt(pager.getChildAt(i).getLayoutParams()) == position) return pager.getChildAt(i);
        }
        // No child has this position when the pager has not created that page yet.
        throw new AssertionError("no page " + position);
    }

    private boolean shown(int id) {
        // The view can be missing until its fragment or layout is in place, so null counts as not
        // shown.
        View view = screen.findViewById(id);
        return view != null && view.isShown();
    }
}
