/*
 * Keeps the signed-in user's session state (auth token, account, user info, profile and chat login
 * data) in static fields backed by string preferences. Each getter reloads its field from
 * preferences while it is null and returns the cached value afterwards. Setters update the field
 * and store JSON, and setUserInfo also passes the token through setAuthToken and starts the push
 * registration service with the user id. logOut reverses this: it nulls the fields and stored
 * entries, keeps the account when the remember flag is set, clears HTTP cookies, posts a logout
 * event and starts the push logout service.
 */
package com.zalderel.maiapp.zalderel.frame.block.loginblock;

import android.content.Context;
import android.content.Intent;

import com.zalderel.maiapp.zalderel.business.publicbusiness.jpush.JPushLogoutService;
import com.zalderel.maiapp.zalderel.business.publicbusiness.jpush.JPushRegisterService;
import com.zalderel.maiapp.zalderel.frame.application.HmApplication;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserAccountBean;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserInfoBean;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.bean.login.LoginImBean;
import com.zalderel.maiapp.zalderel.frame.bean.login.LogoutEventBean;
import com.zalderel.maiapp.middlelib.block.BaseBlock;
import com.zalderel.maiapp.middlelib.utils.JsonUtil;
import com.zalderel.maiapp.middlelib.utils.PreferencesUtils;
import com.zalderel.maiapp.networklib.http.HttpClient;

import org.greenrobot.eventbus.EventBus;

public class LoginBlock extends BaseBlock {
    /**
     * Null means both "not loaded yet" and "absent", so getUserAccount retries preferences on
     * every call until an entry exists.
     */
    private static UserAccountBean     mUserAccount;
    private static UserInfoBean        mUserInfo;
    private static UserProfileBean     mUserProfile;
    private static LoginImBean         mLoginIm;
    private static String              mAuthToken;
    private static String              mLocationCode;
    private static String              mLocationName;

    /**
     * Used as the preferences key for the remember flag by both getRememberAccount and
     * setRememberAccount.
     */
    private static String  rememberAccount;
    public LoginBlock(Context context) {
        super(context);
    }

    /**
     * Drops both the cache and the stored JSON, so the next getUserAccount returns null.
     */
    public static void clearAccount() {
        mUserAccount = null;
        PreferencesUtils.putString(HmApplication.getInstance(), PreferencesUtils.USER_INFO_PROFILE, null);
    }

    public static String getAuthToken() {
        // The token is read from preferences only while the field is null; after logOut this
        // re-read returns the cleared stored value.
        if (mAuthToken == null) {
            mAuthToken = PreferencesUtils.getString(HmApplication.getInstance(), PreferencesUtils.USER_TOKEN);
        }
        return mAuthToken;
    }

    @Deprecated
    public static LoginImBean getLoginIm() {
        if (mLoginIm == null) {
            String text = PreferencesUtils.getString(HmApplication.getInstance(), PreferencesUtils.LOGIN_IM);
            // Parsing is attempted only when an entry exists; otherwise the cache stays null and
            // the next call tries again.
            if (text != null)
                mLoginIm = JsonUtil.parse(text, LoginImBean.class);
        }
        return mLoginIm;
    }

    public static boolean getRememberAccount(){
      return PreferencesUtils.getBoolean(HmApplication.getInstance(),rememberAccount);
    }

    public static UserAccountBean getUserAccount() {
        if (mUserAccount == null) {
            String text = PreferencesUtils.getString(HmApplication.getInstance(), PreferencesUtils.USER_INFO_PROFILE);
            if (text != null)
                mUserAccount = JsonUtil.parse(text, UserAccountBean.class);
        }
        return mUserAccount;
    }

    public static UserInfoBean getUserInfo() {
        if (mUserInfo == null) {
            String text = PreferencesUtils.getString(HmApplication.getInstance(), PreferencesUtils.USER_INFO);
            if (text != null)
                mUserInfo = JsonUtil.parse(text, UserInfoBean.class);
        }
        return mUserInfo;
    }

    public static UserProfileBean getUserProfile() {
        if (mUserProfile == null) {
            String text = PreferencesUtils.getString(HmApplication.getInstance(), PreferencesUtils.USER_PROFILE);
            if (text != null)
                mUserProfile = JsonUtil.parse(text, UserProfileBean.class);
        }
        return mUserProfile;
    }

    public static boolean isLogin() {
        // Login state follows only the stored user info, not the token, so setUserInfo(null) or
        // logOut makes this false.
        return getUserInfo() != null;
    }


    public static void logOut() {
        //清空token
        mAuthToken = null;
        PreferencesUtils.putString(HmApplication.getInstance(), PreferencesUtils.USER_TOKEN, null);

        //清空登录账号会员信息
        if(!getRememberAccount()){
           clearAccount();
        }

        //清空用户信息
        mUserInfo = null;
        PreferencesUtils.putString(HmApplication.getInstance(), PreferencesUtils.USER_INFO, null);

        //清除我的页面个人信息
        mUserProfile = null;
        PreferencesUtils.putString(HmApplication.getInstance(), PreferencesUtils.USER_PROFILE, null);

        mLoginIm = null;
        PreferencesUtils.putString(HmApplication.getInstance(), PreferencesUtils.LOGIN_IM, null);
        HttpClient.instance().clearCookies();
        // Subscribers are notified only after every stored entry is cleared, so anything they read
        // back is already empty.
        EventBus.getDefault().post(new LogoutEventBean());
        HmApplication.getInstance().startService(new Intent(HmApplication.getInstance(), JPushLogoutService.class));
    }

    public static void setAuthToken(String token) {
        mAuthToken = token;
        // A null token clears only the field; the stored value stays and getAuthToken reloads it
        // on its next call.
        if (token != null)
            PreferencesUtils.putString(HmApplication.getInstance(), PreferencesUtils.USER_TOKEN, token);
    }

    @Deprecated
    public static void setLoginIm(LoginImBean loginIm) {
        mLoginIm = loginIm;
        String text = JsonUtil.objectToString(loginIm);
        if (text != null)
            PreferencesUtils.putString(HmApplication.getInstance(), PreferencesUtils.LOGIN_IM, text);
    }

    public static void setRememberAccount(boolean remember){
        PreferencesUtils.putBoolean(HmApplication.getInstance(), rememberAccount,remember);
    }

    public static void setUserAccount(UserAccountBean userAccount) {
        mUserAccount = userAccount;
        String text = JsonUtil.objectToString(userAccount);
        if (text != null)
            PreferencesUtils.putString(HmApplication.getInstance(), PreferencesUtils.USER_INFO_PROFILE, text);
    }

    public static void setUserInfo(UserInfoBean info) {
        mUserInfo = info;
        if (info != null) {
            // The token is taken from the user info so both stay in step; the push service gets
            // the id as text, e.g. id 42 is sent as "42".
            LoginBlock.setAuthToken(info.token);
            HmApplication.getInstance().startService(new Intent(HmApplication.getInstance(), JPushRegisterService.class)
                    .putExtra(JPushRegisterService.USER_ID_KEY, String.valueOf(info.id)));
        } else {
            LoginBlock.setAuthToken(null);
        }
        // Unlike the other setters, this stores the serialized text without a null check.
        String text = JsonUtil.objectToString(info);
        PreferencesUtils.putString(HmApplication.getInstance(), PreferencesUtils.USER_INFO, text);
    }

    /**
     * 设置我页面相关资料
     */
    public static void setUserProfile(UserProfileBean userProfile) {
        mUserProfile = userProfile;
        String text = JsonUtil.objectToString(userProfile);
        if (text != null)
            PreferencesUtils.putString(HmApplication.getInstance(), PreferencesUtils.USER_PROFILE, text);
    }
}
