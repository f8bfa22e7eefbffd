/*
 * Receives the fetched shipping details, which may be null, or the error text.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.order.view;

import com.zalderel.maiapp.zalderel.frame.bean.order.ExpressBean;

public interface IExpressInfoView {
    void onExpressGetSuccess(ExpressBean expressBean);
    void onExpressGetFail(String error);
}
