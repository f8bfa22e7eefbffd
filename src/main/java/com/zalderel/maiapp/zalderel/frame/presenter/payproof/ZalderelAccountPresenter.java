/*
 * Fetches the account list shown for payment proof and hands it to an IHmAccountView. getHmAccount
 * posts a JSON request with no parameters on the request object made in the constructor, then
 * parses the reply into HuiMainAccountList. Only status true, code 1 and non-null data lead to
 * onHuimainAccount with the item list. A network failure, a bad status or code, or missing data
 * each call onZalderelAccountGetFail with the server's error_msg.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.payproof;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.bean.goods.ZalderelAccountBean;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.zalderel.frame.presenter.payproof.view.IHmAccountView;
import com.zalderel.maiapp.middlelib.base.bean.BaseBean;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

import java.util.List;

public class ZalderelAccountPresenter extends Presenter<IHmAccountView> {
    private HttpJsonRequest request;

    public ZalderelAccountPresenter(Context mContext, IHmAccountView mvpView) {
        super(mContext, mvpView);
        // Built after super(), so it receives the Context given to this constructor and is reused
        // by every fetch.
        request=new HttpAppJsonRequest(mContext);
    }

    public void getHmAccount() {
        request.postWithJsonFormat(true).clazz(HuiMainAccountList.class).url(HttpConstants.HTTP_GET_ZALDEREL_ACCOUNT()).post().callback(new UserCallback() {
            @Override
            public void onFailure(ResponseData responseData) {
                mvpView.onZalderelAccountGetFail(responseData.error_msg);
            }

            @Override
            public void onSuccess(ResponseData responseData) {
                // A reply with status false or a code other than 1 takes the fail path even though
                // it arrived.
                if (!responseData.status || responseData.code != 1) {
                    mvpView.onZalderelAccountGetFail(responseData.error_msg);
                    return;
                }
                Object data = responseData.data;
                if (data != null) {
                    HuiMainAccountList t = (HuiMainAccountList) data;
                    mvpView.onHuimainAccount(t.item);
                } else {
                    mvpView.onZalderelAccountGetFail(responseData.error_msg);

                }

            }
        }).commitAsync();
    }

    /**
     * Parse target; the accounts sit under the "item" key.
     */
    public static class HuiMainAccountList extends BaseBean {
        List<ZalderelAccountBean> item;

    }
}
