/*
 * One pushed system message with its title, text and send time, plus the goods it points to.
 */
package com.zalderel.maiapp.zalderel.frame.bean.message;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

/**
 * 系统推送消息
 */
public class MessageBean extends BaseBean {
    public String object_id;// 消息对应的商品id
    public String title;
    public String content;
    public String add_time;
    public String cover_img_url;// 商品封面图
}
