/*
 * Stand-in for material-calendarview's MaterialCalendarView (no AndroidX build of the library is
 * served): a month grid of day buttons with a top bar to move between months. A tap selects a
 * day within the allowed range and tells the date listener; moving tells the month listener. A
 * sideways fling moves a month as the library's pager does (to the left, the next month), taking
 * the touch from the day under the finger once it drags sideways.
 */
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MaterialCalendarView extends LinearLayout {
    private final LinearLayout topBar;
    private final TextView monthLabel;
    private final GridLayout grid;
    private Calendar shown = Calendar.getInstance();
    private CalendarDay selected;
    private Date minimum;
    private Date maximum;
    private OnDateSelectedListener dateListener;
    private OnMonthChangedListener monthListener;
    private final GestureDetector swipes;
    private float downX;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        topBar = new LinearLayout(context);
        Button previous = new Button(context);
        previous.setText("<");
        previous.setOnClickListener(v -> moveMonth(-1));
        monthLabel = new TextView(context);
        monthLabel.setGravity(Gravity.CENTER);
        Button next = new Button(context);
        next.setText(">");
        next.setOnClickListener(v -> moveMonth(1));
        topBar.addView(previous);
        topBar.addView(monthLabel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        topBar.addView(next);
        addView(topBar);
        grid = new GridLayout(context);
        grid.setColumnCount(7);
        addView(grid);
        showMonth();
        swipes = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    moveMonth(velocityX < 0 ? 1 : -1);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        swipes.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The down event has reached the detector through onInterceptTouchEvent already.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            swipes.onTouchEvent(event);
        }
        return true;
    }

    public void setTopbarVisible(boolean visible) {
        topBar.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        monthListener = listener;
    }

    /** Selects the day and shows its month. */
    public void setSelectedDate(CalendarDay day) {
        selected = day;
        shown = day.toCalendar();
        showMonth();
    }

    public CalendarDay getSelectedDate() {
        return selected;
    }

    /** The first day of the month on show. */
    public CalendarDay getCurrentDate() {
        return new CalendarDay(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), 1);
    }

    /** Shows the day's month without selecting it (there is no scrolling to smooth). */
    public void setCurrentDate(CalendarDay day, boolean useSmoothScroll) {
        // In the library, moving the pager to another month this way tells the month listener, but
        // this method does not call it.
        shown = day.toCalendar();
        showMonth();
    }

    public State state() {
        return new State();
    }

    /** The allowed range; edits take effect on commit. */
    public final class State {
        public StateBuilder edit() {
            return new StateBuilder();
        }
    }

    public final class StateBuilder {
        private Date min = minimum;
        private Date max = maximum;

        public StateBuilder setMinimumDate(Date date) {
            min = date;
            return this;
        }

        public StateBuilder setMaximumDate(Date date) {
            max = date;
            return this;
        }

        public void commit() {
            minimum = min;
            maximum = max;
            showMonth();
        }
    }

    /**
     * The library stops paging at the months of the minimum and maximum dates, but here any month
     * can be reached, with its out-of-range days disabled.
     */
    private void moveMonth(int by) {
        shown.add(Calendar.MONTH, by);
        showMonth();
        if (monthListener != null) {
            monthListener.onMonthChanged(this, new CalendarDay(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), 1));
        }
    }

    private void showMonth() {
        monthLabel.setText(shown.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()) + " " + shown.get(Calendar.YEAR));
        grid.removeAllViews();
        int year = shown.get(Calendar.YEAR);
        int month = shown.get(Calendar.MONTH);
        // Day 1 always lands in the first column and no weekday row is drawn, unlike the library,
        // which lines the days up under weekday labels.
        for (int day = 1; day <= shown.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            CalendarDay calendarDay = new CalendarDay(year, month, day);
            Button button = new Button(getContext());
            button.setText(String.valueOf(day));
            boolean allowed = isAllowed(calendarDay);
            button.setEnabled(allowed);
            boolean isSelected = selected != null && selected.getYear() == year && selected.getMonth() == month && selected.getDay() == day;
            button.setTextColor(isSelected ? Color.WHITE : allowed ? Color.BLACK : Color.GRAY);
            button.setBackgroundColor(isSelected ? Color.rgb(26, 58, 107) : Color.TRANSPARENT);
            button.setOnClickListener(v -> select(calendarDay));
            // Seven equal columns across the view's width, as the library's month grid has.
            button.setMinWidth(0);
            button.setMinimumWidth(0);
            button.setPadding(0, 0, 0, 0);
            GridLayout.LayoutParams cell = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            cell.width = 0;
            grid.addView(button, cell);
        }
    }

    private boolean isAllowed(CalendarDay day) {
        long time = day.toCalendar().getTimeInMillis();
        return (minimum == null || time >= startOfDay(minimum)) && (maximum == null || time <= startOfDay(maximum));
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return CalendarDay.from(calendar).toCalendar().getTimeInMillis();
    }

    private void select(CalendarDay day) {
        selected = day;
        showMonth();
        if (dateListener != null) {
            dateListener.onDateSelected(this, day, true);
        }
    }
}
