package com.zalderel.maiapp.zalderel.frame.presenter.message;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.zalderel.frame.presenter.message.view.IFeedbackView;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

/**
 * @desc 提交意见反馈（留言）
 */
public class SubmitFeedbackPresenter extends Presenter<IFeedbackView> {
    private HttpJsonRequest request;

    public SubmitFeedbackPresenter(Context mContext, IFeedbackView mvpView) {
        super(mContext, mvpView);
        this.request = new HttpAppJsonRequest(mContext);
    }

    public void submit(String content) {
        getmParams().clear();
        put("content", content);
        request.postWithJsonFormat(true).params(mParams)
                .url(HttpConstants.HTTP_SUBMIT_FEEDBACK_URL()).post().callback(new UserCallback() {
            @Override
            public void onFailure(ResponseData responseData) {
                mvpView.onSubmitFail(responseData.error_msg);
            }

            @Override
            public void onSuccess(ResponseData responseData) {
                if (responseData.status && responseData.code == 1) {
                    mvpView.onSubmitSuccess();
                } else {
                    mvpView.onSubmitFail(responseData.error_msg);
                }
            }
        }).commitAsync();
    }
}
