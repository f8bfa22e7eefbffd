/*
 * Shows a status image, a description line and an optional action text, all inflated from one
 * layout into this RelativeLayout. The action text is visible only when the view is built with the
 * Boolean constructor passing true. Taps on it go to whichever OnStatusClickListener is set when
 * the tap happens.
 */
package com.zalderel.maiapp.middlelib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderel.maiapp.middlelib.R;

public class StatusView extends RelativeLayout {
    private boolean isClick;
    private ImageView imgStaus;
    private TextView  tvStausDesc;
    private TextView  tvStatusClick;
    private OnStatusClickListener onStatusClickListener;

    public StatusView(Context context) {
        super(context);
        init(context);
    }

    public StatusView(Context context, Boolean click) {
        super(context);
        // This must be set before init runs, because init reads it only once to decide the action
        // text's visibility. The other constructors leave it false, so their action text stays
        // GONE.
        isClick = click;
        init(context);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_layout_status_view, this);
        imgStaus = (ImageView) findViewById(R.id.img_status);
        tvStausDesc = (TextView) findViewById(R.id.tv_status_desc);
        tvStatusClick = (TextView) findViewById(R.id.tv_status_click);
        tvStatusClick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it may be set after construction; with none
                // set, taps are ignored.
                if (onStatusClickListener != null) {
                    onStatusClickListener.onClick(v);
                }
            }
        });
        if (isClick) {
            tvStatusClick.setVisibility(VISIBLE);
        } else {
            tvStatusClick.setVisibility(GONE);
        }
    }

    public void setImageStatusResource(int id) {
        imgStaus.setImageResource(id);
    }

    public void setOnStatusClickListener(OnStatusClickListener onStatusClickListener) {
        this.onStatusClickListener = onStatusClickListener;
    }

    public void setStatusClickText(String text) {
        tvStatusClick.setText(text);
    }

    public void setStatusDecText(String text) {
        tvStausDesc.setText(text);
    }

    public interface OnStatusClickListener {
        void onClick(View view);
    }
}
