package com.zalderel.maiapp.zalderel.frame.bean.indexbar;

import java.io.Serializable;

/**
 * An item of an index-bar list: grouped and sorted by {@link #getPinYin()}.
 */
public abstract class BaseIndexPinyinBean implements Serializable {

    public abstract String getTarget();

    public abstract String getPinYin();
}
