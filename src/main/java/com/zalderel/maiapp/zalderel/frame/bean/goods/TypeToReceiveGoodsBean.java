package com.zalderel.maiapp.zalderel.frame.bean.goods;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

/**
 * 收货状态
 */
public class TypeToReceiveGoodsBean extends BaseBean {

    public String id;

    /**
     * Selection flag as an int from the server, unlike ZalderelAccountBean.isSelect, which is a
     * local boolean.
     */
    public int is_select;

    public String name;
}
