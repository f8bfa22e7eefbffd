/*
 * Callbacks for a dialog's left button, right button and close area.
 */
package com.zalderel.maiapp.zalderel.frame.view.dialog;

public interface DialogOnClickListener {
    void onLeftButtonlicked();
    void onRightButtonlicked();
    void onCLoseClicked();
}
