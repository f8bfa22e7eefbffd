/*
 * Loads the user's order list one page at a time and drives an IListMvpView through refresh and
 * load-more. The mCurrentPage field is zero-based and is sent as "p". getMyOrder(true) resets it
 * to 0, while getMyOrder(false) keeps the current value, then both call get. On success, page 0
 * replaces the list and later pages append to it. page_total decides whether more pages remain.
 * The page counter moves forward only after a successful page that is not the last. So a failed
 * load-more, or a page where the server reported failure, retries the same page next time.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.order;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.bean.order.MyOrderBean;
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

public class MyOrderPresenter extends Presenter<IListMvpView> {
    private HttpJsonRequest request = new HttpAppJsonRequest(mContext);
    /**
     * Zero-based index of the next page to request; 0 also marks a refresh rather than a
     * load-more.
     */
    private int mCurrentPage;

    public MyOrderPresenter(Context mContext, IListMvpView mvpView) {
        super(mContext, mvpView);
    }

    public void get() {
        getmParams().clear();
        put("p", mCurrentPage);
        request.postWithJsonFormat(true).params(getmParams()).clazz(MyChargeList.class).url(HttpConstants.HTTP_GET_MY_ORDER_URL()).post().callback(new UserCallback() {
            @Override
            public void onFailure(ResponseData responseData) {
                // The refresh indicator is stopped first, on every outcome; the page number then
                // picks which error the view shows.
                mvpView.refreshComplete();
                if (mCurrentPage == 0) {
                    mvpView.loadError();
                } else {
                    mvpView.loadMoreError();
                }
            }

            @Override
            public void onSuccess(ResponseData responseData) {
                mvpView.refreshComplete();
                // Defaults to true, so a successful reply without data ends paging and leaves
                // mCurrentPage unchanged.
                boolean end = true;
                if (!responseData.status || responseData.code != 1) {
                    if (mCurrentPage == 0) {
                        mvpView.loadError();
                    } else {
                        mvpView.loadMoreError();
                    }
                    return;

                }
                boolean reFresh = (mCurrentPage == 0);
                if (responseData.data != null) {
                    MyChargeList myChargeBos = (MyChargeList) responseData.data;
                    LogUtil.makeLog("MyChargePresenter", "========totalpage:" + myChargeBos.page_total + " currentPage:" + mCurrentPage);
                    // Worked example: with page_total 3, page 0 and page 1 give end false and
                    // advance the counter, and page 2 gives 3 == 2 + 1, so end is true. A
                    // page_total of 0 means no pages and always ends.
                    if (myChargeBos.page_total == 0 || myChargeBos.page_total == mCurrentPage + 1) {
                        end = true;
                    } else {
                        end = false;
                    }
                    if (reFresh) {
                        mvpView.setData(myChargeBos.list);
                    } else {
                        mvpView.addData(myChargeBos.list);
                    }
                }
                if (end) {
                    mvpView.loadMoreComplete(true);
                } else {
                    mvpView.loadMoreComplete(false);
                    // Advanced only here, after a page that has more after it, so the next get()
                    // asks for the following page.
                    mCurrentPage++;
                }
            }
        }).commitAsync();

    }

    /**
     * Passing false continues from the page left by the last successful load. Passing true
     * restarts from page 0, which setData then treats as a refresh.
     */
    public void getMyOrder(boolean first) {
        if (first) {
            mCurrentPage = 0;
        }
        get();
    }

    /**
     * Response shape: paging totals plus the list of orders on the current page.
     */
    public static class MyChargeList extends BaseBean {
        public int total;
        public int page_total;
        List<MyOrderBean> list;
    }

}
