/*
 * Callback contract reporting whether a payment proof submission succeeded or failed with a
 * message.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.payproof.view;

public interface IPayProofView {
    void onPayProofSubmitSucc();
    void onPayProofSubmitFail(String msg);
}
