/*
 * Holds a list row with no bound data: the constructor only passes the view up, and
 * onBindViewHolder leaves it untouched.
 */
package com.zalderel.maiapp.zalderel.menu.mine.adapter;

import android.view.View;

import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * Desc: 广告位
 */
public class MineBannerViewHolder extends BaseViewHolder<BeanWrapper> {
    public MineBannerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindViewHolder(int position, List<BeanWrapper> data) {
        
    }
}
