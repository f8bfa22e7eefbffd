package com.zalderel.maiapp.zalderel.frame.bean.mine;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

/**
 * 清除缓存事件
 */
public class ClearCacheEventBean extends BaseBean {
}
