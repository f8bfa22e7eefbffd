package unnamed;

import android.view.View;

/** The app's findViewById helper under another name (see ViewFinder). */
public class ViewUtils {

    public static <T extends View> T findView(View parent, int id) {
        // T is inferred from the caller's assignment.
        return ViewFinder.find(parent, id);
    }
}
