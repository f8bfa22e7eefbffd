/*
 * Renders one category tab whose width is an equal share of the screen. Its text is black, bold
 * and larger when the bean's isSelect is set. Selection lives in the beans, so the highlight moves
 * only when isSelect is changed and the rows are bound again.
 */
package com.zalderel.maiapp.zalderel.menu.home.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.category.CategoryBean;
import com.zalderel.maiapp.middlelib.constants.DeviceInfo;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * 首页分类
 */
public class HomeCategoryViewHolder extends BaseViewHolder<CategoryBean> {

    private ImageView mIvIndicator;
    private TextView mTvCategoryname;


    public HomeCategoryViewHolder(View itemView) {
        super(itemView);

        mIvIndicator = (ImageView) itemView.findViewById(R.id.iv_category_indicator);
        mTvCategoryname = (TextView) itemView.findViewById(R.id.tv_category_name);


    }

    @Override
    public void onBindViewHolder(int position, List<CategoryBean> datas) {

        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Splits DeviceInfo.WIDTHPIXELS over all categories with integer division. For example,
        // 1080 over 4 gives 270 each, while 1080 over 7 gives 154 and leaves 2 pixels unused. The
        // size is at least one here because a position is being bound.
        lp.width = DeviceInfo.WIDTHPIXELS / datas.size();

        CategoryBean bean = datas.get(position);
        if(bean != null) {

            if(bean.isSelect){
                mTvCategoryname.setTextColor(mContext.getColor(R.color.black));
                mTvCategoryname.setTypeface(null, Typeface.BOLD);
                // setTextSize(float) takes sp, so selected text is 15sp against 14sp for
                // unselected text.
                mTvCategoryname.setTextSize(15);
            }else {
                mTvCategoryname.setTextColor(mContext.getColor(R.color.deepgray));
                mTvCategoryname.setTypeface(null, Typeface.NORMAL);
                mTvCategoryname.setTextSize(14);
            }

            if(bean.name != null) {
                mTvCategoryname.setText(bean.name);
            }else {
                mTvCategoryname.setText("");
            }

        }

    }
}
