/*
 * Implements the login screen, which offers two modes: password login, and SMS-code login that
 * submits the number the code was sent to. Widgets are bound in initWidget, the first
 * toggleLoginMode call switches to password mode, and one shared onClick routes the buttons. A
 * login goes from onClick to LoginPresenter. Success reaches onLoginSuccess, which marks the
 * account logged in and fetches the profile; either profile callback then finishes the screen and
 * opens MainActivity. A Handler-driven countdown, saved through CountdownTimeUtils, throttles code
 * requests across screen restarts. The static flag finishAfterLogin and the loginSucceeded field
 * decide, on every resume, whether to close or to clear partial login state.
 */
package com.zalderel.maiapp.zalderel.business.mine.login;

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
import com.zalderel.maiapp.zalderel.business.main.MainActivity;
import com.zalderel.maiapp.zalderel.business.mine.register.RegisterActivity;
import com.zalderel.maiapp.zalderel.business.mine.utils.MobileCheckUtils;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserInfoBean;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.bean.login.LoginEventBean;
import com.zalderel.maiapp.zalderel.frame.block.AccountManager;
import com.zalderel.maiapp.zalderel.frame.block.UserIdRecorder;
import com.zalderel.maiapp.zalderel.frame.presenter.login.LoginPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.login.UserProfilePresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.login.VerifyCodePresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.ILoginView;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IUserProfileView;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IVerifyCode;
import com.zalderel.maiapp.zalderel.frame.utils.StatusBarUtil;
import com.zalderel.maiapp.zalderel.frame.utils.CountdownTimeUtils;
import com.zs.middlelib.frame.base.BaseActivity;
import com.zs.middlelib.frame.utils.EditTextUtils;
import com.zs.middlelib.frame.utils.LogUtils;
import com.zs.middlelib.frame.utils.NetworkUtils;
import com.zs.middlelib.frame.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：登录界面
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener, ILoginView, IUserProfileView, IVerifyCode {
    public static final String REGISTER_RESULT_ACCOUNT_KEY = "register_result_account";
    public static final int REQUEST_LOGIN = 1111;

    private EditText accountInput;//账号输入框
    private EditText passwordInput;//密码输入框
    private EditText verifyCodeInput;//验证码输入框
    private RelativeLayout passwordLayout;//密码输入框布局
    private RelativeLayout verifyCodeLayout;//验证码输入框布局

    private Button loginButton;
    private Button registerButton;
    private TextView registerText;//注册
    private ImageView backIcon;//返回
    private ImageView clearPasswordIcon;//清除密码
    private ImageView clearAccountIcon;//清除用户名
    private ImageView showPasswordIcon;//密码是否可见
    private TextView forgetPwText;//忘记密码
    private TextView getVerifyCodeText;//获取验证码
    private TextView smsLoginText;//短信验证码登录

    /**
     * Tracks which transformation the eye icon last applied. True means the password is shown as
     * plain text.
     */
    private boolean passwordVisible;
    private static final int REQUEST_REGISTER = 1;
    private static final int REQUEST_FORGET_PW = 2;
    /**
     * Starts false, but initWidget calls toggleLoginMode once, so the screen opens in password
     * mode.
     */
    private boolean passwordMode = false;//true 密码登录
    private LoginPresenter loginPresenter;
    private VerifyCodePresenter verifyCodePresenter;
    private UserProfilePresenter userProfilePresenter;
    private String inputAccount;//当前输入的手机号
    private String credential;//密码或验证码
    /**
     * Set only in onSmsCodeSuccess. SMS-mode login submits this value rather than the current
     * input, so editing the number after the code is sent does not change the account sent to the
     * server. It stays null until a code has been sent successfully in this instance.
     */
    private String verifiedAccount;//验证过成功的手机号
    /**
     * Set only in onLoginSuccess. It stops checkLoginState from clearing the freshly set login
     * state when the screen resumes.
     */
    private boolean loginSucceeded;
    /**
     * 为true时, 登录界面在恢复时直接关闭
     */
    public static boolean finishAfterLogin;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_layout_login;
    }

    @Override
    protected int getHeaderLayoutId() {
        // 登录界面不需要header
        return -1;
    }

    @Override
    protected void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        setTitle("登录");
        // Runs before the presenters are created. If finishAfterLogin is set, the activity
        // finishes here without ever showing input.
        checkLoginState();
        loginPresenter = new LoginPresenter(this, this);
        verifyCodePresenter = new VerifyCodePresenter(this, this);
        userProfilePresenter = new UserProfilePresenter(this, this);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        accountInput = getEditText(R.id.et_login_name);
        passwordInput = getEditText(R.id.et_login_pwd);
        verifyCodeInput = getEditText(R.id.et_login_verify_code);
        passwordLayout = getRelativeLayout(R.id.rel_login_pwd);
        verifyCodeLayout = getRelativeLayout(R.id.rel_login_verify_code);
        loginButton = getButton(R.id.btn_login);
        registerButton = getButton(R.id.btn_register);
        registerText = getTextView(R.id.tv_register);
        backIcon = getImageView(R.id.iv_back);
        clearPasswordIcon = getImageView(R.id.img_clean);
        clearAccountIcon = getImageView(R.id.img_clean_account);
        showPasswordIcon = getImageView(R.id.img_show_pw);
        forgetPwText = getTextView(R.id.tv_forget_pw);
        getVerifyCodeText = getTextView(R.id.tv_get_verify_code);
        smsLoginText = getTextView(R.id.tv_verify_code_login);
        // 变色+下划线
        SpannableStringBuilder style = new SpannableStringBuilder("短信验证码登录");
        // Colors only the last four characters. The text has seven characters, so the span runs
        // from index 3 to 7, and the span is exclusive at both ends.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#84541a")),
                "短信验证码登录".length() - 4, "短信验证码登录".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        smsLoginText.setText(style);
        smsLoginText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下换线
        // The first toggle flips passwordMode from false to true. This shows the password layout
        // and hides the verification-code layout.
        toggleLoginMode();
        // 初始光标显示到文字后
        EditTextUtils.moveCursorToEnd(passwordInput);
        // 初始化沉浸状态栏
        StatusBarUtil.setHeaderPadding(mContext, findViewById(R.id.rel_header));
        StatusBarUtil.setStatusBarAlpha(LoginActivity.this, 0.0f);
        StatusBarUtil.setDarkStatusText(this, true);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        clearPasswordIcon.setOnClickListener(this);
        showPasswordIcon.setOnClickListener(this);
        forgetPwText.setOnClickListener(this);
        clearAccountIcon.setOnClickListener(this);
        smsLoginText.setOnClickListener(this);
        getVerifyCodeText.setOnClickListener(this);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon acts as a mode switch in SMS mode: it returns to password mode. It
                // only closes the screen from password mode. The iv_back case in onClick is never
                // reached, because this listener replaces the shared one.
                if (passwordMode) {
                    close();
                } else {
                    toggleLoginMode();
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Pre-fills the last known account and puts the cursor at its end, so the user can edit it
        // or go straight to the credential.
        if (AccountManager.INSTANCE.getUserInfo() != null && !TextUtils.isEmpty(AccountManager.INSTANCE.getUserInfo().userAccount)) {
            accountInput.setText(AccountManager.INSTANCE.getUserInfo().userAccount);
            accountInput.setSelection(AccountManager.INSTANCE.getUserInfo().userAccount.length());
        }
        // Resumes a countdown begun before the screen was recreated. For example, a code requested
        // 20 seconds ago gives 60 - 20 = 40, so the button stays disabled and counts down from 40.
        // Values of 60 or more, and values of 0 or less, skip the resume, which leaves the button
        // enabled.
        countdownSeconds = 60 - (System.currentTimeMillis() - CountdownTimeUtils.getSavedTime(this, "quickLogin")) / 1000;
        if (countdownSeconds < 60 && countdownSeconds > 0) {
            getVerifyCodeText.setEnabled(false);
            countdownHandler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 切换登录方式
     */
    private void toggleLoginMode() {
        // Each call flips the mode and resets the visible inputs. Switching clears whichever
        // credential field becomes active, so a stale password or code is never submitted.
        passwordMode = !passwordMode;
        if (passwordMode) {
            smsLoginText.setVisibility(View.VISIBLE);
            passwordInput.setHint("请输入登录密码");
            passwordInput.setText("");
            passwordLayout.setVisibility(View.VISIBLE);
            verifyCodeLayout.setVisibility(View.GONE);
            registerText.setVisibility(View.VISIBLE);
            forgetPwText.setVisibility(View.VISIBLE);
            loginButton.setText("登录");
        } else {
            smsLoginText.setVisibility(View.GONE);
            // Only the hint is set here. The password text is kept while its layout is hidden, and
            // it is cleared when password mode is shown again.
            passwordInput.setHint("请输入登录密码");
            passwordLayout.setVisibility(View.GONE);
            verifyCodeLayout.setVisibility(View.VISIBLE);
            verifyCodeInput.setHint("请输入验证码");
            verifyCodeInput.setText("");
            registerText.setVisibility(View.GONE);
            forgetPwText.setVisibility(View.GONE);
            loginButton.setText("免密登录");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register://注册
            case R.id.tv_register:
                Intent intent = new Intent(mContext, RegisterActivity.class);
                startActivityForResult(intent, REQUEST_REGISTER);
                break;
            case R.id.iv_back://返回
                close();
                break;
            case R.id.img_clean_account:
                accountInput.setText("");
                break;
            case R.id.img_clean://清除密码
                passwordInput.setText("");
                break;
            case R.id.img_show_pw://显示密码
                // Both branches move the cursor to the end and refocus the field, so the user can
                // keep typing after the text is redrawn in the new form.
                if (passwordVisible) {
                    passwordVisible = false;
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showPasswordIcon.setImageResource(R.mipmap.pw_hide);
                    passwordInput.setSelection(passwordInput.length());
                    passwordInput.requestFocus();
                    passwordInput.findFocus();
                } else {
                    passwordVisible = true;
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showPasswordIcon.setImageResource(R.mipmap.pw_show);
                    passwordInput.setSelection(passwordInput.length());
                    passwordInput.requestFocus();
                    passwordInput.findFocus();
                }
                break;
            case R.id.tv_forget_pw://忘记密码
                Intent intent2 = new Intent(LoginActivity.this, ForgetPwActivity.class);
                startActivityForResult(intent2, REQUEST_FORGET_PW);
                break;
            case R.id.tv_verify_code_login://切换登录方式
                toggleLoginMode();
                break;
            case R.id.tv_get_verify_code://获取验证码
                // The account is read fresh on each request. It is copied into verifiedAccount
                // only after the server confirms the send.
                inputAccount = accountInput.getText().toString().trim();
                boolean mobileCheckSuccess = MobileCheckUtils.checkMobile(inputAccount);
                if (mobileCheckSuccess) {
                    // The counter is reset here, but the Handler starts only in onSmsCodeSuccess.
                    // Disabling the view blocks a second request while the first is in flight.
                    countdownSeconds = 60;
                    showDialog();
                    // 避免重复获取
                    getVerifyCodeText.setEnabled(false);
                    // The second argument is passed unchanged to the presenter.
                    verifyCodePresenter.getVerifyCode(inputAccount, "10000");
                }
                break;
            case R.id.btn_login://登录
                // The network check comes first, so with no connection none of the inputs are read
                // or validated.
                if (!NetworkUtils.isNetworkConnected(this)) {
                    ToastUtils.show(LoginActivity.this, getResString(R.string.network_error_hint));
                    return;
                }
                inputAccount = accountInput.getText().toString().trim();
                if (!passwordMode) {//验证码登录
                    credential = verifyCodeInput.getText().toString().trim();
                } else {//密码登录
                    credential = passwordInput.getText().toString().trim();
                }
                if (TextUtils.isEmpty(inputAccount)) {
                    ToastUtils.show(LoginActivity.this, "请输入用户名");
                    return;
                }
                // Trimmed input is checked, so a credential made only of spaces is rejected with
                // the mode-specific prompt.
                if (TextUtils.isEmpty(credential) || credential.length() == 0) {
                    ToastUtils.show(LoginActivity.this, passwordMode ? "请输入密码" : "请输入验证码");
                    return;
                }
                // 避免重复点击
                showDialog();
                // Disabling clicks prevents duplicate login requests. onLoginFailure re-enables
                // the button. On success it stays disabled, because the screen finishes after the
                // profile call.
                loginButton.setClickable(false);
                // In password mode the typed account is sent. In SMS mode the number that received
                // the code is sent. The boolean tells the presenter which kind of credential it
                // carries.
                loginPresenter.login(passwordMode ? inputAccount : verifiedAccount, credential, passwordMode);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful registration is handled: it opens MainActivity, reports RESULT_OK to
        // this screen's caller, and closes. Results from the forgot-password screen are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_REGISTER: //注册
                    startActivity(new Intent(mContext, MainActivity.class));
                    setResult(RESULT_OK);
                    close();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the screen. An unfinished login (loginSucceeded false)
        // always clears the account's login state.
        checkLoginState();
    }

    @Override
    public void onLoginSuccess(UserInfoBean bean) {
        loginSucceeded = true;
        // Steps run in this order: broadcast the login event, record the user id if the bean is
        // present, mark the account logged in, then fetch the profile. The screen stays open until
        // a profile callback finishes it.
        EventBus.getDefault().post(new LoginEventBean());
        if (bean != null) {
            new UserIdRecorder(mContext).record(bean.id + "");
        }
        AccountManager.INSTANCE.setLoggedIn(true);
        userProfilePresenter.getUserProfile();
    }

    @Override
    public void onLoginFailure(String errorCode, String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            // Error code "90040" is replaced with an "unregistered user" toast. Other codes show
            // the server's message. If errorMsg is empty, no toast appears at all.
            if (!TextUtils.isEmpty(errorCode) && errorCode.trim().equals("90040")) {
                ToastUtils.show(LoginActivity.this, "用户未注册");
            } else {
                ToastUtils.show(LoginActivity.this, errorMsg);
            }
        }
        loginButton.setClickable(true);
        dismissDialog();
    }

    /**
     * 关闭界面或清除未完成的登录状态
     */
    private void checkLoginState() {
        // The flag wins over the login state. When it is set, the screen closes without clearing
        // anything.
        if (finishAfterLogin) {
            finishAfterLogin = false;
            finish();
        } else if (!loginSucceeded) {
            AccountManager.INSTANCE.clearLoginState();
            finishAfterLogin = false;
        }
    }

    @Override
    public void onSmsCodeSuccess(String account, String data) {
        dismissDialog();
        ToastUtils.show(LoginActivity.this, "验证码已发送");
        // verifiedAccount is recorded only after the server accepts the request, so it always
        // holds a number that was sent a code. Saving the time under "quickLogin" lets initData
        // resume the countdown later.
        verifiedAccount = inputAccount;
        countdownHandler.sendEmptyMessage(1);
        CountdownTimeUtils.saveTime(this, "quickLogin");
    }

    @Override
    public void onSmsCodeFailure(String account, String message) {
        dismissDialog();
        // Re-enables the button that the click handler disabled, so the user can retry at once.
        getVerifyCodeText.setEnabled(true);
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(LoginActivity.this, message);
        }
    }

    private long countdownSeconds;
    private static final int MSG_COUNTDOWN = 1;
    /**
     * The Handler is created during field initialization on the UI thread, so it is bound to the
     * main looper and can touch views directly. handleMessage does not check msg.what.
     */
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 倒计时结束后恢复为可重新获取
            if (countdownSeconds < 0) {
                countdownSeconds = 60;
                getVerifyCodeText.setText(getResources().getString(R.string.reget_verify_code));
                getVerifyCodeText.setEnabled(true);
            } else {
                getVerifyCodeText.setText(countdownSeconds-- + "秒后重新获取");
                sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    @Override
    public void onProfile(UserProfileBean bean) {
        LogUtils.log(TAG, "=======nickname:" + bean.nick_name);
        // The result is set before finish so that the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
        Intent intent = new Intent(mContext, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onProfileFailure(String errorCode, String errorMsg) {
        // A failed profile fetch still enters MainActivity, because login itself succeeded. No
        // result is set here, so the caller receives the default RESULT_CANCELED.
        finish();
        Intent intent = new Intent(mContext, MainActivity.class);
        startActivity(intent);
    }
}
