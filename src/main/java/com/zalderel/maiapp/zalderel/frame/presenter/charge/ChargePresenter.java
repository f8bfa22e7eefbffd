/*
 * Submits a charge for one goods id and price, and reports only success or failure to an
 * IChargeView. charge chooses between two endpoints and sends goods_id and price as a JSON body.
 * Transport failures, and responses with status false or code other than 1, go to onChargeFail
 * with error_msg as it is. No response class is set, and any payload is ignored.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.charge;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.zalderel.frame.presenter.charge.view.IChargeView;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

/**
 * 充值Presenter
 */
public class ChargePresenter extends Presenter<IChargeView> {

    private HttpJsonRequest mRequest;

    public ChargePresenter(Context mContext, IChargeView mvpView) {
        super(mContext, mvpView);
        mRequest = new HttpAppJsonRequest(mContext);
    }

    public void charge(String goodsId, String price,boolean isFirst) {
        // Clearing first stops parameters left over from an earlier call from being sent again.
        getmParams().clear();
        put("goods_id", goodsId);
        put("price", price);
        // HTTP_CHARGE_AGAIN_URL is the default. Passing isFirst true replaces it with
        // HTTP_CHARGE_URL.
        String url = HttpConstants.HTTP_CHARGE_AGAIN_URL();
        if(isFirst){
            url = HttpConstants.HTTP_CHARGE_URL();
        }
        mRequest.postWithJsonFormat(true).params(mParams).post().url(url).callback(new UserCallback() {
            @Override
            public void onFailure(ResponseData data) {
                mvpView.onChargeFail(data.error_msg);
            }

            @Override
            public void onSuccess(ResponseData data) {
                if(data.status == false || data.code != 1){//错误代码
                    mvpView.onChargeFail(data.error_msg);
                    return;
                }
                // Success carries no data. The view learns only that the server returned status
                // true and code 1.
                mvpView.onChargeSuccess();
            }
        }).commitAsync();
    }
}
