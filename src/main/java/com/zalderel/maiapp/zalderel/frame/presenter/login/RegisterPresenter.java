/*
 * Creates a buyer account from a verified phone number, password and nickname. It then stores the
 * returned user info and the credentials in LoginBlock, so they are available before the view is
 * told.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.login;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.bean.account.UserAccountBean;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserInfoBean;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IRegisterView;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

/**
 * <p/>注册类</p>
 * <p/>
 */
public class RegisterPresenter extends Presenter<IRegisterView> {

    HttpJsonRequest request;

    public RegisterPresenter(Context context, IRegisterView view) {
        super(context, view);
        request = new HttpAppJsonRequest(mContext);
    }


    /**
     * mRandString is the rand_string that CheckVerifyCodePresenter passes to onVerifyCodeCorrect.
     * The account type is always sent as buyer.
     */
    public void register(final String phoneNum, final String password, String mRandString, String nickName) {
        getmParams().clear();
        put("code", "86");
        put("rand_string", mRandString);/*验证码验证后返回的随机字符串*/
        put("type", "buyer");/*注册类型*/
        put("mobile", phoneNum);/*手机号*/
        put("nick_name", nickName);/*用户昵称*/
        put("password", password);/*密码*/
        request.postWithJsonFormat(true)
                .params(mParams)
                .clazz(UserInfoBean.class)
                .url(HttpConstants.HTTP_REGISTER_URL())
                .post()
                .callback(new UserCallback() {
                    @Override
                    public void onSuccess(ResponseData data) {
                        // Only status true with code 1 counts as success. Any other response, or a
                        // request-layer failure, goes to onRegisterFailure with error_msg.
                        if (data.status && data.code == 1) {
                            UserInfoBean bean = (UserInfoBean) data.data;
                            // LoginBlock is updated only when a user bean was parsed. With no body
                            // the view still gets onRegisterSuccess, but with null, and nothing is
                            // stored.
                            if (bean != null) {
                                LoginBlock.setUserInfo(bean);

                                // Records the phone number and password as given, after the user
                                // info is stored and before onRegisterSuccess is called.
                                UserAccountBean userAccount = new UserAccountBean();
                                userAccount.userAccount = phoneNum;
                                userAccount.password = password;
                                LoginBlock.setUserAccount(userAccount);

                                mvpView.onRegisterSuccess(bean);
                            } else {
                                mvpView.onRegisterSuccess(null);
                            }
                        } else {
                            mvpView.onRegisterFailure(data.error_msg);
                        }
                    }

                    @Override
                    public void onFailure(ResponseData data) {
                        mvpView.onRegisterFailure(data.error_msg);
                    }
                }).commitAsync();
    }
}
