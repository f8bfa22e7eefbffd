/*
 * Declares the callbacks a feedback screen gets when a submission succeeds or fails.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.message.view;

public interface IFeedbackView {
    void onSubmitSuccess();

    void onSubmitFail(String msg);
}
