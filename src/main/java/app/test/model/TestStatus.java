/*
 * Classifies a test's timing from server start and end date strings plus optional buffers in
 * milliseconds, through the companion StatusCalculator. getStatus parses both dates, widens the
 * window by moving the start earlier by the start buffer and the end later by the end buffer, then
 * places the current system time in one of five consecutive ranges. A missing or unparsable date
 * yields ERROR. isActiveOrBuffering groups the three states that fall inside the widened window.
 */
package app.test.model;

import java.util.Arrays;
import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.util.DateUtilsKt;

public enum TestStatus {
    NOT_STARTED,
    INSIDE_START_BUFFER,
    ACTIVE,
    INSIDE_END_BUFFER,
    FINISHED,
    ERROR;
    
    public static final StatusCalculator Companion = new StatusCalculator(null);

    public static final class StatusCalculator {
        private StatusCalculator() {
        }

        private final Date addMillisToDate(String serverDate, Long offsetMillis) {
            Date result;
            Date parsedDate;
            // A null string or failed parse gives null; a null offset counts as 0, so the parsed
            // date comes back unshifted.
            if (serverDate != null && (parsedDate = DateUtilsKt.parseServerDateTime(serverDate, null, 1, null)) != null) {
                result = DateUtilsKt.plusMillis(parsedDate, offsetMillis == null ? 0L : offsetMillis.longValue());
            } else {
                result = null;
            }
            return result;
        }

        private final Date subtractMillisFromDate(String serverDate, Long offsetMillis) {
            Date result;
            Date parsedDate;
            if (serverDate != null && (parsedDate = DateUtilsKt.parseServerDateTime(serverDate, null, 1, null)) != null) {
                // The offset is negated, so a positive buffer moves the date earlier.
                result = DateUtilsKt.plusMillis(parsedDate, -1 * (offsetMillis == null ? 0L : offsetMillis.longValue()));
            } else {
                result = null;
            }
            return result;
        }

        // The start buffer opens before the start date and the end buffer closes after the end date.
        public final TestStatus getStatus(String serverStartDate, String serverEndDate, Long startBufferMillis, Long endBufferMillis) {
            Date startDate;
            Date endDate;
            long startTime;
            long endTime;
            long bufferedStartTime;
            long bufferedEndTime;
            // -1 marks a date that is missing or could not be parsed.
            if (serverStartDate != null && (startDate = DateUtilsKt.parseServerDateTime(serverStartDate, null, 1, null)) != null) {
                startTime = startDate.getTime();
            } else {
                startTime = -1;
            }
            if (serverEndDate != null && (endDate = DateUtilsKt.parseServerDateTime(serverEndDate, null, 1, null)) != null) {
                endTime = endDate.getTime();
            } else {
                endTime = -1;
            }
            if (startTime != -1 && endTime != -1) {
                // If the shifted date cannot be computed, the unbuffered start is used, and the
                // end below falls back the same way.
                Date subtractMillisFromDate = subtractMillisFromDate(serverStartDate, startBufferMillis);
                if (subtractMillisFromDate == null) {
                    bufferedStartTime = startTime;
                } else {
                    bufferedStartTime = subtractMillisFromDate.getTime();
                }
                Date addMillisToDate = addMillisToDate(serverEndDate, endBufferMillis);
                if (addMillisToDate == null) {
                    bufferedEndTime = endTime;
                } else {
                    bufferedEndTime = addMillisToDate.getTime();
                }
                long currentTimeMillis = System.currentTimeMillis();
                // With start 10:00, end 11:00, a 15-minute start buffer and a 30-minute end
                // buffer: before 9:45 is NOT_STARTED, 9:45 up to 10:00 is INSIDE_START_BUFFER,
                // 10:00 up to 11:00 is ACTIVE, 11:00 up to 11:30 is INSIDE_END_BUFFER, and 11:30
                // onward is FINISHED; each lower bound is inclusive.
                if (currentTimeMillis < bufferedStartTime) {
                    return TestStatus.NOT_STARTED;
                }
                if (bufferedStartTime <= currentTimeMillis && currentTimeMillis < startTime) {
                    return TestStatus.INSIDE_START_BUFFER;
                }
                if (startTime <= currentTimeMillis && currentTimeMillis < endTime) {
                    return TestStatus.ACTIVE;
                }
                if (endTime <= currentTimeMillis && currentTimeMillis < bufferedEndTime) {
                    return TestStatus.INSIDE_END_BUFFER;
                }
                if (currentTimeMillis >= bufferedEndTime) {
                    return TestStatus.FINISHED;
                }
                return TestStatus.ERROR;
            }
            // Reached when either date is null or fails to parse.
            return TestStatus.ERROR;
        }

        public final boolean isActiveOrBuffering(TestStatus status) {
            Intrinsics.checkNotNullParameter(status, "status");
            // True only for INSIDE_START_BUFFER, ACTIVE and INSIDE_END_BUFFER; NOT_STARTED,
            // FINISHED and ERROR give false.
            return Arrays.asList(new TestStatus[]{TestStatus.INSIDE_START_BUFFER, TestStatus.ACTIVE, TestStatus.INSIDE_END_BUFFER}).contains(status);
        }

        public StatusCalculator(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
