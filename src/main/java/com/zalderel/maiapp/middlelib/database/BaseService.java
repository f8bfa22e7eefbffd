/*
 * Each operation catches its SQL failure, prints it and returns false, null or 0 instead of
 * throwing; only construction throws, wrapping a failed DAO lookup in IllegalStateException. Every
 * method goes through the one DAO made for clazz, so rows are keyed by an Integer id.
 */
package com.zalderel.maiapp.middlelib.database;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;
import com.zalderel.maiapp.library.ApplicationHelper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 数据库 - 基本操作: an ORMLite DAO over {@link DBHelper} for the entity class T that a subclass
 * names (class RegionDB extends BaseService&lt;RegionBean&gt;); its primary key is an int.
 */
public class BaseService<T> implements IBaseService<T> {

    protected DBHelper helper;
    protected Dao<T, Integer> daoInt;
    protected Class<T> clazz;

    /**
     * The application comes from ApplicationHelper, for callers without a Context.
     */
    public BaseService() {
        this(ApplicationHelper.getApplication());
    }

    @SuppressWarnings("unchecked")
    public BaseService(Context context) {
        // The type argument is read from the subclass's generic superclass, so T must be fixed by
        // a subclass: class A extends BaseService<Foo> gives Foo.class, while a plain new
        // BaseService<Foo>() is not parameterized and the cast fails.
        Type type = getClass().getGenericSuperclass();
        clazz = (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
        helper = OpenHelperManager.getHelper(context, DBHelper.class);
        try {
            daoInt = helper.getDao(clazz);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean addOrUpdateObj(T obj) {
        try {
            daoInt.createOrUpdate(obj);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean addOrUpdateList(final List<T> list) {
        // A null list gives false; an empty one gives true with nothing written.
        if (list == null) {
            return false;
        }
        try {
            // All createOrUpdate calls run inside one ORMLite batch call; any exception from it
            // ends in false.
            daoInt.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (T obj : list) {
                        daoInt.createOrUpdate(obj);
                    }
                    return null;
                }
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public T queryObj(String primaryKey) {
        try {
            // The key text is parsed first: "42" looks up id 42, while "abc" or null throws
            // NumberFormatException, caught here to give null.
            return daoInt.queryForId(Integer.valueOf(primaryKey));
        } catch (SQLException | NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<T> queryAll() {
        try {
            return daoInt.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Long getCount() {
        try {
            return daoInt.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    @Override
    public boolean delete(T obj) {
        try {
            // True only when a row was removed; an object not in the table gives false.
            return daoInt.delete(obj) > 0;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean clearTable() {
        try {
            // Removes every row but keeps the table.
            TableUtils.clearTable(helper.getConnectionSource(), clazz);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean clearTableZero() {
        // like clearTable, and the table's autoincrement counter starts again (when it has one)
        if (!clearTable()) {
            return false;
        }
        try {
            helper.getWritableDatabase().execSQL("DELETE FROM sqlite_sequence WHERE name = ?",
                    new Object[]{daoInt.getTableName()});
        } catch (Exception e) {
            // no sqlite_sequence table: nothing counts up
        }
        // True once the rows are gone, even when resetting the counter failed.
        return true;
    }
}
