/*
 * Fetches the home page banner list with an asynchronous JSON POST and reports the list or an
 * error message to an IHomeBannerView. The banner type is chosen from the logged-in user's
 * profile.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.home;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.bean.home.HomeBannerBean;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.zalderel.frame.presenter.home.view.IHomeBannerView;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

import java.util.List;

/**
 * 首页Banner
 *
 */
public class HomeBannerPresenter extends Presenter<IHomeBannerView>{

    HttpJsonRequest request;

    public HomeBannerPresenter(Context context, IHomeBannerView mvpView) {
        super(context, mvpView);
        this.request = new HttpAppJsonRequest(mContext);
    }

    public void getBanner() {
        getmParams().clear();
        UserProfileBean profileBean = LoginBlock.getUserProfile();
        // With no profile, or with a null is_buyer_veryfy flag, no type key is sent at all. A flag
        // of "1" asks for buyer_banner, and any other value asks for seller_banner.
        if (profileBean != null) {
            if (profileBean.is_buyer_veryfy != null) {
                put("type", profileBean.is_buyer_veryfy.equals("1") ? "buyer_banner" :
                        "seller_banner");
             }
        }
        request.postWithJsonFormat(true).params(mParams).
                clazz(HomeBannerBean.class).url(
                HttpConstants.HTTP_GET_HOME_BANNER())
                .post().callback(new UserCallback() {

            @Override
            public void onFailure(ResponseData responseData) {
                mvpView.onBannerGetFail(responseData.error_msg);
            }

            @Override
            public void onSuccess(ResponseData responseData) {
                // Only status true with code 1 counts as success. The payload is then cast
                // directly to a List of HomeBannerBean rather than read from a wrapper field.
                if (responseData.status && 1 == responseData.code) {
                    if (responseData.data != null) {
                        List<HomeBannerBean> bannerBeanList = (List<HomeBannerBean>) responseData.data;
                        mvpView.onBannerGet(bannerBeanList);
                    } else {
                        // A successful response with no payload reaches onBannerGet as null rather
                        // than as a failure, so the view must accept a null list.
                        mvpView.onBannerGet(null);
                    }
                } else {
                    mvpView.onBannerGetFail(responseData.error_msg);
                }
            }
        }).commitAsync();

    }

}
