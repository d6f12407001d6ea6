/*
 * Static extension-style helpers for Date, String and millisecond counts, all using patterns from
 * DateFormats.DateFormat2 via getFormatter2. Server strings are parsed by parseServerDateTime or
 * parseDateOnly. The convert methods then reformat the result, or return the input unchanged when
 * any step fails. Each overload that takes an int mask and an Object fills in defaults: each set
 * bit replaces one parameter, and the Object is unused. Offsets written as "HH:mm:ss" flow through
 * durationToMillis into plusMillis, which shifts a Date by that many milliseconds.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class DateUtilsKt {
    public static final Date plusMillis(Date date, long millis) {
        Intrinsics.checkNotNullParameter(date, "<this>");
        // A negative millis moves the date backwards.
        return new Date(date.getTime() + millis);
    }

    public static final Date plusDuration(Date date, String duration) {
        Intrinsics.checkNotNullParameter(date, "<this>");
        Intrinsics.checkNotNullParameter(duration, "duration");
        return plusMillis(date, durationToMillis(duration));
    }

    public static final Date plusTimeZoneOffset(Date date, DateFormats.TimeZoneOffset timeConverter) {
        Intrinsics.checkNotNullParameter(date, "<this>");
        Intrinsics.checkNotNullParameter(timeConverter, "timeConverter");
        // For GMT_TO_IST ("05:30:00") this adds 19,800,000 ms to the instant.
        return plusDuration(date, timeConverter.getValue());
    }

    public static final String twoDigits(int i) {
        // Pads values below 10 with a leading zero: 7 gives "07", 12 gives "12".
        return Intrinsics.stringPlus(i < 10 ? "0" : "", Integer.valueOf(i));
    }

    /**
     * Parses the string with the given pattern and reads DAY_OF_MONTH from a Calendar in the
     * default time zone. Any exception, including a parse failure, is printed and null is
     * returned.
     */
    public static final Integer getDayOfMonth(String $this$getDayOfMonth, DateFormats.DateFormat2 format, Locale locale) {
        Intrinsics.checkNotNullParameter($this$getDayOfMonth, "<this>");
        Intrinsics.checkNotNullParameter(format, "format");
        Intrinsics.checkNotNullParameter(locale, "locale");
        Integer day = null;
        try {
            Date date = getFormatter2(format, locale).parse($this$getDayOfMonth);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            day = Integer.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return day;
    }

    /**
     * Bit 1 selects SERVER_DEFAULT_FORMAT and bit 2 selects the default locale.
     */
    public static Integer getDayOfMonth(String str, DateFormats.DateFormat2 dateFormat2, Locale locale, int i, Object obj) {
        if ((i & 1) != 0) {
            dateFormat2 = DateFormats.DateFormat2.SERVER_DEFAULT_FORMAT;
        }
        if ((i & 2) != 0) {
            locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        }
        return getDayOfMonth(str, dateFormat2, locale);
    }

    public static final long millisBetween(Date date, Date other) {
        Intrinsics.checkNotNullParameter(date, "<this>");
        Intrinsics.checkNotNullParameter(other, "other");

        // Positive when other is later. For example, date 1000 and other 4000 give 3000.
        return other.getTime() - date.getTime();
    }

    public static final long durationToMillis(String $this$durationToMillis) {
        Intrinsics.checkNotNullParameter($this$durationToMillis, "<this>");
        // "05:30:00" splits into ["05", "30", "00"], giving 5 * 3,600,000 + 30 * 60,000 + 0 =
        // 19,800,000.
        List timeParts = StringsKt.split(($this$durationToMillis), new String[]{":"}, false, 0);
        long millis = 0;
        try {
            millis = (Long.parseLong((String) timeParts.get(0)) * ((long) 3600000)) + 0;
            millis += Long.parseLong((String) timeParts.get(1)) * 60000;
            millis += Long.parseLong((String) timeParts.get(2)) * 1000;
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return millis;
    }

    public static final String convertServerDateTime(String $this$convertServerDateTime, DateFormats.DateFormat2 format2, Locale locale) {
        Intrinsics.checkNotNullParameter($this$convertServerDateTime, "<this>");
        Intrinsics.checkNotNullParameter(format2, "format");
        Intrinsics.checkNotNullParameter(locale, "locale");
        // Starting from the input means any failure below returns the original text unchanged.
        String output = $this$convertServerDateTime;
        try {
            Date date = parseServerDateTime($this$convertServerDateTime, locale);
            if (date != null) {
                String formatted = getFormatter2(format2, locale).format(date);
                if (formatted != null) {
                    output = formatted;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return output;
    }

    /**
     * Bit 1 selects APP_DEFAULT_FORMAT and bit 2 selects the default locale.
     */
    public static String convertServerDateTime(String str, DateFormats.DateFormat2 dateFormat2, Locale locale, int i, Object obj) {
        if ((i & 1) != 0) {
            dateFormat2 = DateFormats.DateFormat2.APP_DEFAULT_FORMAT;
        }
        if ((i & 2) != 0) {
            locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        }
        return convertServerDateTime(str, dateFormat2, locale);
    }

    /**
     * Same flow as convertServerDateTime, but parses with the date-only pattern. The parsed Date
     * is midnight in the formatter's zone, so any time fields in the output pattern show midnight.
     */
    public static final String convertServerDate(String $this$convertServerDate, DateFormats.DateFormat2 format2, Locale locale) {
        Intrinsics.checkNotNullParameter($this$convertServerDate, "<this>");
        Intrinsics.checkNotNullParameter(format2, "format");
        Intrinsics.checkNotNullParameter(locale, "locale");
        String output = $this$convertServerDate;
        try {
            Date date = parseDateOnly($this$convertServerDate, locale);
            if (date != null) {
                String formatted = getFormatter2(format2, locale).format(date);
                if (formatted != null) {
                    output = formatted;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return output;
    }

    public static String convertServerDate(String str, DateFormats.DateFormat2 dateFormat2, Locale locale, int i, Object obj) {
        if ((i & 1) != 0) {
            dateFormat2 = DateFormats.DateFormat2.APP_DEFAULT_FORMAT;
        }
        if ((i & 2) != 0) {
            locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        }
        return convertServerDate(str, dateFormat2, locale);
    }

    public static final SimpleDateFormat getFormatter2(DateFormats.DateFormat2 format, Locale locale) {
        Intrinsics.checkNotNullParameter(format, "format");
        Intrinsics.checkNotNullParameter(locale, "locale");
        // Builds a fresh SimpleDateFormat on every call. Callers therefore never share one of
        // these mutable formatters across threads.
        return new SimpleDateFormat(format.getValue(), locale);
    }

    public static final String formatClock(long $this$formatClock) {
        // 3,725,000 ms gives 3725 s, which formats as "01:02:05". Sub-second remainders are
        // truncated, and hours of 100 or more keep all their digits.
        long totalSeconds = $this$formatClock / ((long) 1000);
        long remainingSeconds = totalSeconds % ((long) 3600);
        int hours = (int) (totalSeconds / ((long) 3600));
        int minutes = (int) (remainingSeconds / ((long) 60));
        int seconds = (int) (remainingSeconds % ((long) 60));
        return twoDigits(hours) + ":" + twoDigits(minutes) + ":" + twoDigits(seconds);
    }

    public static final String formatHoursMinutes(long $this$formatHoursMinutes) {
        long totalSeconds = $this$formatHoursMinutes / ((long) 1000);
        long remainingSeconds = totalSeconds % ((long) 3600);
        // 5,400,000 ms gives "1 hrs 30 mins". There is no padding and seconds are dropped.
        return ((int) (totalSeconds / ((long) 3600))) + " hrs " + ((int) (remainingSeconds / ((long) 60))) + " mins";
    }

    public static final Date parseDateOnly(String $this$parseDateOnly, Locale locale) {
        Intrinsics.checkNotNullParameter($this$parseDateOnly, "<this>");
        Intrinsics.checkNotNullParameter(locale, "locale");
        Date date = null;
        try {
            // Only a ParseException is caught and turned into null. Other exceptions propagate.
            date = getFormatter2(DateFormats.DateFormat2.SERVER_DEFAULT_FORMAT_NO_TIME, locale).parse($this$parseDateOnly);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static Date parseDateOnly(String str, Locale locale, int i, Object obj) {
        if ((i & 1) != 0) {
            locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        }
        return parseDateOnly(str, locale);
    }

    public static final Date parseServerDateTime(String $this$parseServerDateTime, Locale locale) {
        Intrinsics.checkNotNullParameter($this$parseServerDateTime, "<this>");
        Intrinsics.checkNotNullParameter(locale, "locale");
        Date date = null;
        try {
            // The pattern ends in 'z', so the text must carry a time zone SimpleDateFormat can
            // read.
            date = getFormatter2(DateFormats.DateFormat2.SERVER_DEFAULT_FORMAT, locale).parse($this$parseServerDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static Date parseServerDateTime(String str, Locale locale, int i, Object obj) {
        if ((i & 1) != 0) {
            locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        }
        return parseServerDateTime(str, locale);
    }

    public static final String formatDate(Date $this$formatDate, DateFormats.DateFormat2 format, Locale locale) {
        Intrinsics.checkNotNullParameter($this$formatDate, "<this>");
        Intrinsics.checkNotNullParameter(format, "format");
        Intrinsics.checkNotNullParameter(locale, "locale");
        String format2 = getFormatter2(format, locale).format($this$formatDate);
        Intrinsics.checkNotNullExpressionValue(format2, "getFormatter(format, locale).format(this)");
        return format2;
    }

    public static String formatDate(Date date, DateFormats.DateFormat2 dateFormat2, Locale locale, int i, Object obj) {
        // Only bit 2 is honoured, to select the default locale. The format must always be passed
        // in.
        if ((i & 2) != 0) {
            locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        }
        return formatDate(date, dateFormat2, locale);
    }
}
