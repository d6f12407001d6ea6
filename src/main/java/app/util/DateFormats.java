/*
 * Holds lookup tables for date handling: month names, SimpleDateFormat patterns and a time zone
 * offset written as "HH:mm:ss" text, plus a helper that formats the current moment.
 * DateHelper.formatNow reads the current time from Calendar and passes it to
 * DateUtilsKt.formatDate with mask 2 and a null locale, so the default locale is used. The static
 * formatNow(helper, format, mask, o) overload swaps in SERVER_DEFAULT_FORMAT when bit 1 of the
 * mask is set. The extra Object argument is never read.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;
import java.util.Date;

public final class DateFormats {
    /**
     * Shared instance. DateHelper's constructor is private, so code outside DateFormats obtains a
     * helper only through this field.
     */
    public static final DateHelper defaultHelper = new DateHelper();

    public enum MonthName {
        /**
         * NONE sits at ordinal 0, so byIndex maps 1 to JAN through 12 to DEC, and index 0 gives
         * NONE with an empty value.
         */
        NONE(""),
        JAN("January"),
        FEB("February"),
        MAR("March"),
        APR("April"),
        MAY("May"),
        JUN("June"),
        JUL("July"),
        AUG("August"),
        SEP("September"),
        OCT("October"),
        NOV("November"),
        DEC("December");
        public final String getValue() {
            return this.value;
        }
        private final String value;

        MonthName(String value) {
            this.value = value;
        }

        public static final MonthCompanion Companion = new MonthCompanion();

        public static final class MonthCompanion {
            private MonthCompanion() {}
            /**
             * Indexes by ordinal with no range check. Any index outside 0..12 throws
             * ArrayIndexOutOfBoundsException.
             */
            public final MonthName byIndex(int index) {
                return MonthName.values()[index];
            }
        }

    }

    public enum DateFormat2 {
        SERVER_DEFAULT_FORMAT("yyyy-MM-dd'T'HH:mm:ssz"),
        SERVER_DEFAULT_FORMAT_NO_TIME("yyyy-MM-dd"),
        APP_DEFAULT_FORMAT("hh:mm a, MMM dd yyyy"),
        DATE_AND_YEAR("dd MMM, yyyy"),
        WEEK_DAY_DAY_MONTH_YEAR("EEE dd MMM, yyyy"),
        /**
         * The embedded newline puts the month and the day on separate lines.
         */
        MONTH_DATE_CALENDAR("MMM\ndd"),
        MONTH_DATE_CALENDAR_NEW("MMM dd"),
        TIME_AM_PM("hh:mm aa"),
        TIME_AM_PM_MONTH_DAY("hh:mm aa, MMM dd");

        private final String value;
        public final String getValue() {
            return value;
        }

        DateFormat2(String value) {
            this.value = value;
        }
    }

    public enum TimeZoneOffset {
        /**
         * durationToMillis reads this as 5 * 3,600,000 + 30 * 60,000 + 0 = 19,800,000 ms.
         */
        GMT_TO_IST("05:30:00");
        private final String value;
        public final String getValue() {
            return value;
        }
        TimeZoneOffset(String value) {
            this.value = value;
        }
    }

    public static final class DateHelper {
        private DateHelper() {}

        /**
         * When bit 1 of mask is set, the format argument is replaced by SERVER_DEFAULT_FORMAT.
         * Argument o is ignored.
         */
        public static String formatNow(DateHelper helper, DateFormat2 format, int mask, Object o) {
            if ((mask & 1) != 0) {
                format = DateFormat2.SERVER_DEFAULT_FORMAT;
            }
            return helper.formatNow(format);
        }

        public final Date now() {
            Date time = Calendar.getInstance().getTime();
            Intrinsics.checkNotNullExpressionValue(time, "getInstance().time");
            return time;
        }

        public final String formatNow(DateFormat2 format) {
            Intrinsics.checkNotNullParameter(format, "format");
            // Mask 2 tells the formatDate overload to replace the null locale with
            // Locale.getDefault().
            return DateUtilsKt.formatDate(this.now(), format, null, 2, null);
        }
    }
}
