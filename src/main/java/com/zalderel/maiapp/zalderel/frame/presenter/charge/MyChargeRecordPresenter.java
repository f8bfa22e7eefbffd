/*
 * Loads a paged list of MyChargeBean records into an IListMvpView, keeping the next page to
 * request in mCurrentPage. getMyCharge optionally resets to page 1, then get posts page and type
 * as JSON. On a reply, page 1 replaces the view's data and later pages are appended. Errors call
 * loadError on page 1 and loadMoreError on later pages. Both callbacks call refreshComplete first.
 * The counter moves forward only after a successful load that still leaves more pages.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.charge;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.bean.mine.charge.MyChargeBean;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.middlelib.presenters.IListMvpView;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.middlelib.utils.LogUtil;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

import java.util.List;

/**
 * 我的充值记录
 */
public class MyChargeRecordPresenter extends Presenter<IListMvpView> {

    private HttpJsonRequest request;

    /**
     * The page number starts at 1. It is reset by getMyCharge(type, true) and increased in
     * onSuccess.
     */
    private int mCurrentPage = 1;


    public MyChargeRecordPresenter(Context mContext, IListMvpView mvp) {
        super(mContext, mvp);
        request = new HttpAppJsonRequest<MyChargeBean>(mContext);
    }

    /**
     * Sends mCurrentPage as it stands. Use getMyCharge with isFreshShow true to start again from
     * the first page.
     */
    public void get(int type) {
        getmParams().clear();
        put("page", mCurrentPage);
        put("type", type);
        String url = HttpConstants.HTTP_GET_MY_CHARGE_ALL();
        request.postWithJsonFormat(true).params(mParams).clazz(MyChargeBean.class).url(url).post()
                .callback(new UserCallback() {
                    @Override
                    public void onFailure(ResponseData data) {
                        // Called before the page check, so the refresh state ends on a failure as
                        // well as on success.
                        mvpView.refreshComplete();
                        if (mCurrentPage == 1) {
                            mvpView.loadError();
                        } else {
                            mvpView.loadMoreError();
                        }
                    }

                    @Override
                    public void onSuccess(ResponseData data) {
                        mvpView.refreshComplete();
                        if (data.status == false || data.code != 1) {//错误代码
                            if (mCurrentPage == 1) {
                                mvpView.loadError();
                            } else {
                                mvpView.loadMoreError();
                            }
                            return;
                        }
                        // Decided from the page that was just requested, before any data reaches
                        // the view.
                        boolean setReplace = mCurrentPage == 1 ? true : false;
                        List<MyChargeBean> beanList = (List<MyChargeBean>) data.data;
                        boolean noMoreData = false;//没有更多
                        // A null list means nothing more to load; on the first page it also empties
                        // the view.
                        if (beanList == null) {
                            noMoreData = true;
                            if (setReplace) {
                                mvpView.setData(beanList);
                            }
                        } else {
                            LogUtil.makeLog("MyChargePresenter", "========totalpage:" + data.page_total+" currentPage:"+mCurrentPage);
                            // There is no more data when page_total is 0 or equals the current
                            // page. For example, with page_total 3, pages 1 and 2 leave more to
                            // load and move the counter forward, while page 3 stops.
                            noMoreData = data.page_total == 0 ? true : (mCurrentPage == data.page_total ? true : false);
                            if (setReplace) {
                                // On the first page the whole list is replaced. The else branch
                                // appends later pages to what is already shown.
                                mvpView.setData(beanList);
                            } else {
                                mvpView.addData(beanList);
                            }
                        }
                        if (noMoreData) {
                            mvpView.loadMoreComplete(true);
                        } else {
                            mvpView.loadMoreComplete(false);
                            // The counter is only raised here, so after an error or the last page
                            // the next get asks for the same page again.
                            mCurrentPage += 1;
                        }
                    }
                }).commitAsync();
    }

    /**
     * When isFreshShow is true, loading restarts at page 1 and the results replace the list. When
     * it is false, loading continues from the stored page and the results are appended.
     */
    public void getMyCharge(int type,boolean isFreshShow) {
        if (isFreshShow) {
            mCurrentPage = 1;
        }
        get(type);
    }
}
