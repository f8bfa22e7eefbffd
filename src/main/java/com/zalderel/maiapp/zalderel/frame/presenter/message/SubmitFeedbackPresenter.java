/*
 * Binds a feedback view to the base presenter with its context; beyond its constructor it declares
 * no methods of its own.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.message;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.presenter.message.view.IFeedbackView;
import com.zalderel.maiapp.middlelib.presenters.Presenter;

/**
 * @desc 提交意见反馈（留言）
 */
public class SubmitFeedbackPresenter extends Presenter<IFeedbackView> {

    public SubmitFeedbackPresenter(Context mContext, IFeedbackView mvpView) {
        super(mContext, mvpView);
    }
}
