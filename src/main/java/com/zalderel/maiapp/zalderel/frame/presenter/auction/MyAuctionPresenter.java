/*
 * Loads a paged list of auction items and feeds it to a list view, replacing the list on the first
 * page and appending on later ones. The page counter is the only state kept between calls: a
 * refresh resets it to 1, and each successful page that is not the last advances it, so the next
 * non-refresh call fetches the following page. A network failure and a rejected reply both report
 * a load error on page 1 and a load-more error on any later page.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.auction;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.bean.auction.MyAuctionBean;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.middlelib.presenters.IListMvpView;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.middlelib.utils.LogUtil;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;

import java.util.List;

public class MyAuctionPresenter extends Presenter<IListMvpView<MyAuctionBean>> {
    /**
     * One request object is built with the presenter and reused for every call to getMyAuction.
     */
    private HttpAppJsonRequest request = new HttpAppJsonRequest<>(mContext);
    /**
     * Page to request next: 1 after a refresh, then raised by one after each successful page that
     * is not the last.
     */
    private int mCurrentPage;

    public MyAuctionPresenter(Context context, IListMvpView<MyAuctionBean> mvpView) {
        super(context, mvpView);
    }

    public void getMyAuction(boolean isRefresh, int type) {
        // Clearing first keeps parameters from an earlier call out of this request, so only type
        // and page are sent.
        getmParams().clear();
        if (isRefresh){
            mCurrentPage = 1;
        }

        put("type",type);
        put("page",mCurrentPage);

        String url = HttpConstants.HTTP_GET_GOODS_URL();
        request.postWithJsonFormat(true).params(mParams).clazz(MyAuctionBean.class)
                .url(url).post().callback(new UserCallback() {
            @Override
            public void onFailure(ResponseData responseData) {
                // The refresh indicator is stopped before the error is routed, and the page
                // counter is left as it was, so a retry asks for the same page again.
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
                // A reply counts as good only when status is true and code is 1; anything else
                // takes the same error routing as a network failure.
                if (responseData.status && responseData.code == 1){
                    boolean isFirst = mCurrentPage == 1;
                    List<MyAuctionBean> list = (List<MyAuctionBean>) responseData.data;
                    boolean lastPage;
                    // A null list is treated as the end, so no further page is requested; on the
                    // first page it also empties the view.
                    if (list == null) {
                        lastPage = true;
                        if (isFirst) {
                            mvpView.setData(list);
                        }
                    } else {
                        LogUtil.makeLog("MyChargePresenter",
                                "========totalpage:" + responseData.page_total + " currentPage:" + mCurrentPage);
                        // Example: with page_total 3, page 3 is the last and page 2 is not;
                        // page_total 0 also counts as last, so an empty result set stops further
                        // paging.
                        lastPage = (responseData.page_total == 0 || mCurrentPage == responseData.page_total);
                        if (isFirst) {
                            mvpView.setData(list);
                        } else {
                            mvpView.addData(list);
                        }
                    }

                    if (lastPage) {
                        mvpView.loadMoreComplete(true);
                    } else {
                        mvpView.loadMoreComplete(false);
                        // The counter moves forward only here, after a page has been shown and
                        // more remain, so the next non-refresh call asks for the page after this
                        // one.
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
}
