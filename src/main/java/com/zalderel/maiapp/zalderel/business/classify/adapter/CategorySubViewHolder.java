/*
 * Renders one subcategory cell as a logo image with the category_name as its title.
 */
package com.zalderel.maiapp.zalderel.business.classify.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.category.CategorySubBean;
import com.zalderel.maiapp.zalderel.frame.utils.QiniuImageUtil;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class CategorySubViewHolder extends BaseViewHolder<CategorySubBean>{
    SimpleDraweeView sdv_pic;
    TextView tv_title;
    public CategorySubViewHolder(Context context, View itemView) {
        super(itemView);
        sdv_pic = itemView.findViewById(R.id.sdv_pic);
        tv_title = itemView.findViewById(R.id.tv_title);
    }

    @Override
    public void onBindViewHolder(int position, List<CategorySubBean> data) {
        // With a null list or a null bean, the cell keeps whatever it showed from its last bind.
        if (data == null) {
            return;
        }
        CategorySubBean bean = data.get(position);
        if (bean == null) {
            return;
        }
        // The logo is loaded only when non-null, as a 100 by 100 request built by
        // QiniuImageUtil.getDPUri; with a null logo the image view is left untouched.
        String logo = bean.logo;
        if (logo != null) {
            sdv_pic.setImageURI(QiniuImageUtil.getDPUri(logo, 100, 100));
        }
        tv_title.setText(data.get(position).category_name);
    }
}
