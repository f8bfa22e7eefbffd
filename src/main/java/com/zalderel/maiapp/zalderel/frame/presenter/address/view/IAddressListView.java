/*
 * Callbacks that receive a loaded address list, or an error code and message when loading fails.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.address.view;

import com.zalderel.maiapp.zalderel.frame.bean.mine.address.AddressBean;

import java.util.List;

public interface IAddressListView {
    void loadingAddressList(List<AddressBean> data);
    void loadingAddressListFailure(String errorCode,String error);
}
