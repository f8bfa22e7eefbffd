package com.zalderel.maiapp.library.task;

/**
 * UI控制器
 *
 */
public interface IUIController {

    /**
     * 控制UI
     *
     * @param taskId 任务id
     * @param msg    消息
     */
    void refreshUI(int taskId, Msg msg);

    /**
     * UI控制器标识
     */
    String getIdentification();

}
