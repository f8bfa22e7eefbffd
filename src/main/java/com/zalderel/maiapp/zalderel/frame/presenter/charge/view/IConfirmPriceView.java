/*
 * Callbacks for a price-confirmation request: success delivers a ConfrimPriceResultBean, and
 * failure delivers an error message string.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.charge.view;

import com.zalderel.maiapp.zalderel.frame.bean.charge.ConfrimPriceResultBean;

/**
 * Description：放价界面view接口
 */
public interface IConfirmPriceView {

    void onConfirmPriceSuccess(ConfrimPriceResultBean bean);
    void onConfirmPriceFail(String errorMsg);
}
