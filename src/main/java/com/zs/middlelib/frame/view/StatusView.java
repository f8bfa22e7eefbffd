/*
 * A status panel inflated from view_layout_status_view, with an image, a description text and an
 * optional action text whose taps go to an OnStatusClickListener. Only the constructor taking a
 * Boolean can show the action text; the other constructors leave clickVisible false, so initView
 * hides it with GONE.
 */
package com.zs.middlelib.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinaredstar.middleLib.R;

/**
 * 状态View
 */
public class StatusView extends RelativeLayout {

    private ImageView imageView;
    private TextView descText;
    private TextView clickText;
    private OnStatusClickListener clickListener;
    private boolean clickVisible ;

    public StatusView(Context context) {
        super(context);
        initView(context);
    }

    public StatusView(Context context, Boolean clickVisible) {
        super(context);
        // Assigned before initView because initView reads it to set the visibility; the Boolean is
        // unboxed, so a null argument throws here.
        this.clickVisible = clickVisible;
        initView(context);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        inflate(context, R.layout.view_layout_status_view, this);
        imageView = (ImageView) findViewById(R.id.img_status);
        descText = (TextView) findViewById(R.id.tv_status_desc);
        clickText = (TextView) findViewById(R.id.tv_status_click);
        // The listener field is read at tap time, so setOnStatusClickListener works before or
        // after inflation, and with null a tap does nothing.
        clickText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        if (clickVisible) {
            clickText.setVisibility(View.VISIBLE);
        } else {
            clickText.setVisibility(View.GONE);
        }
    }

    public void setImageStatusResource(int resId) {
        imageView.setImageResource(resId);
    }

    public void setStatusDecText(String text) {
        descText.setText(text);
    }

    public void setStatusClickText(String text) {
        clickText.setText(text);
    }

    public void setOnStatusClickListener(OnStatusClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnStatusClickListener {
        void onClick(View view);
    }
}
