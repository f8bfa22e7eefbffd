package com.zalderel.maiapp.zalderel.frame.bean.home;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

/**
 * One home banner: its picture and where a tap leads.
 */
public class HomeBannerBean extends BaseBean {

    public String title;

    public String img_url;

    public String url;
}
