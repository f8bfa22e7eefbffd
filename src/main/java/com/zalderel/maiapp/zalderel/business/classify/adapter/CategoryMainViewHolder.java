/*
 * Renders one top-level category row as a title, a left indicator line and a background, all
 * styled from the bean's isSelect flag.
 */
package com.zalderel.maiapp.zalderel.business.classify.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.category.CategoryBean;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class CategoryMainViewHolder extends BaseViewHolder<CategoryBean> {
    private Context context;
    private TextView tv_title;
    private FrameLayout mFlCategoryCard;
    private View view_left_line;

    public CategoryMainViewHolder(Context context, View itemView) {
        super(itemView);

        // The context is kept for the color lookups done on each bind.
        this.context = context;
        tv_title = itemView.findViewById(R.id.tv_title);
        view_left_line = itemView.findViewById(R.id.view_left_line);
        mFlCategoryCard = itemView.findViewById(R.id.fl_title);

    }

    @Override
    public void onBindViewHolder(int position, List<CategoryBean> data) {
        // Both branches set all three views, which matters because holders are recycled. A
        // selected row shows the line, orange text and a white background; others hide the line
        // (INVISIBLE keeps its space) and use dark text on grey.
        if (data.get(position).isSelect) {
            view_left_line.setVisibility(View.VISIBLE);
            tv_title.setTextColor(context.getColor(R.color.text_main_orage));
            mFlCategoryCard.setBackgroundColor(context.getColor(R.color.main_white));
        } else {
            view_left_line.setVisibility(View.INVISIBLE);
            tv_title.setTextColor(context.getColor(R.color.gray_333333));
            mFlCategoryCard.setBackgroundColor(context.getColor(R.color.gray_e4e4e4));

        }
        // The label comes from name, not category_name; the inserted 全部 entry sets both.
        tv_title.setText(data.get(position).name);
    }
}
