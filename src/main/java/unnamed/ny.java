package unnamed;

import android.util.Log;

/**
 * The app's log set-up under a lost name: HmApplication calls {@code ny.d("HM")} once at start
 * to name the tag its log lines carry.
 */
public class ny {

    private static String tag = "ny";

    public static void d(String logTag) {
        // A null or empty tag keeps the current one, which starts as "ny".
        if (logTag != null && !logTag.isEmpty()) {
            tag = logTag;
        }
        Log.d(tag, "log tag set");
    }
}
