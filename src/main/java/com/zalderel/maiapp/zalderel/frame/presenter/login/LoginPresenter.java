/*
 * Logs a user in by mobile number with either a password or an SMS code, then stores the result in
 * LoginBlock before telling the ILoginView. Both modes share one request and one callback; only
 * the URL and the key of the secret differ.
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
 * <p/>登录presenter</p>
 * <p/>
 */
public class LoginPresenter extends Presenter<ILoginView> {

    HttpJsonRequest request;

    public LoginPresenter(Context context, ILoginView view) {
        super(context, view);
        request = new HttpAppJsonRequest(context);
    }

    /**
     * 登陆
     *
     * @param username
     * @param password      密码或验证码
     * @param passwordLogin true 密码登录，false 验证码登录
     */
    public void login(final String username, final String password, boolean passwordLogin) {
        // Clears parameters from any earlier login, so a password key and a verifycode key are
        // never sent together.
        if (mParams != null) mParams.clear();
        String url;

        put("code", "86");
        put("mobile", username);
        // The password argument carries either the password or the SMS code. passwordLogin chooses
        // both the endpoint and whether the value is sent as password or as verifycode.
        if (passwordLogin) {
            url = HttpConstants.HTTP_PASSWORD_LOGIN();
            put("password", password);
        } else {
            url = HttpConstants.HTTP_VERIFYCODE_LOGIN();
            put("verifycode", password);
        }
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

                                // Account and user info are saved before onLoginSuccess, so the
                                // view can read them from LoginBlock in that callback. In code
                                // mode the stored password field holds the SMS code.
                                UserAccountBean userAccount = new UserAccountBean();
                                userAccount.userAccount = username;
                                userAccount.password = password;
                                LoginBlock.setUserAccount(userAccount);
                                LoginBlock.setUserInfo(userInfoBean);
                                mvpView.onLoginSuccess(userInfoBean);
                            } else {
                                // The numeric code is passed on as a string alongside the server's
                                // error_msg; for example, a code of 0 arrives as "0".
                                mvpView.onLoginFailure(data.code + "", data.error_msg);
                            }
                        } else {
                            mvpView.onLoginFailure(data.code + "", data.error_msg);
                        }
                    }

                    @Override
                    public void onFailure(ResponseData data) {
                        mvpView.onLoginFailure(data.code + "", data.error_msg);
                    }
                }).commitAsync();
    }
}
