/*
 * Callbacks for setting a default address, returning the message and address id, or an error.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.address.view;

public interface IAddressStatusView {

    void onAddressDefault(String msg, String address_id);

    void onAddressDefaultFailure(String error_msg);
}
