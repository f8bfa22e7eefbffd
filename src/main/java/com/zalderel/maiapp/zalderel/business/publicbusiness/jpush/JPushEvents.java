package com.zalderel.maiapp.zalderel.business.publicbusiness.jpush;

/**
 * description: 极光推送消息事件
 */

public enum JPushEvents {

    /**
     * 接收到透传消息
     */
    RECEIVE_PUSH,
}
