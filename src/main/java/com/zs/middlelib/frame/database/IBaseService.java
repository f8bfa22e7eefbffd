/*
 * Generic storage contract for one entity type: add or update, query, delete, clear and count,
 * with mutations reporting success as a boolean.
 */
package com.zs.middlelib.frame.database;

import java.util.List;

/**
 * 描述：基本数据库操作接口
 */

public interface IBaseService<T> {
	boolean addOrUpdateObj(T tclass);

	boolean addOrUpdateList(List<T> datalist);

	T queryObj(String obj);

	List<T> queryAll();

	boolean delete(T data);

	boolean clearTable();

	boolean clearTableZero();

	Long getCount();
}
