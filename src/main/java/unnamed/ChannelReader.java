package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The app's distribution-channel reader: the channel the package was built for, from the
 * application's meta-data {@code CHANNEL}; null when the package names none (the caller then uses
 * its default channel).
 */
public class ChannelReader {

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A package with no meta-data at all has a null bundle.
            if (info.metaData == null) {
                return null;
            }
            Object channel = info.metaData.get("CHANNEL");
            // Android stores a numeric meta-data value as a number, so it is turned into a string
            // here.
            return channel == null ? null : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            // This is a lookup of the app's own package; the checked exception still has to be
            // caught.
            return null;
        }
    }
}
