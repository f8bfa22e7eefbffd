/*
 * Callbacks for loading charge records: success hands over a list of MyChargeBean, and failure an
 * error message.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.charge.view;

import com.zalderel.maiapp.zalderel.frame.bean.mine.charge.MyChargeBean;

import java.util.List;

public interface IMyChargeRecordView {

    void onMyChargeRecordGetSucc(List<MyChargeBean> list);
    void onMyChargeRecordGetFail(String errorMsg);
}
