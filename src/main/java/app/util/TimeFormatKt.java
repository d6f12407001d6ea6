/*
 * Formats elapsed time as "MM:SS", or "HH:MM:SS" when showHours is true. formatSeconds divides
 * milliseconds by 1000 and delegates to formatTimer.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

public final class TimeFormatKt {
    public static final String formatSeconds(long $this$formatSeconds, boolean showHours) {
        return formatTimer($this$formatSeconds / ((long) 1000), showHours);
    }

    /**
     * Bit 1 sets showHours to false.
     */
    public static String formatSeconds(long millis, boolean showHours, int i, Object obj) {
        if ((i & 1) != 0) {
            showHours = false;
        }
        return formatSeconds(millis, showHours);
    }

    public static final String formatTimer(long $this$formatTimer, boolean showHours) {
        long hour = $this$formatTimer / ((long) 3600);
        // Without hours, the modulus is value + 1, which always exceeds the value, so minutes
        // count every full minute. 3725 s gives "62:05" without hours and "01:02:05" with them.
        long minutes = ($this$formatTimer % (showHours ? (long) 3600 : 1 + $this$formatTimer)) / ((long) 60);
        long seconds = ($this$formatTimer % ((long) 3600)) % ((long) 60);

        StringBuilder append = new StringBuilder().append("").append(
               (showHours ? Intrinsics.stringPlus((hour > ((long) 9) ? String.valueOf(hour) : Intrinsics.stringPlus("0", hour)), ":") : "")).append(
               minutes > ((long) 9) ? Long.valueOf(minutes) : Intrinsics.stringPlus("0", minutes)).append(':').append(
                seconds > ((long) 9) ? Long.valueOf(seconds) : Intrinsics.stringPlus("0", seconds));

        return append.toString();
    }
}
