/*
 * Base serializable bean whose toString lists field values through ObjectStringUtil and returns an
 * empty string if that throws.
 */
package com.zs.middlelib.frame.base.bean;

import com.zs.middlelib.frame.utils.ObjectStringUtil;

import java.io.Serializable;

/**
 * 基类Bean
 */
public class BaseBean implements Serializable {

	@Override
	public String toString() {
		String result = "";
		try {
			result = ObjectStringUtil.toFieldString(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
