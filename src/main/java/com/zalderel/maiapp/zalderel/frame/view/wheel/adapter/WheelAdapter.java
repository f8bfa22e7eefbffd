package com.zalderel.maiapp.zalderel.frame.view.wheel.adapter;

/**
 * Source of rows for a wheel view: a count, indexed items and a reverse lookup.
 */
public interface WheelAdapter<T> {
    /**
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item text or null
     */
    T getItem(int index);

    /**
     * Gets the index of an item
     * @return the item index, or -1 if absent
     */
    int indexOf(T o);
}
