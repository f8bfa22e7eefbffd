/*
 * Loads the user's deposit record list page by page and drives an IListMvpView's refresh, append
 * and load-more states. The page counter mCurrentPage is shared between calls and callbacks:
 * getMyDepositeRecord resets it to 1 on refresh, get sends it as "p", and a successful response
 * advances it only when more pages remain. Page 1 results replace the list, while later pages are
 * appended.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.deposite;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.bean.deposite.DepositeRecordBean;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.middlelib.base.bean.BaseBean;
import com.zalderel.maiapp.middlelib.presenters.IListMvpView;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.middlelib.utils.LogUtil;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

import java.util.List;

/**
 * @desc 获取我的流水
 */
public class MyDepositeRecordPresenter extends Presenter<IListMvpView> {
    /**
     * Holds the next page to request. The callbacks read it again, so it decides whether a result
     * counts as a refresh or as a load-more.
     */
    private int mCurrentPage;
    private HttpJsonRequest request;

    public MyDepositeRecordPresenter(Context mContext, IListMvpView mvpView) {
        super(mContext, mvpView);
        this.request = new HttpAppJsonRequest(mContext);
    }

    public void get() {
        getmParams().clear();
        put("p", mCurrentPage);
        request.postWithJsonFormat(true).params(mParams).
                clazz(MyDepositeRecordList.class).url(HttpConstants.
                HTTP_DEPOSITE_RECORD_URL()).post().callback(new UserCallback() {

            @Override
            public void onFailure(ResponseData responseData) {
                // refreshComplete runs on every outcome, so the refresh indicator stops whether or
                // not the page loaded.
                mvpView.refreshComplete();
                if (mCurrentPage == 1) {
                    mvpView.loadError();
                } else {
                    mvpView.loadMoreError();
                }
            }

            @Override
            public void onSuccess(ResponseData responseData) {
                mvpView.refreshComplete();
                if (responseData.status && responseData.code == 1) {
                    boolean isRefresh = false;
                    if (mCurrentPage == 1) {
                        isRefresh = true;
                    }

                    MyDepositeRecordList myCollect = null;
                    boolean savePage = false;
                    if (responseData.data == null) {
                        savePage = true;
                    } else {
                        myCollect = (MyDepositeRecordList) responseData.data;
                        int totalpage = myCollect.page_total;

                        LogUtil.makeLog("MyChargePresenter", "========totalpage:" +
                                totalpage + " currentPage:" + mCurrentPage);

                        // Paging ends when the server reports no pages or when the page just
                        // loaded is the last one. For example, with page_total 3, pages 1 and 2
                        // advance the counter, and page 3 reports finished and leaves it at 3.
                        if (totalpage == 0) {
                            savePage = true;
                        } else if (mCurrentPage == totalpage) {
                            savePage = true;
                        }
                        if (isRefresh) {
                            mvpView.setData(myCollect.list);
                        } else {
                            mvpView.addData(myCollect.list);
                        }
                    }

                    // A null payload also ends paging, and the list is left unchanged.
                    if (savePage) {
                        mvpView.loadMoreComplete(true);
                    } else {
                        mvpView.loadMoreComplete(false);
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
     * Passing true restarts from page 1; passing false requests whatever page the counter has
     * advanced to.
     */
    public void getMyDepositeRecord(boolean isRefresh) {
        if (isRefresh) {
            mCurrentPage = 1;
        }
        get();
    }


    /**
     * Parse target for the record response; list holds the rows, and page_total drives the paging
     * decision.
     */
    public static class MyDepositeRecordList extends BaseBean {
        List<DepositeRecordBean> list;
        public int total;
        public int page_total;
    }
}
