/*
 * Pairs an arbitrary data object with an int view type; the empty constructor leaves them null and
 * zero.
 */
package com.zalderel.maiapp.middlelib.base.bean;

public class BeanWrapper extends BaseBean {
    public Object data;
    public int viewType;

    public BeanWrapper(int viewType, Object data) {
        this.viewType = viewType;
        this.data = data;
    }

    public BeanWrapper() {}
}
