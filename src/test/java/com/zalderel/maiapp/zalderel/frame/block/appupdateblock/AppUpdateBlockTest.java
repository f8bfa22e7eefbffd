/*
 * Tests the forced-update dialog under Robolectric with a 60-second limit. AppServer's config is
 * set to force an update, and StartupChecker is run on a plain Activity. The test checks that back
 * does not close the dialog, while its close button dismisses it and finishes the activity.
 */
package com.zalderel.maiapp.zalderel.frame.block.appupdateblock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.block.startup.StartupChecker;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateBlockTest extends MineScreens {

    @Test(timeout = 60000)
    public void aForcedUpdateCannotBeDismissedWithoutLeaving() throws Exception {
        // the server asks every client below 99 to update
        AppServer.store().config.with("version").put("force_below_version", "99");
        // A bare Activity is enough as a host, since StartupChecker only needs an activity to show
        // its dialog on.
        Activity activity = open(Activity.class);

        // check asks the server for the config, and the dialog shows after the reply, so it is
        // polled for.
        new StartupChecker(activity).check();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Back is pressed on the dialog itself. A forced update ignores it and leaves the activity
        // running.
        dialog.onBackPressed();
        assertTrue("back does not close a forced update", dialog.isShowing());
        assertFalse(activity.isFinishing());

        // its close button closes the app with it
        dialog.findViewById(R.id.iv_close).performClick();
        // idle runs what the close click queued before the dialog and activity state are read.
        idle();
        assertFalse(dialog.isShowing());
        assertTrue("leaving the dialog leaves the app", activity.isFinishing());
    }
}
