package com.zalderel.maiapp.middlelib.presenters;

import android.content.Context;

import java.util.HashMap;

/**
 * 模板 - 基类
 *
 */
public class Presenter<T> {
    protected Context mContext;
    protected T mvpView;
    protected HashMap<String, Object> mParams;

    public Presenter(Context mContext, T mvpView) {
        this.mContext = mContext;
        this.mvpView = mvpView;
    }

    /**
     * 返回 put 对象
     *
     * @return HashMap
     */
    public HashMap<String, Object> getmParams() {
        // mParams is created on first use, so callers never get null. The same map is returned
        // each time, and changes to it are shared.
        if (mParams == null) {
            mParams = new HashMap<>();
        }
        return mParams;
    }

    /**
     * 向 Map 集合添加参数值
     *
     * @param key   键
     * @param value 值
     * @return HashMap
     */
    public HashMap<String, Object> put(String key, Object value) {
        if (mParams == null) {
            mParams = new HashMap<>();
        }
        // Putting a key that already exists replaces its old value. Any key or value, null
        // included, is stored as given.
        mParams.put(key, value);
        return mParams;
    }
}
