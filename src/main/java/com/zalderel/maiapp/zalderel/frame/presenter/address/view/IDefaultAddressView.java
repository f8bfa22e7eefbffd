/*
 * Callbacks delivering the default address bean, or a message when it cannot be fetched.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.address.view;

import com.zalderel.maiapp.zalderel.frame.bean.mine.address.AddressBean;

public interface IDefaultAddressView {

    void onDefaultAddressGet(AddressBean data);

    void onDefaultAddressGetFail(String msg);
}
