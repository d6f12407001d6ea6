/*
 * Stand-in for material-calendarview's CalendarDay (no AndroidX build of the library is served):
 * one day, its month zero-based as in java.util.Calendar.
 */
package com.prolificinteractive.materialcalendarview;

import java.util.Calendar;

/**
 * Unlike the library's CalendarDay, this class overrides neither equals nor hashCode, so two
 * instances of one day are not equal.
 */
public final class CalendarDay {
    private final int year;
    private final int month;
    private final int day;

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static CalendarDay from(Calendar calendar) {
        return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** A new Calendar at the start of this day. */
    public Calendar getCalendar() {
        return toCalendar();
    }

    Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }
}
