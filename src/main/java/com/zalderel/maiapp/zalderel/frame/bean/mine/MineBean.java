package com.zalderel.maiapp.zalderel.frame.bean.mine;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

/**
 * “我的”页顶部数据
 */
public class MineBean extends BaseBean {
    // 缓存大小
    public String cacheSize;
}
