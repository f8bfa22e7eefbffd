/*
 * Maps row index i to minValue + i, so a wheel from 1 to 12 has 12 rows. Indexes outside the range
 * give 0, and indexOf is the reverse subtraction, with -1 for null.
 */
package com.zalderel.maiapp.zalderel.frame.view.wheel.adapter;

/**
 * The whole numbers from minValue to maxValue (both included), as rows of a wheel.
 */
public class NumericWheelAdapter implements WheelAdapter<Integer> {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public Integer getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return minValue + index;
        }
        return 0;
    }

    @Override
    public int indexOf(Integer o) {
        return o == null ? -1 : o - minValue;
    }
}
