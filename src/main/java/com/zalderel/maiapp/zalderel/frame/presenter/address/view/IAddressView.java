/*
 * Callbacks for adding an address: the resulting address bean on success, or an error message.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.address.view;

import com.zalderel.maiapp.zalderel.frame.bean.mine.address.AddressBean;

public interface IAddressView {

    void onAddressAddSuccess(AddressBean data);

    void onAddressAddFailure(String error_msg);
}
