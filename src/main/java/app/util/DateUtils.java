/*
 * Works on dates held as strings through SimpleDateFormat: clock-style duration text, parsing,
 * blank checks, a past check and pattern-to-pattern reformatting. parseDate is the shared parser
 * for isDateInPast and reformatDate. It returns null on failure, and those callers turn that into
 * false and "" respectively.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    private static final  SimpleDateFormat defaultFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /***
     * Expects seconds, no fractional
     */
    public static String formatDuration(long allSeconds, Boolean hideHours, Boolean autoHideZeroHours) {
        // Example: 3725 s gives hr 1, min 2, sec 5, which becomes "01 : 02 : 05".
        int hr = (int)(allSeconds / 3600);
        int min = (int) ((allSeconds % 3600) / 60);
        int sec = (int) (allSeconds % 60);
        String minuteText = min > 9 ? Integer.toString(min) : "0" + min;
        String secondText = sec > 9 ? Integer.toString(sec) : "0" + sec;;
        // Hours at or above 100 print in full, so 360000 s gives "100". A null hideHours or
        // autoHideZeroHours throws NullPointerException when unboxed below.
        String hourText = hr > 9 ? Integer.toString(hr) : "0"+hr;

        // Only a zero hour count drops the hour part. With hideHours false and autoHideZeroHours
        // true, 125 s gives "02 : 05".
        if(!hideHours && autoHideZeroHours && hourText.equals("00")){
            return minuteText + " : " + secondText;
        }
        return hourText + " : " + minuteText + " : " + secondText;

    }

    public static Date parseDate(String dateStr, String format) {
        try {
            // A null pattern falls back to "yyyy-MM-dd HH:mm:ss".
            if(format == null){
                format = "yyyy-MM-dd HH:mm:ss";
            }
            return new SimpleDateFormat(format).parse(dateStr);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            String bang = " " + dateStr;
        }
        return null;
    }

    public static boolean isBlankDate(String dateStr) {
        // Treats all of these as blank: null, the all-zero timestamp, "None" in any case,
        // whitespace-only text, and the literal "null".
        if(dateStr == null) return true;
        if(dateStr.equals("0000-00-00 00:00:00")) return true;
        if(dateStr.equalsIgnoreCase("None")) return true;
        if(dateStr.trim().equals("")) return true;
        if(dateStr.equals("null")) return true;
        return false;
    }

    public static Boolean isDateInPast(String dstr, String format) {
        // Empty text returns false without parsing. A null dstr throws NullPointerException here.
        if(dstr.length() == 0) return false;
        Date todate = parseDate(dstr, format);
        if (todate != null) {
            Date date = Calendar.getInstance().getTime();
            // A positive difference means the parsed moment is before now. An exactly equal moment
            // counts as not past.
            long diffMs = date.getTime() - todate.getTime();
            return (diffMs > 0) ? true : false;
        }
        return false;
    }

    public static String reformatDate(String inDate, String inputFormat, String outputFormat) {
        Date date = parseDate(inDate, inputFormat);
        if(date != null) {
            SimpleDateFormat sdf = new SimpleDateFormat(outputFormat);
            return sdf.format(date);
        }
        // An unparseable input gives an empty string, not the original text.
        return "";
    }
}
