/*
 * Reports the outcome of a password reset as a message either way.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.login.view;

public interface IRetrievePwView {
    void onRetrievePwSuccess(String msg);

    void onRetrievePwFailure(String msg);
}
