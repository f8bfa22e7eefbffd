/*
 * A ListView measured with the same very large AT_MOST height, so it takes the full height of all
 * its rows and does not scroll itself.
 */
package com.zalderel.maiapp.middlelib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListView extends ListView {
    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int paramInt1, int paramInt2) {
        paramInt2 = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(paramInt1, paramInt2);
    }
}
