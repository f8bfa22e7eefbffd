/*
 * Told whether confirming an order's receipt worked, with the error text on failure.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.order.view;

public interface IOrderSIgnView {
    void onOrderSignSucc();
    void onOrderSignFail(String msg);
}
