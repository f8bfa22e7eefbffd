/*
 * Adapter that shows CategoryBean entries as tabs. It creates a HomeCategoryViewHolder for each
 * row from holder_layout_home_category through the base class's inflate helper.
 */
package com.zalderel.maiapp.zalderel.menu.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.category.CategoryBean;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * 首页分类适配器
 */

public class HomeCategoryAdapter extends BaseRecyclerAdapter<CategoryBean> {
    public HomeCategoryAdapter(Context context, List<CategoryBean> datas) {
        super(context, datas);


    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every viewType gets the same holder, and the width and selected style are set later in
        // the holder's bind.
        return new HomeCategoryViewHolder(inflate(R.layout.holder_layout_home_category, parent));
    }
}
