/*
 * Serves a list of strings to a wheel through the raw WheelAdapter interface, so items come back
 * typed as Object.
 */
package com.zalderel.maiapp.zalderel.frame.view.wheel.adapter;

import java.util.List;

public class DateWheelAdapter implements WheelAdapter{

    private List<String> data;

    public DateWheelAdapter(List<String> data) {
        this.data=data;
    }

    @Override
    public Object getItem(int index) {
        // An out-of-range index returns an empty string, not null.
        if(index >=0 && index < data.size()){
            return data.get(index);
        }
        return "";
    }

    @Override
    public int getItemsCount() {
        return data.size();
    }

    @Override
    public int indexOf(Object o) {
        return data.indexOf(o);
    }
}
