/*
 * Drives an HxV2BaseActivity subclass through Robolectric. One test checks the title header, the
 * content wrapper and the back button. The other runs a ComputeCacheTask and checks that its Msg,
 * tagged with the task id, reaches refreshUI.
 */
package com.zalderel.maiapp.middlelib.base;

import static com.zalderel.maiapp.zalderel.menu.mine.MineScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import com.zalderel.maiapp.library.task.Msg;
import com.zalderel.maiapp.middlelib.R;
import com.zalderel.maiapp.middlelib.constants.GlobalConstants;
import com.zalderel.maiapp.middlelib.utils.FileUtil;
import com.zalderel.maiapp.zalderel.frame.task.ComputeCacheTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;

/** The screen base: header above content, the back button, and tasks whose result comes back to refreshUI. */
@RunWith(RobolectricTestRunner.class)
public class HxV2BaseActivityTest {

    /**
     * Records the last taskId and Msg handed to refreshUI so the tests can check them.
     */
    public static class TitledActivity extends HxV2BaseActivity {
        int resultTaskId = -1;
        Msg result;

        @Override
        public void initWidget(Bundle savedInstanceState) {
            // super.initWidget runs first, keeping the base's own set-up before the title is set.
            super.initWidget(savedInstanceState);
            setTitle("拍品详情");
        }

        @Override
        public void refreshUI(int taskId, Msg msg) {
            super.refreshUI(taskId, msg);
            resultTaskId = taskId;
            result = msg;
        }
    }

    @Test
    public void showsTitleAboveContentAndBackButtonFinishes() {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // isShown checks can hold.
        TitledActivity activity = Robolectric.buildActivity(TitledActivity.class).setup().get();

        TextView title = activity.findViewById(R.id.titlebar_title);
        assertEquals("拍品详情", title.getText().toString());
        assertTrue(activity.getTitleBar().isShown());
        // the content layout's wrapper is the one in use, below the header
        assertSame(activity.findViewById(R.id.lin_wrapper), activity.getLinWrapper());
        assertTrue(activity.getLinWrapper().isShown());

        activity.getBackButton().performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void taskRunsOffTheMainThreadAndItsMsgReachesRefreshUI() throws Exception {
        TitledActivity activity = Robolectric.buildActivity(TitledActivity.class).setup().get();
        // A file of 3 * 1024 * 1024 = 3145728 bytes in the folder FileUtil.getDirectory gives for
        // CACHE_IMG; the task is expected to report it as "3.00M".
        File img = new File(FileUtil.getDirectory(GlobalConstants.CACHE_IMG), "cached.jpg");
        try (RandomAccessFile file = new RandomAccessFile(img, "rw")) {
            file.setLength(3 * 1024 * 1024);
        }

        activity.execTask(new ComputeCacheTask(7));
        // Right after execTask the result is still null, because it only arrives when the main
        // looper runs.
        assertFalse("the result comes back through the main looper", activity.result != null);
        waitUntil(() -> activity.result != null);

        // The task was built with id 7, and that id comes back as refreshUI's taskId.
        assertEquals(7, activity.resultTaskId);
        assertTrue(activity.result.getIsSuccess());
        assertEquals("3.00M", activity.result.getObj());
        img.delete();
    }
}
