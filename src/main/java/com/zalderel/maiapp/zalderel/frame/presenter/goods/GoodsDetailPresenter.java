/*
 * Fetches the details of one goods item with an asynchronous JSON POST and passes the parsed
 * GoodsDetailInfo, or an error message, to an IGoodsDetailView. The caller's flags decide which
 * identifier key is sent and whether a price display flag is added.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.goods;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.bean.goods.GoodsDetailInfo;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.zalderel.frame.presenter.goods.view.IGoodsDetailView;
import com.zalderel.maiapp.middlelib.base.bean.BaseBean;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

/**
 * @desc 商品详情
 */
public class GoodsDetailPresenter extends Presenter<IGoodsDetailView> {

    private HttpJsonRequest request;

    public GoodsDetailPresenter(Context mContext, IGoodsDetailView mvpView) {
        super(mContext, mvpView);
        this.request = new HttpAppJsonRequest(mContext);
    }

    /**
     * 商品详情
     *  @param goodsId
     * @param isGoodsId
     * @param isVip
     */
    public void getGoodsDetail(String goodsId, boolean isGoodsId, boolean isVip) {
        // Clears earlier parameters so that keys from a previous call, such as price_show, are not
        // sent again.
        getmParams().clear();
        // The same string is sent as goods_id when isGoodsId is true and as id otherwise, so the
        // caller must say which kind of identifier it holds.
        if (isGoodsId) {
            put("goods_id", goodsId);
        } else {
            put("id", goodsId);
        }
        // price_show is added only for VIP requests; otherwise the key is absent.
        if(isVip){
            put("price_show","1");
        }
        request.postWithJsonFormat(true).params(mParams).
                clazz(GoodsDetailItem.class).url(HttpConstants.
                HTTP_GOODS_DETAIL_INFO()).post().callback(new UserCallback() {

            @Override
            public void onFailure(ResponseData responseData) {
                mvpView.onGoodsDetailFail(responseData.error_msg);
            }

            @Override
            public void onSuccess(ResponseData responseData) {
                if (responseData.status && responseData.code == 1) {
                    GoodsDetailInfo goodsDetailInfo = null;
                    // A successful response with no payload still goes to onGoodsDetail, but with
                    // null, so the view must handle a null detail.
                    if (responseData.data != null) {
                        GoodsDetailItem goodsDetailItem = (GoodsDetailItem) responseData.data;
                        goodsDetailInfo = goodsDetailItem.item;
                    }
                    mvpView.onGoodsDetail(goodsDetailInfo);
                    return;
                }
                mvpView.onGoodsDetailFail(responseData.error_msg);
            }
        }).commitAsync();
    }

    public static class GoodsDetailItem extends BaseBean {
        public GoodsDetailInfo item;

    }
}
