package com.zalderel.maiapp.zalderel.frame.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup that slides in at the bottom of its activity. initView() inflates the layout, hands it
 * to callbackView(View) and shows it; each call builds it afresh.
 * The optional flags: whether a touch outside closes it (default true), and whether it makes
 * room for the soft keyboard (default false).
 */
public abstract class BasePopupWindow extends PopupWindow {

    protected Activity activity;

    private final int mLayoutId;
    private boolean mCancelableOnTouchOutside;

    public BasePopupWindow(Activity activity, int layoutId) {
        this(activity, layoutId, true, false);
    }

    public BasePopupWindow(Activity activity, int layoutId, boolean cancelableOnTouchOutside) {
        this(activity, layoutId, cancelableOnTouchOutside, false);
    }

    public BasePopupWindow(Activity activity, int layoutId, boolean cancelableOnTouchOutside, boolean adjustForSoftInput) {
        super(activity);
        this.activity = activity;
        this.mLayoutId = layoutId;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (adjustForSoftInput) {
            setInputMethodMode(INPUT_METHOD_NEEDED);
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        setCancleableOnTouchOutside(cancelableOnTouchOutside);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Outside touches are swallowed, so the popup stays, unless it is cancelable.
                boolean outside = event.getAction() == MotionEvent.ACTION_OUTSIDE
                        || event.getAction() == MotionEvent.ACTION_DOWN
                        && (event.getX() < 0 || event.getX() >= v.getWidth() || event.getY() < 0 || event.getY() >= v.getHeight());
                return outside && !mCancelableOnTouchOutside;
            }
        });
    }

    /** Fills in the popup's freshly inflated layout. */
    public abstract void callbackView(View view);

    /** Inflates the layout, lets callbackView fill it and shows the popup. */
    public void initView() {
        if (isShowing()) {
            dismiss();
        }
        View view = LayoutInflater.from(activity).inflate(mLayoutId, null);
        setContentView(view);
        callbackView(view);
        popShow();
    }

    public void popShow() {
        if (activity == null || activity.isFinishing() || isShowing()) {
            return;
        }
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void popDismiss() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void setCancleableOnTouchOutside(boolean cancelable) {
        mCancelableOnTouchOutside = cancelable;
        setOutsideTouchable(cancelable);
    }
}
