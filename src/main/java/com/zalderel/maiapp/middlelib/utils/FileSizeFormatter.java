/*
 * Formats a byte count in 1024 steps with one decimal and a dot separator.
 */
package com.zalderel.maiapp.middlelib.utils;

import java.util.Locale;

/** A byte count as text: 512B, 1.5KB, 2.0MB, 1.2GB. */
public class FileSizeFormatter {

    public static String format(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double size = bytes;
        int unit = -1;
        // Values under 1024 returned above, so the loop runs at least once: 1536 gives 1.5KB; it
        // stops at TB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[unit]);
    }
}
