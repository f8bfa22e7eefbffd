/*
 * Callbacks for loading the saved buyer verification material and for submitting it, each failure
 * carrying a message.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.login.view;

import com.zalderel.maiapp.zalderel.frame.bean.login.BusinessIdentifyMaterialBean;

public interface IBusinessIdentifyView {
    void onMaterialGetSucc(BusinessIdentifyMaterialBean material);

    void onMaterialGetFail(String msg);

    void onMaterialSubmitSucc();

    void onMaterialSubmitFial(String msg);
}
