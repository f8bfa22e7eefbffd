/*
 * Writes a 1.5 MB file into the image cache folder and checks that ComputeCacheTask reports it as
 * "1.50M". It then runs ClearCacheTask and checks three things: the task reports success, the
 * cache root folder itself is gone, and the computed size reads "0M".
 */
package com.zalderel.maiapp.zalderel.frame.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalderel.maiapp.library.task.Msg;
import com.zalderel.maiapp.middlelib.constants.GlobalConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** Clearing the cache folder and the size the mine tab's cache row shows. */
@RunWith(RobolectricTestRunner.class)
public class ClearCacheTaskTest {

    @Test
    public void clearingEmptiesTheCacheFolderAndTheSizeDropsToZero() throws Exception {
        File image = new File(GlobalConstants.CACHE_IMG, "a.jpg");
        // The image folder may not exist yet, and FileOutputStream throws FileNotFoundException
        // when the parent folder is missing.
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[1536 * 1024]);
        }
        // 1536 * 1024 bytes is 1.5 * 1024 * 1024, so a size given in megabytes with two decimals
        // reads "1.50M".
        assertEquals("1.50M", new ComputeCacheTask(1).doTask().getObj());

        Msg cleared = new ClearCacheTask(2).doTask();

        assertTrue(cleared.getIsSuccess());
        // Checking the root folder proves the clear removes the folder itself, not only its files.
        assertFalse(new File(GlobalConstants.CACHE_ROOT).exists());
        assertEquals("0M", new ComputeCacheTask(1).doTask().getObj());
    }
}
