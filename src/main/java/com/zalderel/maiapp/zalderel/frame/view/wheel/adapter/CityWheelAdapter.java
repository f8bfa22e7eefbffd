/*
 * Adapts a list of RegionBean items to the WheelAdapter interface, so a wheel can read the count,
 * fetch an item by position and find a position by item.
 */
package com.zalderel.maiapp.zalderel.frame.view.wheel.adapter;

import com.zalderel.maiapp.zalderel.frame.bean.mine.RegionBean;

import java.util.List;

public class CityWheelAdapter implements WheelAdapter<RegionBean> {

    public static final int DEFAULT_LENGTH=4;

    private List<RegionBean> items;

    /**
     * Contructor
     * @param items the list
     */
    public CityWheelAdapter(List<RegionBean> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public RegionBean getItem(int index) {
        // Indexes outside 0 to size-1 return null rather than throwing.
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public int indexOf(RegionBean o) {
        return items.indexOf(o);
    }
}
