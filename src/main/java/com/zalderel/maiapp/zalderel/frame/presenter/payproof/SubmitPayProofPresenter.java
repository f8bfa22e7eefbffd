/*
 * Uploads proof of payment for orders, along with optional auction, address, payment and delivery
 * fields, and reports the outcome to an IPayProofView. submit clears the shared parameter map and
 * always adds "proof". It adds each other field only when its argument is non-null, so the server
 * sees just the fields the caller gave. The request is posted as JSON on a request object made
 * once in the constructor. Success needs status true and code 1. submitExt is a deprecated form
 * that forwards to submit without a delivery type.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.payproof;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.zalderel.frame.presenter.payproof.view.IPayProofView;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

import java.util.List;

public class SubmitPayProofPresenter extends Presenter<IPayProofView> {
    /**
     * Created in the constructor after super(), so it gets the Context passed in; it is reused by
     * every submit.
     */
    private HttpJsonRequest request;

    public SubmitPayProofPresenter(Context mContext, IPayProofView mvpView) {
        super(mContext, mvpView);
        request = new HttpAppJsonRequest(mContext);
    }

    /**
     * Each parameter maps to one JSON key: address_ids becomes "address_id" and accepAccount
     * becomes "accept_account".
     */
    public void submit(List<String> orderIds, String acutionId, String address_ids, String payType, String payAccount,
                       String accepAccount, String expressType) {
        getmParams().clear();
        // Put without a null check, so "proof" is added even when orderIds is null.
        put("proof", orderIds);
        if (acutionId != null) {
            put("acution_id", acutionId);
        }
        if (address_ids != null) {
            put("address_id", address_ids);
        }
        if (payType != null) {
            put("pay_type", payType);
        }
        if (payAccount != null) {
            put("pay_account", payAccount);
        }
        if (accepAccount != null) {
            put("accept_account", accepAccount);
        }
        if (expressType != null) {
            put("express_type", expressType);
        }
        request.postWithJsonFormat(true)
                .params(getmParams())
                .url(HttpConstants.HTTP_SUBMIT_PAY_PROOF())
                .post()
                .callback(new UserCallback() {
                    @Override
                    public void onFailure(ResponseData responseData) {
                        mvpView.onPayProofSubmitFail(responseData.error_msg);
                    }

                    @Override
                    public void onSuccess(ResponseData responseData) {
                        // A delivered reply counts only with status true and code 1; any other
                        // reply reuses the fail path with the server's message.
                        if (!responseData.status || responseData.code != 1) {
                            mvpView.onPayProofSubmitFail(responseData.error_msg);
                            return;
                        }
                        mvpView.onPayProofSubmitSucc();
                    }
                })
                .commitAsync();
    }

    /**
     * Forwards every argument and passes null for expressType, so "express_type" is never sent on
     * this path.
     */
    @Deprecated
    public void submitExt(List<String> orderIds, String acutionId, String address_ids, String payType, String payAccount,
                          String accepAccount) {
        submit(orderIds, acutionId, address_ids, payType, payAccount, accepAccount, null);
    }
}
