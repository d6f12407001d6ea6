/*
 * Opens a programme's screen for a signed-in student and checks three paths from it. Back from a
 * section's classes must return to the section list. All Handouts must open a two-tab screen whose
 * second tab lists "Preamble". The schedule must show the empty-day message first, then lead
 * through January 2024 and its 8th to a class that opens the class screen. Started screens are not
 * launched by Robolectric, so each is built from the intent the host reports as started next.
 */
package in.vision.galaxyclasses.app.component.classroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import com.google.android.material.tabs.TabLayout;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        // The session opens the programme's screen and returns it, so each test starts on the
        // section list.
        screen = session.programme();
    }

    @After
    public void stop() {
        session.host.stop();
    }

    @Test
    public void backFromASectionsClassesReturnsToTheSections() throws Exception {
        session.host.tap(screen.findViewById(R.id.fragment), "Ancient History");
        assertTrue(session.host.until(() -> AppHost.shows(screen.findViewById(R.id.fragment), "Indus Valley Civilisation")));
        // Back must pop the class list and show the sections again, not close the activity.
        screen.onBackPressed();
        // Both conditions are required: the section is listed again and the class name is gone.
        assertTrue(session.host.until(() -> AppHost.shows(screen.findViewById(R.id.fragment), "Ancient History")
                && !AppHost.shows(screen.findViewById(R.id.fragment), "Indus Valley Civilisation")));
    }

    @Test
    public void allHandoutsBySection() throws Exception {
        session.host.tap(screen.getWindow().getDecorView(), "All Handouts");
        // The started intent is only recorded, so the test builds the handouts activity from it.
        Activity all = Robolectric.buildActivity(ClassroomAllHandoutsActivity.class, session.host.nextStarted()).setup().get();
        TabLayout tabs = all.findViewById(R.id.tabLayout);
        assertTrue(session.host.until(() -> tabs.getTabCount() == 2));
        // Tab 1 is the second section; its handout "Preamble" must appear in the fragment.
        tabs.getTabAt(1).select();
        assertTrue(session.host.until(() -> AppHost.shows(all.findViewById(R.id.fragment), "Preamble")));
    }

    @Test
    public void scheduleOfTheMonth() throws Exception {
        session.host.tap(screen.getWindow().getDecorView(), "My Schedule");
        ClassroomScheduleActivity schedule = Robolectric.buildActivity(ClassroomScheduleActivity.class, session.host.nextStarted()).setup().get();
        // The schedule opens on a day with no classes, so the empty message comes first.
        assertTrue(session.host.until(() -> AppHost.shows(schedule.getWindow().getDecorView(), "There are no classes on this day.")));
        schedule.findViewById(R.id.ll_title).performClick(); // opens the calendar
        MaterialCalendarView calendar = schedule.findViewById(R.id.calendar);
        assertTrue(AppHost.untilPlayed(() -> calendar.getWidth() > 0)); // laid out on a frame
        // Months are counted from 0 here, so year × 12 + month is 2024 × 12 for January 2024; from
        // March 2024, index 2024 × 12 + 2, two swipes are needed. Sixty swipes at most keep the
        // loop finite.
        for (int i = 0; i < 60 && calendar.getCurrentDate().getYear() * 12 + calendar.getCurrentDate().getMonth() > 2024 * 12; i++) {
            AppHost.swipe(calendar, "right"); // back a month, to January 2024
        }
        // Confirms that the loop stopped at January 2024, neither short of it nor past it.
        assertEquals(2024 * 12, calendar.getCurrentDate().getYear() * 12 + calendar.getCurrentDate().getMonth());
        // Day 8 is the calendar's button with that text.
        AppHost.find(calendar, v -> v instanceof Button && ((Button) v).getText().toString().equals("8")).performClick();
        schedule.findViewById(R.id.ll_title).performClick(); // closes it
        // With the calendar closed, the list for 8 January must show "The Vedic Age".
        assertTrue(session.host.until(() -> AppHost.shows(schedule.findViewById(R.id.fragment_container), "The Vedic Age")));
        session.host.tap(schedule.getWindow().getDecorView(), "Indus Valley Civilisation");
        // A tap on a class in the schedule starts the class screen.
        assertEquals(ClassroomActivity.class.getName(), session.host.nextStarted().getComponent().getClassName());
    }
}
