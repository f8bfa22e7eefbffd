/*
 * Callback contract through which banner loading reports either the list of banners or a failure
 * message.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.home.view;

import com.zalderel.maiapp.zalderel.frame.bean.home.HomeBannerBean;

import java.util.List;

/**
 * <p/>首页banner回调</p>
 * <p/>
 */
public interface IHomeBannerView {
    void onBannerGet(List<HomeBannerBean> banners);

    void onBannerGetFail(String msg);
}
