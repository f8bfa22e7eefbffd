package com.zalderel.maiapp.middlelib.view.recyclerview.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Holder of a BaseRecyclerAdapter: it binds itself from the adapter's whole list and a position.
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    protected Context mContext;

    /**
     * Holders made through ViewHolderInfoBean are built by reflection through this (View)
     * constructor, so subclasses must keep a public one.
     */
    public BaseViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }

    /**
     * Shows data.get(position); subclasses fill it in.
     */
    public void onBindViewHolder(int position, List<T> data) {
    }
}
