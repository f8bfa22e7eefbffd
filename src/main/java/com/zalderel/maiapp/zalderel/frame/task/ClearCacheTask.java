/*
 * Background task that deletes the cache root directory resolved through FileUtil. It returns a
 * Msg whose flag and fixed text follow the boolean that deleteDirectory reports.
 */
package com.zalderel.maiapp.zalderel.frame.task;

import com.zalderel.maiapp.library.task.ITask;
import com.zalderel.maiapp.library.task.Msg;
import com.zalderel.maiapp.middlelib.constants.GlobalConstants;
import com.zalderel.maiapp.middlelib.utils.FileUtil;

/**
 * description：清除缓存的任务
 */
public class ClearCacheTask extends ITask {
    public ClearCacheTask(int taskId) {
        super(taskId);
    }

    @Override
    public Msg doTask() {
        String savePath = FileUtil.getDirectory(GlobalConstants.CACHE_ROOT).getAbsolutePath();
        if(FileUtil.deleteDirectory(savePath))
            return new Msg(true, "清除成功");
        else
            return new Msg(false, "清除失败");
    }
}
