/*
 * Loads pushed system messages one page at a time: each call posts the current page number, and
 * the reply either replaces or extends the view's list. mCurrentPage is the page the next call
 * asks for; a refresh resets it to 1, and it moves forward only after a page arrives that is not
 * the last. Failures on page 1 show a load error, failures on later pages a load-more error.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.message;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.bean.message.MessageBean;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.middlelib.base.bean.BaseBean;
import com.zalderel.maiapp.middlelib.presenters.IListMvpView;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

import java.util.List;

/**
 * @desc 获取系统推送消息列表（分页）
 */
public class GetSystemMsgPresenter extends Presenter<IListMvpView<MessageBean>> {
    private int mCurrentPage = 1;
    private HttpJsonRequest request;

    public GetSystemMsgPresenter(Context mContext, IListMvpView<MessageBean> mvpView) {
        super(mContext, mvpView);
        this.request = new HttpAppJsonRequest(mContext);
    }

    /**
     * @param isRefresh true 从第一页重新加载，false 加载下一页
     */
    public void getMessage(boolean isRefresh) {
        if (isRefresh) {
            mCurrentPage = 1;
        }
        getmParams().clear();
        put("p", mCurrentPage);
        request.postWithJsonFormat(true).params(mParams)
                .clazz(MessageList.class).url(HttpConstants.HTTP_GET_SYSTEM_MSG_URL()).post().callback(new UserCallback() {

            @Override
            public void onFailure(ResponseData responseData) {
                // Called first on every outcome so the refresh state ends whatever the result.
                mvpView.refreshComplete();
                // Page 1 is a full load, so its failure goes to loadError; any later page goes to
                // loadMoreError.
                if (mCurrentPage == 1) {
                    mvpView.loadError();
                } else {
                    mvpView.loadMoreError();
                }
            }

            @Override
            public void onSuccess(ResponseData responseData) {
                mvpView.refreshComplete();
                // Success needs both the transport status and code 1; any other code is treated
                // like a failure below.
                if (responseData.status && responseData.code == 1) {
                    // Stays true when data is null, so an empty reply ends paging instead of
                    // asking for the same page again.
                    boolean isLastPage = true;
                    if (responseData.data != null) {
                        MessageList messageList = (MessageList) responseData.data;
                        // Example: page_total 3 at page 2 gives false, so the page moves to 3; at
                        // page 3 it gives true. A page_total of 0 counts as last.
                        isLastPage = messageList.page_total == 0 || mCurrentPage >= messageList.page_total;
                        // Page 1 replaces the list, which also covers a refresh; later pages
                        // append to it.
                        if (mCurrentPage == 1) {
                            mvpView.setData(messageList.list);
                        } else {
                            mvpView.addData(messageList.list);
                        }
                    }
                    mvpView.loadMoreComplete(isLastPage);
                    // Advanced only here, so a failed load-more asks for the same page again on
                    // the next call.
                    if (!isLastPage) {
                        mCurrentPage++;
                    }
                } else {
                    if (mCurrentPage == 1) {
                        mvpView.loadError();
                    } else {
                        mvpView.loadMoreError();
                    }
                }
            }
        }).commitAsync();
    }

    /**
     * The reply's data, parsed through clazz above: the page's messages and the total page count.
     */
    public static class MessageList extends BaseBean {
        public List<MessageBean> list;
        public int page_total;
    }
}
