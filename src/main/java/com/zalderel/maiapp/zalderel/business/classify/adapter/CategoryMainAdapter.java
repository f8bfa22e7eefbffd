/*
 * Feeds CategoryBean items to a RecyclerView, inflating card_classify_side for each row and
 * binding it through CategoryMainViewHolder; CategoryActivity uses it for the left-hand top-level
 * list, where the selected item is highlighted.
 */
package com.zalderel.maiapp.zalderel.business.classify.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.category.CategoryBean;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class CategoryMainAdapter extends BaseRecyclerAdapter<CategoryBean> {
    public CategoryMainAdapter(Context context, List<CategoryBean> data) {
        super(context, data);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryMainViewHolder(mContext, inflate(R.layout.card_classify_side, parent));
    }
}
