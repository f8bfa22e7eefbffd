/*
 * A GridView that always measures tall enough for all its rows, so inside a scrolling parent it
 * shows every item instead of scrolling on its own.
 */
package com.zalderel.maiapp.middlelib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridview extends GridView {

    public NoScrollGridview(Context context, AttributeSet attrs
            ) {
        super(context, attrs);
    }

    public NoScrollGridview(Context context, AttributeSet attrs, int defStyle
            ) {
        super(context, attrs, defStyle);
    }
    public NoScrollGridview(Context context
    ) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps the size in its low 30 bits, so shifting by 2 gives the largest size
        // that fits; AT_MOST lets the grid take as much as its content needs.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

}
