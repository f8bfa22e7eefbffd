/*
 * Callbacks telling a view whether a charge succeeded, or failed with a message.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.charge.view;

/**
 * Description：放价补值充值view接口
 */
public interface IChargeView {

    void onChargeSuccess();

    void onChargeFail(String errorMsg);

}
