package unnamed;

import android.view.View;

/** The app's findViewById helper: looks a child up by id, typed as the caller needs. */
public class ViewFinder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View parent, int id) {
        // A null result means the id was not found. A wrong T fails with ClassCastException at the
        // caller.
        return (T) parent.findViewById(id);
    }
}
