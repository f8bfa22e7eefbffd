/*
 * Feeds CategorySubBean items to a RecyclerView, inflating holder_layout_classify_sub for each
 * cell and binding it through CategorySubViewHolder; CategoryActivity uses it for the right-hand
 * subcategory grid.
 */
package com.zalderel.maiapp.zalderel.business.classify.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.category.CategorySubBean;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class CategorySubAdapter extends BaseRecyclerAdapter<CategorySubBean> {
    public CategorySubAdapter(Context context, List<CategorySubBean> data) {
        super(context, data);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategorySubViewHolder(mContext, inflate(R.layout.holder_layout_classify_sub, parent));
    }
}
