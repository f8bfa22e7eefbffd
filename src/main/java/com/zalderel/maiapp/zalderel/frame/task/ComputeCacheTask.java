/*
 * Background task that adds up the byte size of every file under the cache root, recursing into
 * subdirectories. It returns the total as a megabyte string in a successful Msg.
 */
package com.zalderel.maiapp.zalderel.frame.task;

import com.zalderel.maiapp.library.task.ITask;
import com.zalderel.maiapp.library.task.Msg;
import com.zalderel.maiapp.middlelib.constants.GlobalConstants;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;

/**
 * description：计算当前所有缓存文件大小
 */
public class ComputeCacheTask extends ITask {
    public ComputeCacheTask(int taskId) {
        super(taskId);
    }

    @Override
    public Msg doTask() {
        File fileDir = new File(GlobalConstants.CACHE_ROOT);
        long fileSize = 0;
        try {
            fileSize = getDirectorySize(fileDir);
        } catch (Exception e) {
            // Any exception while walking the tree reports 0 instead of failing the task.
            fileSize = 0;
        }
        String formatFileSize = formatFileSize(fileSize);
        return new Msg(true, (Object) formatFileSize);
    }

    public String formatFileSize(long fileS) {
        String fileSizeString = "";
        DecimalFormat df = new DecimalFormat("#0.00");
        double megabyte = (double) fileS / (1024 * 1024);
        // Totals up to 0.01 MB (about 10,486 bytes) show as 0M. Larger totals get two decimals,
        // e.g. 5,242,880 bytes gives 5.00M.
        if (megabyte <= 0.01) {
            fileSizeString = "0M";
        }
        else {
            fileSizeString = df.format(megabyte) + "M";
        }
        return fileSizeString;
    }

    public long getDirectorySize(File dir) throws Exception {
        long dirSize = 0;
        // listFiles returns null for a path that is not a readable directory. The loop then
        // throws, and doTask catches it and reports 0.
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                dirSize += getDirectorySize(files[i]);
            } else {
                dirSize += files[i].length();
            }
        }
        return dirSize;
    }

    public long getFileSize(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis;
            fis = new FileInputStream(f);
            size = fis.available();
            fis.close();
        } else {
            size = 0;
        }
        return size;
    }
}
