/*
 * A single formatter for file sizes in list rows, dividing by 1024 per unit step.
 */
package files;

import java.io.File;
import java.util.Locale;

/** File helpers for the download lists. */
public final class FileUtils {

    private FileUtils() {
    }

    /** The file's size for a row, e.g. "512 B", "12.4 KB", "3.0 MB"; nothing while it is not on the device. */
    public static String formatFileSize(File file) {
        if (!file.exists()) {
            return "";
        }
        long bytes = file.length();
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB"};
        double size = bytes;
        int unit = -1;
        // bytes is at least 1024 here, so the loop runs at least once and unit is never left at
        // -1. The loop stops at GB, so 5 TB prints as 5120.0 GB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Locale.US keeps a dot as the decimal separator on every device.
        return String.format(Locale.US, "%.1f %s", size, units[unit]);
    }
}
