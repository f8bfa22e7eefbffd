package com.zalderel.maiapp.library.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on a worker pool; each result comes back on the main thread to the refreshUI of the
 * controller that queued it.
 */
public class TaskHelper {

    public static final String INTENT_KEY_TASK_ID = "task_id";
    public static final String INTENT_KEY_IDENTIFICATION = "task_identification";
    public static final String INTENT_KEY_RESULT = "task_result";

    private static TaskHelper sInstance;

    private ExecutorService mExecutor;

    public static synchronized TaskHelper getInstance() {
        if (sInstance == null) {
            sInstance = new TaskHelper();
        }
        return sInstance;
    }

    private TaskHelper() {
    }

    /** Sets up the worker pool and the main-thread handler that delivers results. */
    public synchronized void taskInit() {
        // Repeated calls do nothing, so execTask can call this every time.
        if (mExecutor != null) {
            return;
        }
        mExecutor = Executors.newCachedThreadPool();
        TaskRunnable.getInstance(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                Bundle data = message.getData();
                // The controller is looked up when the result arrives. If it was unregistered by
                // then, the result is dropped.
                IUIController controller = TaskManager.getInstance()
                        .getUIController(data.getString(INTENT_KEY_IDENTIFICATION));
                if (controller != null) {
                    controller.refreshUI(data.getInt(INTENT_KEY_TASK_ID), (Msg) data.getSerializable(INTENT_KEY_RESULT));
                }
            }
        });
    }

    /** Queues the task for the controller and starts it on the pool. */
    public void execTask(IUIController controller, ITask task) {
        taskInit();
        // The controller is registered and the task queued before the pool starts, so the result
        // can find its controller by identification.
        TaskManager.getInstance().registerUIController(controller);
        // Results are routed by this identification. Two controllers sharing one identification
        // will receive each other's results.
        task.setmIdentification(controller.getIdentification());
        TaskManager.getInstance().addTask(task);
        mExecutor.execute(TaskRunnable.getInstance());
    }
}
