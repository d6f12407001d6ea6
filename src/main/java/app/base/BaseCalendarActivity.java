/*
 * Hosts a collapsible month calendar above a fragment. onCreate inflates the layout, wires the
 * toolbar, hides the calendar, preselects the day getDaysOffset() days before today, then attaches
 * the subclass's fragment and calls onCalendarCreated. Taps on the title row toggle the calendar
 * through setCalendarVisible. The widget reports back through onDateSelected, which stores
 * selectedDate and forwards it to onSelectedDateChanged, and through onMonthChanged, which calls
 * onDateChanged and rewrites the title. The view fields are filled only in onCreate, so the other
 * view-touching methods need it to have run first.
 */
package app.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import app.base2.BaseStateFragment;
import app.core.prefs.IdRes;
import app.core.prefs.LayoutIds;
import app.util.DateFormats;

import com.google.android.material.appbar.AppBarLayout;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseCalendarActivity<FragmentType extends BaseStateFragment> extends BaseActivity implements OnDateSelectedListener, OnMonthChangedListener {

    /**
     * Backs findCachedView; it holds only views that were actually found.
     */
    public Map<Integer,View> viewCache17 = new LinkedHashMap();
    private Toolbar _toolBar;
    private AppBarLayout _appBar;
    private AppCompatTextView _title;
    private ImageView _arrow;
    private LinearLayout _clickableTitle;
    private MaterialCalendarView _calendarView;
    private FragmentType _fragment;
   /**
    * Placeholder until onCreate replaces it with the offset day, so subclasses should not rely on
    * this initial value.
    */
   private CalendarDate selectedDate = new CalendarDate(2019, 3, 6);
    /**
     * Days subtracted from today for the initial selection; with 2, a launch on day 10 of a month
     * selects day 8.
     */
    private final int daysOffset = 2;

    public final CalendarDate getSelectedDate() {
        return selectedDate;
    }

    private boolean isCalendarVisible() {
        ViewGroup calendarView = _calendarView;
        return calendarView.getVisibility() == View.VISIBLE;
    }

    /**
     * Null until onCreate has called createFragment.
     */
    protected final FragmentType getFragment() {
        FragmentType fragmentType = this._fragment;
        if (fragmentType != null) {
            return fragmentType;
        }
        return null;
    }

    protected int getDaysOffset() {
        return daysOffset;
    }

    /** Called at the end of {@link #onCreate(Bundle)} with the saved instance state. */
    protected void onCalendarCreated(Bundle savedInstanceState) {}

    /**
     * Shows or hides both the container and the widget, then turns the arrow 180 degrees one way
     * when the calendar ends up gone and back the other way when it is shown. The values 0 and 8
     * are View.VISIBLE and View.GONE.
     */
    public void setCalendarVisible(boolean visible) {
        FrameLayout
                calendarContainer = (FrameLayout) findCachedView(IdRes.calendar_container);
        calendarContainer.setVisibility(visible ? 0 : 8);
        ViewGroup calendarView = _calendarView;
        calendarView.setVisibility(visible ? View.VISIBLE : View.GONE);
        ImageView arrow = _arrow;
        ViewPropertyAnimator animate = arrow.animate();
        ViewGroup calendarView1 = _calendarView;
        animate.rotationBy(calendarView1.getVisibility() == 8 ? 180.0F : -180.0F).start();
        String s = " ";
        // When hidden, the title carries the selected day before the month name, e.g. day 8 gives
        // "8 " plus the name; when shown, only the month name appears.
        if (!visible)
            s = getSelectedDate().getDay() + s;
        else
            s = "";

        String
                title = s + DateFormats.MonthName.Companion.byIndex(selectedDate.getMonth()).getValue();
        AppCompatTextView calendarTitle = _title;
        calendarTitle.setText(title);
    }

    /**
     * Minimum and maximum go through two separate state edits, each committed on its own.
     */
    protected final void setDateRange(Date min, Date max) {
        MaterialCalendarView calendarView = _calendarView;
        calendarView.state().edit().setMinimumDate(min).commit();
        MaterialCalendarView calendarView1 = _calendarView;
        calendarView1.state().edit().setMaximumDate(max).commit();
    }

    protected abstract FragmentType createFragment();

    @Override
    public final void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        // The widget's month gets one added so CalendarDate holds the same one-based month that
        // onCreate derives from Calendar.MONTH.
        this.selectedDate = new CalendarDate(date.getYear(), date.getMonth() + 1, date.getDay());
        onSelectedDateChanged(selectedDate);
    }

     protected abstract void onSelectedDateChanged(CalendarDate selectedDate);

    @Override
    public final void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        onDateChanged(new CalendarDate(date.getYear(), date.getMonth() + 1, date.getDay()));
        String s = " ";
        if (!isCalendarVisible())
            s = this.getSelectedDate().getDay() + s;
        else
            s = "";

        String
                title = s + DateFormats.MonthName.Companion.byIndex(date.getMonth() + 1).getValue();
        AppCompatTextView calendarTitle = _title;
        calendarTitle.setText(title);
    }

    /** Called when the calendar shows another month. */
    protected void onDateChanged(CalendarDate newDate) {
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.resIdFirst);
        View toolbarView = findViewById(IdRes.toolbar);
        this._toolBar = (Toolbar) toolbarView;
        setTitle("");
        applyPrimaryStatusBar();
        Toolbar toolbar = this._toolBar;
        setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
        }

        View view = this.findViewById(IdRes.appBar);
        this._appBar = (AppBarLayout) view;
        view = this.findViewById(IdRes.title);
        this._title = (AppCompatTextView) view;
        view = this.findViewById(IdRes.arrow);
        this._arrow = (ImageView) view;
        view = this.findViewById(IdRes.ll_title);
        this._clickableTitle = (LinearLayout) view;
        LinearLayout clickableTitle = this._clickableTitle;

        clickableTitle.setOnClickListener(clicked -> setCalendarVisible(!isCalendarVisible()));
        View calendarViewFound = this.findViewById(IdRes.calendar);
        this._calendarView = (MaterialCalendarView) calendarViewFound;
        MaterialCalendarView calendarView = this._calendarView;

        calendarView.setTopbarVisible(false);
        calendarView = this._calendarView;

        // The calendar starts collapsed, so the first title tap calls setCalendarVisible(true).
        calendarView.setVisibility(View.GONE);
        calendarView = this._calendarView;

        calendarView.setOnDateChangedListener(this);
        calendarView = this._calendarView;

        calendarView.setOnMonthChangedListener(this);
        Calendar calendar = Calendar.getInstance();
        // Field 5 is Calendar.DAY_OF_MONTH; add rolls month and year as needed, so two days back
        // from day 1 lands on the previous month's end.
        calendar.add(5, -getDaysOffset());
        // Fields 1 and 2 are YEAR and the zero-based MONTH, hence the plus one.
        this.selectedDate = new CalendarDate(calendar.get(1), calendar.get(2) + 1, calendar.get(5));
        calendarView = this._calendarView;

        calendarView.setSelectedDate(CalendarDay.from(calendar));
        AppCompatTextView titleView = this._title;

        titleView.setText(DateFormats.MonthName.Companion.byIndex(this.selectedDate.getMonth()).getValue());
        // The fragment is created after the views and selection are ready, and onCalendarCreated
        // runs last so subclasses see both.
        this._fragment = this.createFragment();
        int containerId = IdRes.fragment_container;
        BaseStateFragment fragment = this._fragment;

        commitFragment(containerId, fragment, false, null);
        this.onCalendarCreated(savedInstanceState);
    }

    @Override
    public final void setContentView(int id) {
        super.setContentView(id);
    }

    /**
     * Looks up a view once and keeps it in viewCache17. A missing id is not stored, so later calls
     * search the hierarchy again and return null each time.
     */
    public View findCachedView(int resId) {
        Map<Integer,View> cache = viewCache17;
        View view = cache.get(resId);
        if (view == null) {
            view = findViewById(resId);
            if (view == null) {
                view = null;
            } else {
                cache.put(resId, view);
            }
        }
        return view;
    }

    /**
     * Plain year, month and day triple with value equality. No setters exist, so a value only
     * changes by building a new instance.
     */
    public static final class CalendarDate {
        private int year;
        private int month;
        private int day;

        /**
         * Compares the same three fields as equals, but a null argument throws
         * NullPointerException instead of returning false.
         */
        public final boolean isSameDate(CalendarDate other) {
            return year == other.year && month == other.month && day == other.day;
        }

        public final int getDay() {
            return day;
        }

        public final int getMonth() {
            return month;
        }

        public final int getYear() {
            return year;
        }

        public CalendarDate(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object)
                return true;
            if (!(object instanceof CalendarDate))
                return false;
            CalendarDate other = (CalendarDate)object;
            if (year != other.year)
                return false;
            if (month != other.month)
                return false;
            return day == other.day;
        }

        @Override
        public int hashCode() {
            // Combines the fields with multiplier 31; year 1, month 2, day 3 gives (31 + 2) * 31 +
            // 3 = 1026, and equal dates always hash alike.
            return (year * 31 + month) * 31 + day;
        }

        @Override
        public String toString() {
            return "CalenderDate(year=" + year + ", month=" + month + ", date=" + day + ")";
        }
    }

}
