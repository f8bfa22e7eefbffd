/*
 * Holds one counter entry of the user's auction summary, with every count kept as a string.
 */
package com.zalderel.maiapp.zalderel.frame.bean.mine.myauction;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

public class MineMyAuctionNumInfoBean extends BaseBean {
    public String name;
    public String total;
    public String red_point;// 0：没有红点显示，1：有红点显示
    public String view_total;
}
