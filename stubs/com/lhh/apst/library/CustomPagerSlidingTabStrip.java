/*
 * Stand-in for AdvancedPagerSlidingTabStrip's CustomPagerSlidingTabStrip (com.lhh.apst.library),
 * which no registry serves. The app lays out no strip: it uses only the CustomTabProvider
 * interface, which its pager adapters implement to give each tab's view in the selected and the
 * unselected state.
 */
package com.lhh.apst.library;

import android.view.View;

public class CustomPagerSlidingTabStrip {

    /** The pager adapter gives the tab view for each state; convertView is the view shown before, or null. */
    public interface CustomTabProvider {
        View getSelectTabView(int position, View convertView);

        View getDisSelectTabView(int position, View convertView);
    }
}
