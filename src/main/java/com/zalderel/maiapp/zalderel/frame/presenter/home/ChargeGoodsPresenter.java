/*
 * Loads goods lists page by page from one of two endpoints and drives an IListMvpView's refresh,
 * append and load-more states. Each public method resets the page on refresh, clears the
 * parameters and puts its own page key, then hands off to the shared get, which adds the optional
 * filters and sends the POST. Both endpoints share mCurrentPage, and the success callback advances
 * it only while more pages remain. Switching between the endpoints without a refresh therefore
 * carries the page over.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.home;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.bean.home.ChargeGoodsListBean;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.middlelib.presenters.IListMvpView;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.middlelib.utils.LogUtil;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

/**
 *@desc 充值返现商品列表
 */
public class ChargeGoodsPresenter extends Presenter<IListMvpView> {

    /**
     * Starts at 1, so the first call needs no refresh flag. The callbacks read it to tell a first
     * page from a later one.
     */
    private int mCurrentPage = 1;
    private HttpJsonRequest request;

    public ChargeGoodsPresenter(Context context, IListMvpView mvpView) {
        super(context, mvpView);
        this.request = new HttpAppJsonRequest(mContext);
    }

    /**
     * The parameters are not cleared here, because the filters are added after the caller's page
     * key. A null type or categoryId leaves that key out.
     */
    private void get(String type, String categoryId, int currentPage, String url) {
        if (categoryId != null) {
            put("category_id", categoryId);
        }
        if (type != null) {
            put("type", type);
        }
        request.postWithJsonFormat(true).params(mParams).
                clazz(ChargeGoodsListBean.class).url(url).
                post().callback(new UserCallback() {


            @Override
            public void onFailure(ResponseData responseData) {
                // Called on every outcome, so the refresh indicator stops before the error or data
                // handling.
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

                    ChargeGoodsListBean goodsBeanList = null;
                    boolean savePage = false;
                    if (responseData.data == null) {
                        savePage = true;
                        if (isRefresh) {
                            mvpView.setData(null);
                        }
                    } else {
                        goodsBeanList = (ChargeGoodsListBean) responseData.data;
                        int totalpage = goodsBeanList.page_total;
                        // When page_total is 0, the page count is taken from totalpage instead; if
                        // both are 0, paging ends after this page. For example, with totalpage 4,
                        // page 4 sets savePage, while page 2 advances the counter to 3.
                        if(totalpage ==0){
                            totalpage = goodsBeanList.totalpage;
                        }
                        LogUtil.makeLog("ChargeGoodsPresenter","========totalpage:"+totalpage+" currentPage:"+mCurrentPage);
                        if (totalpage == 0) {
                            savePage = true;
                        } else if (mCurrentPage == totalpage) {
                            savePage = true;
                        }
                        if (isRefresh) {
                            mvpView.setData(goodsBeanList.list);
                        } else {
                            mvpView.addData(goodsBeanList.list);
                        }

                    }
                    // A null payload also ends paging; on the first page it empties the list.
                    if (savePage) {
                        mvpView.loadMoreComplete(true);
                    } else {
                        mvpView.loadMoreComplete(false);
                        mCurrentPage++;
                    }
                } else {
                    // A non-success status is reported like a transport failure: a load error on
                    // page 1 and a load-more error after that.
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
     * 热销商品
     */
    public void getHotChargeGoods(String categoryId, boolean isRefresh) {
        if (isRefresh) {
            mCurrentPage = 1;
        }
        getmParams().clear();

        // The hot goods endpoint takes the page as "page", whereas getChargeGoods sends it as "p".
        put("page", mCurrentPage);
        get(null, categoryId, mCurrentPage, HttpConstants.HTTP_GET_CHARGE_HOT_GOODS());
    }

    public void getChargeGoods(String type,String categoryId, boolean isRefresh) {
        if (isRefresh) {
            mCurrentPage = 1;
        }
        getmParams().clear();

        put("p", mCurrentPage);
        get(type,categoryId, mCurrentPage, HttpConstants.HTTP_GET_CHARGE_GOODS());
    }

}
