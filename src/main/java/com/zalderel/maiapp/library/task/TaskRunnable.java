/*
 * Takes one task from TaskManager per run, executes it and posts its Msg result, with the task id
 * and identification, to a Handler as Bundle data. One instance is shared: the first
 * getInstance(Handler) call creates it and fixes its handler.
 */
package com.zalderel.maiapp.library.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 任务组
 *
 */
public class TaskRunnable implements Runnable {
    private Handler mHandler;

    private static TaskRunnable mTaskRunnable;

    /**
     * 获得taskRunnable的实例
     */
    public static synchronized TaskRunnable getInstance(Handler handler) {
        // Handlers passed after the first call are ignored.
        if (mTaskRunnable == null) {
            mTaskRunnable = new TaskRunnable(handler);
        }
        return mTaskRunnable;
    }

    /**
     * 获得taskRunnable的实例
     */
    public static synchronized TaskRunnable getInstance() {
        // Returns null until getInstance(Handler) has been called.
        return mTaskRunnable;
    }

    private TaskRunnable(Handler handler) {
        this.mHandler = handler;
    }

    @Override
    public void run() {
        ITask task = TaskManager.getInstance().getTask();
        if (mHandler == null || task == null) {
            return;
        }
        Msg msg = task.doTask();

        Bundle bundle = new Bundle();
        bundle.putInt(TaskHelper.INTENT_KEY_TASK_ID, task.getTaskId());
        bundle.putString(TaskHelper.INTENT_KEY_IDENTIFICATION, task.getmIdentification());
        bundle.putSerializable(TaskHelper.INTENT_KEY_RESULT, msg);
        // obtainMessage ties the message to mHandler, so sendToTarget delivers it there.
        Message message = mHandler.obtainMessage();
        message.setData(bundle);
        message.sendToTarget();
    }
}
