/*
 * Callbacks for PrivateDialog's two buttons and its two text views, which receive the clicked
 * view.
 */
package com.zalderel.maiapp.zalderel.frame.view.dialog;

import android.view.View;

public interface PrivateDialogOnClickListener {
    void onLeftButtonlicked();
    void onRightButtonlicked();
    void onPrivateClicked(View v);
    void onServiceClicked(View v);
}
