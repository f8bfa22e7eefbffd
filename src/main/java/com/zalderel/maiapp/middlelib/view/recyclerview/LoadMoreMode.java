/*
 * Trigger modes for loading more, mapped from an attribute integer.
 */
package com.zalderel.maiapp.middlelib.view.recyclerview;

/**
 * 加载更多模式：点击或自动
 */
public enum LoadMoreMode {

    CLICK, SCROLL;

    /**
     * 映射int成枚举值
     */
    public static LoadMoreMode mapIntToValue(final int action) {
        // Only 1 gives SCROLL; any other value gives CLICK.
        switch (action) {
            case 1:
                return SCROLL;
            default:
                return CLICK;
        }
    }
}
