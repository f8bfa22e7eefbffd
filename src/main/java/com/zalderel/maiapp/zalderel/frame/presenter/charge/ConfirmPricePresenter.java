/*
 * Posts a goods id to the confirm-price endpoint and delivers the parsed ConfrimPriceResultBean to
 * an IConfirmPriceView. confrim rebuilds the parameter map and posts it as JSON. In the async
 * callback, transport failures and responses with status false or code not 1 go to
 * onConfirmPriceFail. Other responses go to onConfirmPriceSuccess.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.charge;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.bean.charge.ConfrimPriceResultBean;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.zalderel.frame.presenter.charge.view.IConfirmPriceView;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

public class ConfirmPricePresenter extends Presenter<IConfirmPriceView> {

    /**
     * Created once per presenter and reused for each confrim call.
     */
    private HttpJsonRequest mRequest;

    public ConfirmPricePresenter(Context mContext, IConfirmPriceView mvpView) {
        super(mContext, mvpView);
        mRequest = new HttpAppJsonRequest(mContext);
    }

    public void confrim(String goodId) {
        getmParams().clear();
        // With a null goodId, the request is sent with no goods_id key at all rather than a null
        // value.
        if(goodId!=null)
            put("goods_id", goodId);
        mRequest.postWithJsonFormat(true).clazz(ConfrimPriceResultBean.class).params(mParams)
                .post().url(HttpConstants.HTTP_CONFIRM_PRICE_URL()).callback(new UserCallback() {
            @Override
            public void onFailure(ResponseData data) {
                // error_msg is forwarded without a null check.
                mvpView.onConfirmPriceFail(data.error_msg);
            }

            @Override
            public void onSuccess(ResponseData data) {
                if(data.status == false || data.code != 1){//错误代码
                    mvpView.onConfirmPriceFail(data.error_msg);
                    return;
                }
                // Both branches of the ternary give the same cast, so a missing payload reaches
                // onConfirmPriceSuccess as null.
                ConfrimPriceResultBean bean = (ConfrimPriceResultBean) data.data == null ? null : (ConfrimPriceResultBean) data.data;
                mvpView.onConfirmPriceSuccess(bean);
            }
        }).commitAsync();
    }

}
