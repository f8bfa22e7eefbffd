/*
 * Serves a list of strings to a wheel, typed as String on read, and counts a null list as empty.
 */
package com.zalderel.maiapp.zalderel.frame.view.wheel.adapter;

import java.util.List;

public class StringWheelAdapter implements WheelAdapter{

    private List<String> mDatas;

    public StringWheelAdapter(List<String> mDatas) {
        this.mDatas=mDatas;
    }

    @Override
    public String getItem(int index) {
        // Bounds come from getItemsCount, so with a null list every index misses and returns an
        // empty string.
        if(index >= 0 && index < getItemsCount()){
            return mDatas.get(index);
        }
        return "";
    }

    @Override
    public int getItemsCount() {
        return mDatas==null ? 0 :mDatas.size();
    }

    @Override
    public int indexOf(Object o) {
        return mDatas.indexOf(o);
    }
}
