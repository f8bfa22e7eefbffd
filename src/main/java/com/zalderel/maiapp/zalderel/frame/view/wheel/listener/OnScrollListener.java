/*
 * Callback that is given an integer scroll status code.
 */
package com.zalderel.maiapp.zalderel.frame.view.wheel.listener;

public interface OnScrollListener {

    void scrollStatus(int status);

}
