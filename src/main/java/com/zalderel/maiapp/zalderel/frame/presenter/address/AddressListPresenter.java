/*
 * Loads the user's addresses one page at a time for a list view that supports refresh and
 * load-more. mCurrentPage holds the page to request next: getAddressList(true) resets it to 1, and
 * each successful page that is not the last advances it. The first page replaces the list through
 * setData, later pages append through addData, and loadMoreComplete tells the view whether more
 * pages remain.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.address;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.bean.mine.address.AddressBean;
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

public class AddressListPresenter extends Presenter<IListMvpView> {

    private HttpJsonRequest request;
    /**
     * Sent as p. It is 0 until the first call with load set, and it advances only after a page
     * arrives with more to come.
     */
    private int mCurrentPage;

    public AddressListPresenter(Context context, IListMvpView mvp) {
        super(context, mvp);
        request = new HttpAppJsonRequest<MyAddressList>(context);
    }

    /**
     * Calling with false requests the stored page number again, so load-more relies on the
     * previous success having incremented it; a failed page is retried with the same number.
     */
    public void getAddressList(boolean load) {
        if (load) {
            mCurrentPage = 1;
        }
        getmParams().clear();
        put("p", "" + mCurrentPage);
        request.postWithJsonFormat(true).params(mParams)
                .url(HttpConstants.HTTP_GET_ADDRESS_LIST_URL()).clazz(MyAddressList.class).post().callback(new UserCallback() {
            @Override
            public void onSuccess(ResponseData rspData) {
                mvpView.refreshComplete();
                if (rspData.status && rspData.code == 1) {
                    boolean isFirstPage = mCurrentPage == 1;
                    // true when there is no further page to load
                    boolean noMore = false;
                    MyAddressList listData = (MyAddressList) rspData.data;
                    if (listData == null) {
                        noMore = true;
                    } else {
                        LogUtil.makeLog("MyChargePresenter", "========totalpage:" + listData.page_total + " currentPage:" + mCurrentPage);
                        // With page_total 3, pages 1 and 2 report more and advance the counter,
                        // and page 3 equals page_total and ends loading; a page_total of 0 ends
                        // loading at once.
                        if (listData.page_total == 0 || (mCurrentPage == listData.page_total)) {
                            noMore = true;
                        }

                        if (isFirstPage) {
                            mvpView.setData(listData.list);
                        } else {
                            mvpView.addData(listData.list);
                        }
                    }
                    if (noMore) {
                        mvpView.loadMoreComplete(true);
                    } else {
                        mvpView.loadMoreComplete(false);
                        mCurrentPage++;
                    }
                } else {
                    // A failure on page 1 is shown as a full load error; on later pages it is
                    // shown as a load-more error.
                    if (mCurrentPage == 1) {
                        mvpView.loadError();
                    } else {
                        mvpView.loadMoreError();
                    }
                }
            }

            @Override
            public void onFailure(ResponseData rspData) {
                mvpView.refreshComplete();
                if (mCurrentPage == 1) {
                    mvpView.loadError();
                } else {
                    mvpView.loadMoreError();
                }
            }
        }).commitAsync();
    }

    public static class MyAddressList extends BaseBean {
        public int total;
        public int page_total;
        List<AddressBean> list;
    }
}
