package unnamed;

import android.view.View;

/** The app's findViewById helper under a lost name (see ViewFinder). */
public class fn0 {

    public static <T extends View> T a(View parent, int id) {
        return ViewFinder.find(parent, id);
    }
}
