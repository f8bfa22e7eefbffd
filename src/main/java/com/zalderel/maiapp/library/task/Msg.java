/*
 * Carries one task result: a success flag, a text message and an optional payload, built through
 * whichever constructor fits and read back by getters. TaskRunnable puts it into a Bundle as a
 * Serializable under TaskHelper.INTENT_KEY_RESULT.
 */
package com.zalderel.maiapp.library.task;

import java.io.Serializable;

/**
 * 消息
 *
 */
public class Msg implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 是否成功
     */
    private Boolean isSuccess;
    private String msg;
    /**
     * Serializing a Msg throws NotSerializableException if this payload is not Serializable.
     */
    private Object obj;

    /**
     * Leaves every field null, including the success flag.
     */
    public Msg() {
        super();
    }

    public Msg(Boolean isSuccess, String msg) {
        super();
        this.isSuccess = isSuccess;
        this.msg = msg;
    }

    public Msg(Boolean isSuccess, String msg, Object obj) {
        super();
        this.isSuccess = isSuccess;
        this.msg = msg;
        this.obj = obj;
    }

    public Msg(Boolean isSuccess, Object obj) {
        super();
        this.isSuccess = isSuccess;
        this.obj = obj;
    }

    public Boolean getIsSuccess() {
        return isSuccess;
    }

    public String getMsg() {
        return msg;
    }

    public Object getObj() {
        return obj;
    }

    public void setIsSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    @Override
    public String toString() {
        return "Msg [isSuccess=" + isSuccess + ", msg=" + msg + ", obj=" + obj + "]";
    }
}
