/*
 * Declares the callbacks that deliver an unread message count, or the error text when fetching it
 * fails.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.message.view;

public interface IUnreadMsgCountView {
    void onUnreadMsgCount(int count);

    void onUnreadMsgCountFail(String msg);
}
