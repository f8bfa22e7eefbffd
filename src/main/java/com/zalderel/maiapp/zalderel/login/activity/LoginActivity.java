/*
 * Runs the login screen, which signs a user in by phone number plus either a password or an SMS
 * verification code. Clicks go through onClick, which validates input and hands the request to
 * LoginPresenter. Its callbacks then either fetch the user profile and finish the screen, or
 * re-enable the login button. VerifyCodePresenter sends codes, and a Handler drives a 60-second
 * resend countdown whose start time is stored through TimerSPUtil, so it can resume when the
 * screen is reopened. The static isFinish flag and the per-instance isLogin flag decide, in
 * initValue and onResume, whether to close the screen or log the stored account out.
 */
package com.zalderel.maiapp.zalderel.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserInfoBean;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.bean.login.LoginEventBean;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.frame.presenter.login.LoginPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.login.OaidPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.login.UserProfilePresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.login.VerifyCodePresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.ILoginView;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IUserProfileView;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IVerifyCode;
import com.zalderel.maiapp.zalderel.frame.utils.SystemBarUtil;
import com.zalderel.maiapp.zalderel.frame.utils.TimerSPUtil;
import com.zalderel.maiapp.zalderel.main.MainActivity;
import com.zalderel.maiapp.zalderel.menu.mine.utils.MobileCheckUtils;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.utils.LogUtil;
import com.zalderel.maiapp.middlelib.utils.NetUtil;
import com.zalderel.maiapp.middlelib.utils.NormalUtil;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 登录界面
 */
public class LoginActivity extends HxV2BaseActivity implements View.OnClickListener, ILoginView, IVerifyCode, IUserProfileView {
    private LoginPresenter loginPresenter;
    private TextView     tvNoPassword;
    private TextView tv_forget_pw;
    private Button       mBtnLogin;
    private ImageView    mImgShowPwd;
    private ImageView    mImgCleanPwd;
    private ImageView mImgCleanAccount;
    private EditText     mEtPhone;
    private EditText     mEtVerifyCode;
    private EditText     mEtPwd;
    private ImageView    mIvBack;
    private TextView mPwdVerfiyCodeLoginSelecter;
    private RelativeLayout mRelVerifyCode;
    private RelativeLayout mRelPwd;

    private TextView mTvGetVerifyCode;

    /**
     * True while the password form is shown. It starts true because initWidget immediately flips
     * it through setQuickLoginText, so the screen actually opens in verification-code mode.
     */
    private boolean isPwdLogin = true;

    /**
     * True while the password is shown as plain text; toggled by the eye icon in onClick.
     */
    private boolean inputType;

    /**
     * Holds either the password or the verification code, depending on the current mode, for the
     * latest login attempt.
     */
    private String pw;

    /** 新用户注册时所填的手机号码 */
    public static final String REGISTER_RESULT_ACCOUNT = "register_result_account";
    /**
     * Phone number the last code was successfully sent to, copied from mLoginPhone in
     * onSmsCodeSuccess.
     */
    private String mVerifyCodePhoneNumber;
    public static final int LOGIN_RESULT_CODE = 1111;
    /**
     * Shared by all instances: once set true, the next intentManager call clears it and closes
     * this screen.
     */
    public static boolean isFinish;

    private static final int REQUEST_CODE_REGISTER = 1;
    private static final int REQUEST_CODE_FORTGET_PWD = 2;

    private static final int COUNTDOWN = 1;

    private VerifyCodePresenter mVerifyCodePresenter;
    private UserProfilePresenter mGetUserProfilePresenter;
    private OaidPresenter oaidPresenter;

    private String mLoginPhone;
    /**
     * Seconds left in the resend countdown; the Handler shows the value and then decrements it
     * once per tick.
     */
    private long surplus;

    /**
     * Set only by onLoginSuccess; while it is false, intentManager logs out the account held by
     * LoginBlock.
     */
    private boolean isLogin;

    /**
     * Called from initValue and onResume. A pending isFinish wins and closes the screen.
     * Otherwise, unless this instance has already logged in, LoginBlock.logOut() runs every time
     * the screen is resumed.
     */
    private void intentManager() {
        if (isFinish) {
            isFinish = false;
            finish();
        } else if (!isLogin) {
            LoginBlock.logOut();
            isFinish = false;
        }
    }

    /**
     * Switches between password and verification-code modes by inverting isPwdLogin and swapping
     * which input row, links and button label are visible. Entering password mode clears the
     * password field, and entering code mode clears the code field. Both the tv_no_password and
     * tv_verify_code_login links call this, so each click flips the mode.
     */
    private void setQuickLoginText() {
        isPwdLogin = !isPwdLogin;
        if (isPwdLogin) {
            mPwdVerfiyCodeLoginSelecter.setVisibility(View.GONE);
            mEtPwd.setHint("请输入登录密码");
            mEtPwd.setText("");
            mRelPwd.setVisibility(View.VISIBLE);
            mRelVerifyCode.setVisibility(View.GONE);
            tvNoPassword.setVisibility(View.VISIBLE);
            tv_forget_pw.setVisibility(View.VISIBLE);
            mBtnLogin.setText("登录");

        } else {
            mPwdVerfiyCodeLoginSelecter.setVisibility(View.VISIBLE);
            mEtPwd.setHint("请输入登录密码");
            mRelPwd.setVisibility(View.GONE);
            mRelVerifyCode.setVisibility(View.VISIBLE);
            mEtVerifyCode.setHint("请输入验证码");
            mEtVerifyCode.setText("");
            tvNoPassword.setVisibility(View.GONE);
            tv_forget_pw.setVisibility(View.GONE);
            mBtnLogin.setText("免密登录");
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_layout_login;
    }

    @Override
    public int getHeaderLayoutId() {
        return -1;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        //从注册页面返回来的时候 账号显示以及密码清空
        if (LoginBlock.getUserAccount() != null && !TextUtils.isEmpty(LoginBlock.getUserAccount().userAccount)) {
            mEtPhone.setText(LoginBlock.getUserAccount().userAccount);
            mEtPhone.setSelection(LoginBlock.getUserAccount().userAccount.length());
        }
        // Resumes a countdown started earlier: seconds left = 60 minus whole seconds since the
        // recorded quickLogin time. For example, a code sent 15.9 s ago gives 60 - 15 = 45, so the
        // button stays disabled and counting resumes at 45. A gap of 60 s or more gives 0 or less,
        // and nothing happens. This reads mEtPhone and mTvGetVerifyCode, so initWidget must
        // already have bound them.
        long time = 60 - (System.currentTimeMillis() - TimerSPUtil.getRecordTime(this, "quickLogin")) / 1000;
        surplus = time;
        if (surplus < 60 && surplus > 0) {
            mTvGetVerifyCode.setEnabled(false);
            mHandler.sendEmptyMessage(COUNTDOWN);
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mBtnLogin.setOnClickListener(this);
        tvNoPassword.setOnClickListener(this);
        mImgCleanPwd.setOnClickListener(this);
        mImgShowPwd.setOnClickListener(this);
        tv_forget_pw.setOnClickListener(this);
        mImgCleanAccount.setOnClickListener(this);
        mPwdVerfiyCodeLoginSelecter.setOnClickListener(this);
        mTvGetVerifyCode.setOnClickListener(this);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        setTitle("登录");
        //登出成功后，finish当前页面
        intentManager();
        // The presenters are still built when intentManager has just called finish, because finish
        // does not stop this method; each presenter gets this activity as its view callback.
        loginPresenter = new LoginPresenter(this, this);
        mVerifyCodePresenter = new VerifyCodePresenter(this, this);
        mGetUserProfilePresenter = new UserProfilePresenter(this, this);
        oaidPresenter = new OaidPresenter(this, this);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        mEtPhone = getEditText(R.id.et_login_name);
        mEtPwd = getEditText(R.id.et_login_pwd);
        mEtVerifyCode = getEditText(R.id.et_login_verify_code);
        mRelPwd = getRelativeLayout(R.id.rel_login_pwd);
        mRelVerifyCode = getRelativeLayout(R.id.rel_login_verify_code);
        mBtnLogin = getButton(R.id.btn_login);
        tvNoPassword = getTextView(R.id.tv_no_password);
        mIvBack = getImageView(R.id.iv_back);
        mImgCleanPwd = getImageView(R.id.img_clean);
        mImgCleanAccount = getImageView(R.id.img_clean_account);
        mImgShowPwd = getImageView(R.id.img_show_pw);
        tv_forget_pw = getTextView(R.id.tv_forget_pw);
        mTvGetVerifyCode = getTextView(R.id.tv_get_verify_code);
        mPwdVerfiyCodeLoginSelecter = getTextView(R.id.tv_verify_code_login);
        // Colors characters 6 to 9 of the prompt, its last four, which form the password-login
        // link text. The whole text is then underlined.
        SpannableStringBuilder spannableString = new SpannableStringBuilder("会麦老用户？密码登录");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#84541a")), 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPwdVerfiyCodeLoginSelecter.setText(spannableString);
        mPwdVerfiyCodeLoginSelecter.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Runs once here to flip the initial isPwdLogin value of true to false, opening the screen
        // in code-login mode.
        setQuickLoginText();
        NormalUtil.pwFilter(mEtPwd);

        SystemBarUtil.setHeightAndPadding(mContext, findViewById(R.id.rel_header));
        SystemBarUtil.immersiveStatusBar(this, 0);
        SystemBarUtil.setStatusBarDarkMode(this, true);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from registration is handled here: it opens MainActivity,
        // reports RESULT_OK to this screen's caller and closes. A result from the forgot-password
        // screen is ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_REGISTER) {
            startActivity(new Intent(mContext, MainActivity.class));
            this.setResult(RESULT_OK);
            close();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // The network check comes first, so no input is read or validated while offline.
                if (!NetUtil.isNetworkConnected(LoginActivity.this)) {
                    ToastUtil.makeToast(LoginActivity.this, getResString(R.string.network_error_hint));
                    return;
                }

                mLoginPhone = mEtPhone.getText().toString().trim();
                // The same pw field carries either the password or the SMS code, and isPwdLogin is
                // passed to the presenter so it can tell which one was sent.
                if (isPwdLogin){
                    pw = mEtPwd.getText().toString().trim();

                }else{
                    pw = mEtVerifyCode.getText().toString().trim();
                }
                if (TextUtils.isEmpty(mLoginPhone)) {
                    ToastUtil.makeToast(LoginActivity.this, "请输入用户名");
                    return;
                }

                if (TextUtils.isEmpty(pw) || pw.length() == 0) {
                    ToastUtil.makeToast(LoginActivity.this, isPwdLogin?"请输入密码":"请输入验证码");
                    return;
                }

                // The button is made unclickable to block repeat submissions. Only onLoginFailure
                // makes it clickable again, since a successful login ends with the screen
                // finishing in the profile callbacks.
                showDialog();
                //尝试登录
                mBtnLogin.setClickable(false);
                loginPresenter.login(mLoginPhone, pw, isPwdLogin);
                break;
            case R.id.tv_forget_pw:
                Intent intent = new Intent(this, ForgetPwActivity.class);
                startActivityForResult(intent, REQUEST_CODE_FORTGET_PWD);
                break;
            case R.id.tv_no_password:
                setQuickLoginText();
                break;
            case R.id.img_clean:
                mEtPwd.setText("");
                break;
            case R.id.img_clean_account:
                mEtPhone.setText("");
                break;
            case R.id.img_show_pw:
                if (inputType) {
                    inputType = false;
                    // After the transformation method changes, the cursor is moved back to the end
                    // and focus is requested again, so typing continues after the existing text.
                    mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mImgShowPwd.setImageResource(R.mipmap.pw_hide);
                    mEtPwd.setSelection(mEtPwd.length());
                    mEtPwd.requestFocus();
                    mEtPwd.findFocus();
                } else {
                    inputType = true;
                    mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mImgShowPwd.setImageResource(R.mipmap.pw_show);
                    mEtPwd.setSelection(mEtPwd.length());
                    mEtPwd.requestFocus();
                    mEtPwd.findFocus();
                }
                break;
            case R.id.tv_verify_code_login:
                setQuickLoginText();
                break;
            case R.id.tv_get_verify_code:
                mLoginPhone = mEtPhone.getText().toString().trim();

                // An invalid number returns here, with the get-code button still enabled and no
                // request sent.
                if (!MobileCheckUtils.normalCheck(mLoginPhone)) {
                    return;
                }

                // surplus is reset to 60 before sending, but the countdown starts only in
                // onSmsCodeSuccess. The button stays disabled until that happens or until
                // onSmsCodeFailure re-enables it.
                surplus = 60;
                showDialog();
                mTvGetVerifyCode.setEnabled(false);
                mVerifyCodePresenter.sendVerifyCode(mLoginPhone, "10000");
                break;
            case R.id.iv_back:
                close();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoginFailure(String code, String message) {
        if (!TextUtils.isEmpty(message)) {
            // Failure code 90040, after trimming, shows a fixed not-registered toast instead of
            // the server message. With an empty message no toast appears at all. In every case the
            // button is re-enabled and the dialog closed.
            if (!TextUtils.isEmpty(code) && code.trim().equals("90040")) {
                ToastUtil.makeToast(this, "用户未注册");
            } else {
                ToastUtil.makeToast(this,message);
            }
        }
        mBtnLogin.setClickable(true);
        dismissDialog();
    }

    @Override
    public void onLoginSuccess(UserInfoBean userInfoBean) {
        // Marks this instance as logged in, so intentManager in onResume no longer logs out. Posts
        // a LoginEventBean through EventBus, then requests the profile and the OAID; the profile
        // callbacks decide when the screen closes.
        isLogin = true;
        LoginEventBean loginEventBean = new LoginEventBean();
        EventBus.getDefault().post(loginEventBean);
        LoginBlock.setRememberAccount(true);
        mGetUserProfilePresenter.getUserProfile();

        //获取oaid
        oaidPresenter.oaid();
    }

    @Override
    public void onProfile(UserProfileBean userProfileBean) {
        LogUtil.makeLog(TAG,"=======nickname:"  +  userProfileBean.nick_name);
        // RESULT_OK is set only when the profile loads; on profile failure the screen still
        // closes, but without setting a result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onProfileFailure(String code, String message) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        intentManager();
    }

    @Override
    public void onSmsCodeFailure(String code, String message) {
        dismissDialog();
        mTvGetVerifyCode.setEnabled(true);
        if(!TextUtils.isEmpty(message)){
            ToastUtil.makeToast(this, message);
        }
    }

    @Override
    public void onSmsCodeSuccess(String code, String message) {
        dismissDialog();
        ToastUtil.makeToast(this, "验证码已发送");
        mVerifyCodePhoneNumber = mLoginPhone;
        mHandler.sendEmptyMessage(COUNTDOWN);
        // Recording the send time lets initData resume the countdown if the screen is reopened
        // within 60 seconds.
        TimerSPUtil.setCurrentTime(this, "quickLogin");

    }

    /**
     * Each COUNTDOWN message shows the current surplus, decrements it and schedules the next tick
     * one second later. Starting from 60, it shows 60 down to 0. surplus then becomes -1, so the
     * next tick resets it to 60, shows the reget text and re-enables the button, about 61 seconds
     * in all.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (surplus < 0) {
                surplus = 60;
                mTvGetVerifyCode.setText(getResources().getString(R.string.reget_verify_code));
                mTvGetVerifyCode.setEnabled(true);
            } else {
                mTvGetVerifyCode.setText((surplus--)+"秒后重新获取");
                mHandler.sendEmptyMessageDelayed(COUNTDOWN,1000);
            }
        }
    };
}
