package com.zalderel.maiapp.middlelib.verticaltablayout.widget;

/**
 * Something that is, or stands for, one tab of a VerticalTabLayout.
 */
public interface ITabView {
    /**
     * The TabView that shows this tab in the layout.
     */
    TabView getTabView();
}
