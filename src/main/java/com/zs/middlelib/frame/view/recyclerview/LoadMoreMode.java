/*
 * Load-more trigger modes with an int lookup.
 */
package com.zs.middlelib.frame.view.recyclerview;

/**
 * 加载模式
 */

public enum LoadMoreMode {
    CLICK, SCROLL;

    /**
     * Only 1 maps to SCROLL; every other code, including 0, gives CLICK.
     */
    static LoadMoreMode mapIntToValue(final int stateInt) {
        switch (stateInt) {
            case 1:
                return SCROLL;
            default:
                return CLICK;
        }
    }
}
