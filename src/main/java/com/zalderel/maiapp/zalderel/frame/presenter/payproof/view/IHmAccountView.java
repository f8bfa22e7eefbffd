/*
 * Callback contract through which a payment-proof screen receives a list of ZalderelAccountBean
 * entries or a failure message.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.payproof.view;

import com.zalderel.maiapp.zalderel.frame.bean.goods.ZalderelAccountBean;

import java.util.List;

public interface IHmAccountView {
    void onHuimainAccount(List<ZalderelAccountBean> beans);
    void onZalderelAccountGetFail(String msg);
}
