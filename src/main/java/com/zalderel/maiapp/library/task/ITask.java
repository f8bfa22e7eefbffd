package com.zalderel.maiapp.library.task;

/**
 * A piece of work run off the main thread; its Msg goes back to the IUIController whose
 * identification the task carries.
 */
public abstract class ITask {

    private final int mTaskId;

    /**
     * Null until TaskHelper.execTask sets it. A task still carrying null never finds a controller.
     */
    private String mIdentification;

    public ITask(int taskId) {
        this.mTaskId = taskId;
    }

    /** Runs on a worker thread. */
    public abstract Msg doTask();

    public int getTaskId() {
        return mTaskId;
    }

    public String getmIdentification() {
        return mIdentification;
    }

    public void setmIdentification(String identification) {
        this.mIdentification = identification;
    }
}
