/*
 * Callback that is given the index of a selected item.
 */
package com.zalderel.maiapp.zalderel.frame.view.wheel.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);

}
