/*
 * Adapter with a single row kind: it does not override getItemViewType, and every holder comes
 * from newHolder with the bean in mHolderInfo. A bean set later through setHolderInfo is used only
 * for holders created after the change, and a null bean makes creation throw
 * IllegalStateException.
 */
package com.zalderel.maiapp.middlelib.view.recyclerview.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.bean.ViewHolderInfoBean;

import java.util.List;

/**
 * One kind of row: the holder named by a ViewHolderInfoBean, made by reflection.
 */
public class BaseBeanRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {
    private ViewHolderInfoBean mHolderInfo;

    public BaseBeanRecyclerAdapter(Context context, List<T> data, ViewHolderInfoBean holderInfo) {
        super(context, data);
        mHolderInfo = holderInfo;
    }

    public void setHolderInfo(ViewHolderInfoBean holderInfo) {
        mHolderInfo = holderInfo;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newHolder(mHolderInfo, parent);
    }
}
