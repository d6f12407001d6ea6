/*
 * Hosts a ScheduleFragment under BaseCalendarActivity. The fragment gets the programme from the
 * "package" extra and the selected date when it is created, and every later date change is
 * forwarded to it.
 */
package in.vision.galaxyclasses.app.component.classroom.activity;

import android.os.Bundle;

import app.base.BaseCalendarActivity;
import app.classroom.ScheduleFragment;

/**
 * A programme's schedule by day: the calendar picks the date and the ScheduleFragment lists that
 * day's classes of the programme in the "package" extra. ClassroomListActivity opens it from its
 * "my schedule" option.
 */
public final class ClassroomScheduleActivity extends BaseCalendarActivity<ScheduleFragment> {

    @Override
    protected ScheduleFragment createFragment() {
        ScheduleFragment fragment = new ScheduleFragment();
        Bundle args = new Bundle();
        // The extra is passed on as is; without one the fragment receives null under "package".
        args.putParcelable("package", getIntent().getParcelableExtra("package"));
        fragment.setArguments(args);
        // The date is set before the fragment's first load, which needs it.
        fragment.setDate(getSelectedDate(), false);
        return fragment;
    }

    @Override
    protected void onSelectedDateChanged(CalendarDate selectedDate) {
        ScheduleFragment fragment = getFragment();
        // Without a fragment the change is dropped; createFragment reads the selected date itself
        // when it builds one.
        if (fragment != null) {
            fragment.setDate(selectedDate, true);
        }
    }
}
