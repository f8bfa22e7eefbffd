package com.zalderel.maiapp.middlelib.database;

import java.util.List;

/**
 * 数据库 - 基本操作接口
 *
 */
public interface IBaseService<T> {
    /**
     * 根据对象的默认主键执行新增或修改操作
     *
     * @param obj 要操作的对象
     * @return ture-执行成功 false-执行失败
     */
    boolean addOrUpdateObj(T obj);

    /**
     * 批量保存对象
     *
     * @param list 对象列表
     * @return ture-执行成功 false-执行失败
     */
    boolean addOrUpdateList(List<T> list);

    /**
     * 查询泛型对象
     *
     * @param primaryKey 泛型类主键
     * @return 非空表示查询成功
     */
    T queryObj(String primaryKey);

    /**
     * 查询所有泛型对象
     *
     * @return 泛型对象列表
     */
    List<T> queryAll();

    /**
     * 查询表记录数
     *
     * @return 表记录数
     */
    Long getCount();

    /**
     * 删除对象
     *
     * @param obj 泛型对象
     * @return ture-执行成功 false-执行失败
     */
    boolean delete(T obj);

    /**
     * 删除所有
     *
     * @return ture-执行成功 false-执行失败
     */
    boolean clearTable();

    /**
     * 删除所有（行为：Truncate）
     *
     * @return ture-执行成功 false-执行失败
     */
    boolean clearTableZero();
}
