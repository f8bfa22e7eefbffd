/*
 * Pairs an adapter view type with any item data, so one list can mix row kinds.
 */
package com.zs.middlelib.frame.base.bean;

/**
 * adapter 数据源 包装类
 */
public class BeanWrapper extends BaseBean {
	public int viewType;
	public Object data;

	public BeanWrapper() {
	}

	public BeanWrapper(int viewType, Object data) {
		this.viewType = viewType;
		this.data = data;
	}
}
