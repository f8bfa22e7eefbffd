package com.zalderel.maiapp.zalderel.frame.block.appupdateblock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.block.startup.StartupChecker;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateBlockTest {

    @BeforeClass
    public static void startServer() {
        AppServer.start();
    }

    @AfterClass
    public static void stopServer() {
        AppServer.stop();
    }

    @Test(timeout = 60000)
    public void aForcedUpdateCannotBeDismissedWithoutLeaving() throws Exception {
        // the server asks every client below 99 to update
        AppServer.store().config.with("version").put("force_below_version", "99");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new StartupChecker(activity).check();
        long end = System.currentTimeMillis() + 20000;
        while (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()) {
            assertTrue("no update dialog", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.onBackPressed();
        assertTrue("back does not close a forced update", dialog.isShowing());
        assertFalse(activity.isFinishing());

        // its close button closes the app with it
        dialog.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue("leaving the dialog leaves the app", activity.isFinishing());
    }
}
