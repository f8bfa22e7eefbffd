/*
 * Recycler adapter for series rows: onCreateViewHolder inflates holder_layout_series and wraps it
 * in SeriesViewHolder, which does all the binding, while the inherited base holds the list.
 */
package com.zalderel.maiapp.zalderel.business.brand.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.brand.SeriesBean;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class ChooseSeriesAdapter extends BaseRecyclerAdapter<SeriesBean> {

    public ChooseSeriesAdapter(Context context, List<SeriesBean> list) {
        super(context, list);
    }

    @Override public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SeriesViewHolder(inflate(R.layout.holder_layout_series, parent));
    }
}
