/*
 * Callbacks reporting whether an address deletion succeeded or failed, with a message.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.address.view;

public interface IAddressDelView {

    void onAddressDelSucc(String msg);

    void onAddressDelFailure(String error_msg);

}
