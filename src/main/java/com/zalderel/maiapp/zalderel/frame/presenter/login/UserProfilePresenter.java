/*
 * Fetches the current user's profile, keeps it in LoginBlock and passes it to the
 * IUserProfileView. The stored profile is what BusinessIdentifyPresenter.submitMaterial reads for
 * buyer_type.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.login;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IUserProfileView;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

/**
 * <p/>用户信息</p>
 * <p/>
 */
public class UserProfilePresenter extends Presenter<IUserProfileView> {

    HttpJsonRequest request;


    public UserProfilePresenter(Context context, IUserProfileView view) {
        super(context, view);
        request = new HttpAppJsonRequest(context);
    }


    /**
     * 查询当前用户信息
     */

    public void getUserProfile() {
        // Clears the parameter map, and nothing is added before the request. Unlike the other
        // presenters, this one does not call postWithJsonFormat.
        getmParams().clear();
        /*设置获取用户信息接口参数*/
        request.params(mParams)
                .url(HttpConstants.HTTP_GET_USER_INFO())
                .post()
                .clazz(UserProfileBean.class)
                .callback(new UserCallback() {
                    @Override
                    public void onSuccess(ResponseData data) {
                        if (data.status) {
                            // Status true with code 1 stores the parsed profile before notifying
                            // the view, so onProfile can read it back from LoginBlock.
                            if (data.code == 1) {
                                UserProfileBean userProfileBean = (UserProfileBean) data.data;
                                LoginBlock.setUserProfile(userProfileBean);
                                mvpView.onProfile(userProfileBean);
                                return;
                            } else {
                                // Other codes reach the view as strings together with error_msg,
                                // so 0 becomes "0"; request-layer failures use the same callback.
                                mvpView.onProfileFailure(data.code + "", data.error_msg);
                            }
                        } else {
                            mvpView.onProfileFailure(data.code + "", data.error_msg);
                        }
                    }

                    @Override
                    public void onFailure(ResponseData data) {
                        mvpView.onProfileFailure(data.code + "", data.error_msg);
                    }
                })
                .commitAsync();
    }
}
