/*
 * A Dialog base whose constructors each pass the theme or the cancel settings to Dialog, keep the
 * given context in a protected field and set the content view from a layout resource id.
 */
package com.zalderel.maiapp.zalderel.frame.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class HxBaseDialog extends Dialog {

    /**
     * Holds the context passed in, which is not necessarily the same object Dialog.getContext
     * returns, since Dialog may wrap it with a theme.
     */
    protected Context context;

    public HxBaseDialog(Context context, int layoutId) {
        super(context);
        this.context = context;
        setLayout(layoutId);
    }

    /**
     * @param context
     * @param theme
     * @param layoutId
     */
    public HxBaseDialog(Context context, int theme, int layoutId) {
        super(context, theme);
        this.context = context;
        setLayout(layoutId);
    }


    /**
     * @param context
     * @param cancelable
     * @param layoutId
     * @param cancelListener
     */
    public HxBaseDialog(Context context, boolean cancelable, int layoutId, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        setLayout(layoutId);
    }

    /**
     * 填充构造语句
     *
     * @param layoutId
     */
    private void setLayout(int layoutId) {
        // Called from every constructor, so the layout is set before any subclass constructor body
        // runs.
        setContentView(layoutId);
    }

}
