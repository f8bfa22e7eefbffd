/*
 * Callbacks that receive a fetched deposit status record or a failure message.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.deposite.view;

import com.zalderel.maiapp.zalderel.frame.bean.deposite.MyDepositeBean;

public interface IGetDepositeInfoView {
    void onMyDepositeGet(MyDepositeBean myDeposite);
    void onMyDepositeGetFail(String msg);
}
