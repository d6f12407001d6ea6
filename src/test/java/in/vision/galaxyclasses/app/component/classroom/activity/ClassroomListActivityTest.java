package in.vision.galaxyclasses.app.component.classroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import classroom.ClassroomVideo;
import in.vision.galaxyclasses.app.R;
import start.AppHost;

/** A programme's screen: its sections and their classes, all its handouts and its schedule. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomListActivityTest {
    private SignedIn session;
    private ClassroomListActivity screen;

    @Before
    public void open() throws Exception {
        session = new SignedIn();
        screen = Robolectric.buildActivity(ClassroomListActivity.class,
                new Intent(session.host.app, ClassroomListActivity.class).putExtra("package", session.programme)).setup().get();
    }

    @After
    public void stop() {
        session.host.stop();
    }

    @Test
    public void sectionThenClassOpensTheClass() throws Exception {
        tap(screen, "Ancient History");
        tap(screen, "Indus Valley Civilisation");
        Intent next = session.host.nextStarted();
        assertEquals(ClassroomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(9001, ((ClassroomVideo) next.getParcelableExtra("video")).getLectureId());
        screen.onBackPressed(); // back to the sections
        assertTrue(session.host.until(() -> AppHost.shows(screen.findViewById(R.id.fragment), "Ancient History")));
    }

    @Test
    public void allHandoutsBySection() throws Exception {
        tap(screen, "All Handouts");
        Activity all = Robolectric.buildActivity(ClassroomAllHandoutsActivity.class, session.host.nextStarted()).setup().get();
        TabLayout tabs = all.findViewById(R.id.tabLayout);
        assertTrue(session.host.until(() -> tabs.getTabCount() == 2));
        tabs.getTabAt(1).select();
        assertTrue(session.host.until(() -> AppHost.shows(all.findViewById(R.id.fragment), "Preamble")));
    }

    @Test
    public void scheduleOfTheMonth() throws Exception {
        tap(screen, "My Schedule");
        ClassroomScheduleActivity schedule = Robolectric.buildActivity(ClassroomScheduleActivity.class, session.host.nextStarted()).setup().get();
        MaterialCalendarView calendar = schedule.findViewById(R.id.calendar);
        assertTrue(session.host.until(() -> AppHost.shows(schedule.getWindow().getDecorView(), "There are no classes on this day.")));
        schedule.onDateSelected(calendar, new CalendarDay(2024, 0, 8), true); // the student taps 8 January 2024
        assertTrue(session.host.until(() -> AppHost.shows(schedule.findViewById(R.id.fragment_container), "The Vedic Age")));
        tap(schedule, "Indus Valley Civilisation");
        assertEquals(ClassroomActivity.class.getName(), session.host.nextStarted().getComponent().getClassName());
    }

    /** Waits for the text, then taps the row or button that holds it. */
    private void tap(Activity activity, String text) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        assertTrue(text, session.host.until(() -> AppHost.shows(root, text)));
        View view = AppHost.find(root, v -> v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().equals(text));
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }
}
