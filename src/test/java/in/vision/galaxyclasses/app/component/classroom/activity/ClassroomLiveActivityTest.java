package in.vision.galaxyclasses.app.component.classroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.classroom.ClassroomBottomSheet;
import app.classroom.ClassroomPackagesFragment;
import in.vision.galaxyclasses.app.R;
import start.AppHost;

/** The programme list opens a live programme's live class: the stream in live mode, and its recorded parts. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomLiveActivityTest {
    private SignedIn session;
    private ActivityController<ClassroomLiveActivity> controller;

    @After
    public void stop() {
        if (controller != null) controller.pause();
        session.host.stop();
    }

    @Test
    public void liveClassWithItsRecordedParts() throws Exception {
        session = new SignedIn();
        ClassroomListActivity host = Robolectric.buildActivity(ClassroomListActivity.class,
                new Intent(session.host.app, ClassroomListActivity.class).putExtra("package", session.programme)).setup().get();
        // the programme list, as the home screen's classroom tab shows it
        host.getSupportFragmentManager().beginTransaction().replace(R.id.fragment, new ClassroomPackagesFragment()).commitNow();
        assertTrue(session.host.until(() -> AppHost.shows(host.findViewById(R.id.fragment), "Current Affairs Live 2025")));
        View row = AppHost.find(host.findViewById(R.id.fragment), v -> v instanceof android.widget.TextView
                && ((android.widget.TextView) v).getText().toString().equals("Current Affairs Live 2025"));
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        Intent intent = session.host.nextStarted();
        assertEquals(ClassroomLiveActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(ClassroomLiveActivity.class, intent).setup();
        ClassroomLiveActivity screen = controller.get();

        assertTrue(session.host.until(() -> screen.findViewById(R.id.vid_view).isShown()));
        assertTrue(screen.findViewById(R.id.tv_live).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.vod_list).performClick();
        assertTrue(session.host.until(() -> sheet(screen) != null && sheet(screen).getView() != null
                && AppHost.shows(sheet(screen).getView(), "Part 1: Parliament this week")));
        View part = AppHost.find(sheet(screen).getView(), v -> v instanceof android.widget.TextView
                && ((android.widget.TextView) v).getText().toString().equals("Part 1: Parliament this week"));
        while (!part.hasOnClickListeners()) part = (View) part.getParent();
        part.performClick(); // plays the part in place of the stream
        assertTrue(session.host.until(() -> sheet(screen) == null || !sheet(screen).isAdded()));
    }

    private static ClassroomBottomSheet sheet(ClassroomLiveActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ClassroomBottomSheet) return (ClassroomBottomSheet) f;
        }
        return null;
    }
}
