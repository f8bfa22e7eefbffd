/*
 * Builds a real Activity under Robolectric and creates the loading dialog with an empty message.
 * It checks the dialog's default tip, then that updateMsg rewrites the same TextView. Last, it
 * checks that a back key press closes the dialog while its view can still be looked up.
 */
package com.zalderel.maiapp.zalderel.frame.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The loading dialog inflates the app's own layout through R and finds the views it looks up. */
@RunWith(RobolectricTestRunner.class)
public class LoadingDialogUtil2Test {

    @Test
    public void loadingDialogShowsItsTextAndClosesOnBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The test expects an empty message to leave the default tip "数据加载中…" in place.
        Dialog dialog = LoadingDialogUtil2.createLoadingDialog(activity, "");
        dialog.show();
        TextView tip = dialog.findViewById(R.id.tipTextView);
        assertEquals("数据加载中…", tip.getText().toString());

        ((LoadingDialogUtil2.LoadingDialog) dialog).updateMsg("提交中");
        assertEquals("提交中", tip.getText().toString());

        // Only the key-down is sent, so the dialog has to close on it without waiting for a
        // key-up.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        // A dismissed dialog still holds its content view, so the lookup succeeds after closing.
        assertTrue(dialog.findViewById(R.id.dialog_view) != null);
    }
}
