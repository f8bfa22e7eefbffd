/*
 * Event naming a goods status tab by tabSeq, set only through the constructor.
 */
package com.zalderel.maiapp.zalderel.frame.bean.mygoods;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

public class MyGoodsStatusUpdateEvent extends BaseBean {
    public int tabSeq;// 0 待寄存，1 待审核，2 待拍卖，3 待成交，4 拍卖历史

    /**
     * Accepts any int, with no check against the 0 to 4 range.
     */
    public MyGoodsStatusUpdateEvent(int tabSeq) {
        this.tabSeq = tabSeq;
    }

}
