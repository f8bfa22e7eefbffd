/*
 * Performs one-click login by exchanging a token for user info, storing the result in LoginBlock
 * and then notifying the ILoginView. Success and failure handling match LoginPresenter, except
 * that no username or password is known.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.login;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.bean.account.UserAccountBean;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserInfoBean;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.ILoginView;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

/**
 * <p/>一键登录presenter</p>
 * <p/>
 */
public class OneLoginPresenter extends Presenter<ILoginView> {

    HttpJsonRequest request;

    public OneLoginPresenter(Context context, ILoginView view) {
        super(context, view);
        request = new HttpAppJsonRequest(context);
    }

    /**
     * 一键登录接口
     *
     * @param token
     */
    public void login(final String token) {
        // Clears earlier parameters so that the request carries only the token.
        if (mParams != null) mParams.clear();
        String url = HttpConstants.HTTP_ONE_LOGIN();
        put("token", token);
        request.postWithJsonFormat(true)
                .params(mParams)
                .url(url)
                .clazz(UserInfoBean.class)
                .post()
                .callback(new UserCallback() {
                    @Override
                    public void onSuccess(ResponseData data) {
                        if (data.status) {
                            if (data.code == 1) {
                                UserInfoBean userInfoBean = (UserInfoBean) data.data;

                                // An empty UserAccountBean is stored, because this flow has no
                                // username or password to record. It is saved together with the
                                // user info before onLoginSuccess, so the view can read LoginBlock
                                // there.
                                UserAccountBean userAccount = new UserAccountBean();
                                LoginBlock.setUserAccount(userAccount);
                                LoginBlock.setUserInfo(userInfoBean);
                                mvpView.onLoginSuccess(userInfoBean);
                            } else {
                                // Status true with a code other than 1 is a failure; the code is
                                // turned into a string, so 2 becomes "2".
                                mvpView.onLoginFailure(data.code + "", data.error_msg);
                            }
                        } else {
                            mvpView.onLoginFailure(data.code + "", data.error_msg);
                        }
                    }

                    @Override
                    public void onFailure(ResponseData data) {
                        // Request-layer failures use the same onLoginFailure callback as server
                        // rejections.
                        mvpView.onLoginFailure(data.code + "", data.error_msg);
                    }
                }).commitAsync();
    }
}
