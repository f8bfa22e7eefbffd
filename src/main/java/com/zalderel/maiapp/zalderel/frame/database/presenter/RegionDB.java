/*
 * Looks up RegionBean rows through an ORMLite query builder taken from the inherited daoInt, by
 * exact code, by pid, or by a name fragment among rows whose pid is 0. Each lookup builds a fresh
 * QueryBuilder, adds its where clause and runs the query. An SQLException is printed and
 * swallowed, so callers get null instead of an error.
 */
package com.zalderel.maiapp.zalderel.frame.database.presenter;

import com.zalderel.maiapp.zalderel.frame.bean.mine.RegionBean;
import com.zalderel.maiapp.middlelib.database.BaseService;

import java.sql.SQLException;
import java.util.List;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

public class RegionDB extends BaseService<RegionBean> {
    /**
     * 根据code获取区域
     *
     * @param code
     * @return
     */
    public RegionBean queryByCode(String code) {
        QueryBuilder queryBuilder = daoInt.queryBuilder();
        Where where = queryBuilder.where();
        List<RegionBean> regionBeans = null;
        try {
            where.eq("code", code);

            regionBeans = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // If several rows match, only the first in query order is returned; no match, or a failed
        // query, yields null.
        if (regionBeans != null && regionBeans.size() > 0) {
            return regionBeans.get(0);
        }
        return null;
    }

    public List<RegionBean> queryByParentCode(int code) {
        QueryBuilder queryBuilder = daoInt.queryBuilder();
        Where where = queryBuilder.where();
        List<RegionBean> regionBeans = null;
        try {
            where.eq("pid", code);

            regionBeans = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Returns null when the query threw; otherwise returns a list that may be empty.
        return regionBeans;
    }

    /**
     * 根据名字获取区域
     *
     * @param name
     * @return
     */
    public RegionBean queryByName(String name) {
        QueryBuilder queryBuilder = daoInt.queryBuilder();
        Where where = queryBuilder.where();
        List<RegionBean> regionBeans = null;
        try {
            where.like("name", "%" + name + "%")
                    .and()
                    .eq("pid", 0);

            regionBeans = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (regionBeans != null && regionBeans.size() > 0) {
            return regionBeans.get(0);
        }
        return null;
    }
}
