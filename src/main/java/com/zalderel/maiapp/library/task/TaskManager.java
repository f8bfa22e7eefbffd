package com.zalderel.maiapp.library.task;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Pending tasks, taken first in first out, and the UI controllers their results go back to.
 */
public class TaskManager {

    private static TaskManager sInstance;

    /**
     * Used as a FIFO: add appends and poll takes from the head.
     */
    private final LinkedList<ITask> mTasks = new LinkedList<>();

    private final Map<String, IUIController> mControllers = new HashMap<>();

    public static synchronized TaskManager getInstance() {
        if (sInstance == null) {
            sInstance = new TaskManager();
        }
        return sInstance;
    }

    private TaskManager() {
    }

    public synchronized void addTask(ITask task) {
        mTasks.add(task);
    }

    /** The oldest pending task, or null when none is left. */
    public synchronized ITask getTask() {
        return mTasks.poll();
    }

    public synchronized void registerUIController(IUIController controller) {
        // A second controller with the same identification replaces the first.
        mControllers.put(controller.getIdentification(), controller);
    }

    public synchronized void unRegisterUIController(IUIController controller) {
        // Removes the entry only if it is still this controller, so a newer one registered under
        // the same identification stays.
        if (mControllers.get(controller.getIdentification()) == controller) {
            mControllers.remove(controller.getIdentification());
        }
    }

    public synchronized IUIController getUIController(String identification) {
        // A null identification never matches, even if a controller was registered under null.
        return identification == null ? null : mControllers.get(identification);
    }
}
