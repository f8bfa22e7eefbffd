/*
 * An EditText that hands every key event to an optional listener before the input method sees it,
 * then lets normal pre-IME dispatch go on.
 */
package com.zalderel.maiapp.zalderel.frame.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class KeyEventEditText extends EditText {

    public static interface OnKeyEventPreIme {
        void onKeyPre(KeyEvent event);
    }

    /**
     * Null until set; while null, no callback is made.
     */
    private OnKeyEventPreIme mKeyEventListener;

    public void setOnKeyEventPreIme(OnKeyEventPreIme onKeyEventListener) {
        this.mKeyEventListener = onKeyEventListener;
    }

    public KeyEventEditText(Context context) {
        super(context);
    }

    public KeyEventEditText(Context context,
                            AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyEventEditText(Context context,
                            AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {

        // The listener only observes: it cannot consume the event, and the return value always
        // comes from the superclass.
        if (this.mKeyEventListener != null) {
            this.mKeyEventListener.onKeyPre(event);
        }
        return super.dispatchKeyEventPreIme(event);
    }
}
