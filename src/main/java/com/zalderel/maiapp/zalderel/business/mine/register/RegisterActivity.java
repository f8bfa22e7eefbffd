/*
 * Collects a phone number, SMS code, password (entered twice) and nickname, then registers through
 * a chain of presenter callbacks: check the code, register, fetch the profile, and close with
 * RESULT_OK. Requesting a code validates the number and stores it in phone. A successful send
 * starts a once-a-second countdown on countdownHandler that keeps the request button disabled. The
 * send time is saved with CountdownTimeUtils, so initData can resume the countdown when the screen
 * reopens within 60 seconds. Validation failures and callback failures re-enable the controls they
 * disabled.
 */
package com.zalderel.maiapp.zalderel.business.mine.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.mine.utils.MobileCheckUtils;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserInfoBean;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.block.AccountSessionCleaner;
import com.zalderel.maiapp.zalderel.frame.block.UserProfileManager;
import com.zalderel.maiapp.zalderel.frame.presenter.login.RegisterPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.login.UserProfilePresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.login.VerifyCodeCheckPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.login.VerifyCodePresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IRegisterView;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IUserProfileView;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IVerifyCode;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IVerifyCodeCheckView;
import com.zalderel.maiapp.zalderel.frame.utils.CountdownTimeUtils;
import com.zalderel.maiapp.zalderel.frame.utils.StatusBarUtil;
import com.zs.middlelib.frame.base.BaseActivity;
import com.zs.middlelib.frame.utils.InputUtils;
import com.zs.middlelib.frame.utils.ToastUtils;

/**
 * @Describe:注册界面
 */

public class RegisterActivity extends BaseActivity
        implements View.OnClickListener, IRegisterView, IUserProfileView, IVerifyCode, IVerifyCodeCheckView {

    private EditText etPhone;
    private EditText etVerifyCode;
    private TextView tvGetVerifyCode;
    private EditText etPw;
    private EditText etConfirmPw;
    private EditText etNickname;
    private Button btnConfirm;
    /**
     * True while etPw shows plain text. It starts false and is flipped by the img_show_pw branch
     * of onClick.
     */
    private boolean pwVisible;
    private TextView tvLoginNow;
    ImageView imgShowPw;
    ImageView imgCleanPw;
    ImageView imgCleanPhone;

    public static final String QUICK_REGISTER_KEY = "quick_register";

    /**
     * Set when a code is requested, so confirm registers the number the code was sent to even if
     * the field changes later.
     */
    private String phone;//注册的手机号
    private String password;//注册的密码
    private String nickname;

    /**
     * The only message type countdownHandler handles. onDestroy removes it.
     */
    private static final int MSG_COUNTDOWN = 1;
    private VerifyCodePresenter smsPresenter;

    private RegisterPresenter registerPresenter;

    private VerifyCodeCheckPresenter verifyPresenter;

    private UserProfilePresenter profilePresenter;
    MobileCheckUtils mobileChecker;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected int getHeaderLayoutId() {
        // Returns -1 rather than a layout id. The header here is rel_header inside the content
        // layout, which initWidget pads for the status bar.
        return -1;
    }

    @Override
    protected void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        setTitle("会员注册");
        // Each presenter gets this activity as both context and view, so results come back through
        // the interface methods below.
        smsPresenter = new VerifyCodePresenter(this, this);
        registerPresenter = new RegisterPresenter(this, this);
        verifyPresenter = new VerifyCodeCheckPresenter(this, this);
        profilePresenter = new UserProfilePresenter(this, this);
        mobileChecker = new MobileCheckUtils(this);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        etPhone = getEditText(R.id.et_phone);
        etVerifyCode = getEditText(R.id.et_verify_code);
        tvGetVerifyCode = getTextView(R.id.tv_get_verify_code);
        etPw = getEditText(R.id.et_pw);
        etConfirmPw = getEditText(R.id.et_confirm_pw);
        etNickname = getEditText(R.id.et_nickname);
        btnConfirm = getButton(R.id.btn_confirm);
        tvLoginNow = getTextView(R.id.tv_login_now);
        imgShowPw = getImageView(R.id.img_show_pw);
        imgCleanPw = getImageView(R.id.img_clean_pw);
        imgCleanPhone = getImageView(R.id.img_clean_phone);
        InputUtils.limitInput(etPw);
        InputUtils.limitInput(etConfirmPw);
        // The header is padded for the status bar, and the bar is made fully transparent with
        // light-bar styling, so content draws behind it.
        StatusBarUtil.setStatusBarPadding(mContext, findViewById(R.id.rel_header));
        StatusBarUtil.setStatusBarAlpha(this, 0f);
        StatusBarUtil.setLightStatusBar(this, true);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvGetVerifyCode.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        tvLoginNow.setOnClickListener(this);
        imgShowPw.setOnClickListener(this);
        imgCleanPw.setOnClickListener(this);
        imgCleanPhone.setOnClickListener(this);
        etPhone.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                }
        );
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        //上次发送验证码不到一分钟时继续倒计时
        long interval = System.currentTimeMillis() - CountdownTimeUtils.getSendTime(this);
        if (interval < 60 * 1000) {
            countdown = 60 - (int) interval / 1000;
            tvGetVerifyCode.setEnabled(false);
            // Starts ticking at once. The handler then shows and decrements countdown each second.
            countdownHandler.sendEmptyMessage(MSG_COUNTDOWN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending ticks so the handler no longer updates views after the activity is gone.
        countdownHandler.removeMessages(MSG_COUNTDOWN);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //确认注册
            case R.id.btn_confirm: {
                // Checks run in order: code, password present, password at least 6 characters,
                // both passwords equal, nickname. The first failure shows a toast and returns
                // before anything is disabled. The nickname is not trimmed, so spaces count as
                // entered.
                String smsCode = etVerifyCode.getText().toString().trim();
                password = etPw.getText().toString().trim();
                if (TextUtils.isEmpty(smsCode)) {
                    ToastUtils.show(this, "请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.show(this, "请输入密码");
                    return;
                }
                if (password.length() < 6) {
                    ToastUtils.show(this, "您的密码长度过短，密码至少6位");
                    return;
                }
                if (!password.equals(etConfirmPw.getText().toString().trim())) {
                    ToastUtils.show(this, "两次输入的密码不一致");
                    return;
                }
                nickname = etNickname.getText().toString();
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtils.show(this, "请输入昵称");
                    return;
                }
                // Stays disabled until a failure callback re-enables it. Success closes the screen
                // instead.
                btnConfirm.setEnabled(false);
                showDialog();
                // Registration runs in steps: verify the code, then register, then load the
                // profile. phone is the number saved when the code was requested; the field is read
                // only if no code was requested on this visit.
                if (phone == null) {
                    phone = etPhone.getText().toString();
                }
                verifyPresenter.checkVerifyCode(phone, smsCode, "2");
                break;
            }
            //获取验证码
            case R.id.tv_get_verify_code:
                // Overwritten on every press, before validation.
                phone = etPhone.getText().toString();
                // isValidPhone shows its own toast when it rejects the number.
                if (mobileChecker.isValidPhone(phone)) {
                    // Disabled while the send request runs; a failure enables it again, a success
                    // keeps it disabled until the countdown ends.
                    tvGetVerifyCode.setEnabled(false);
                    smsPresenter.sendVerifyCode(phone, "10001");
                }
                break;
            case R.id.img_clean_phone:
                etPhone.setText("");
                break;
            case R.id.img_clean:
                etVerifyCode.setText("");
                break;
            case R.id.img_show_pw:
                // PasswordTransformationMethod masks the text and HideReturnsTransformationMethod
                // shows it. Changing the method moves the cursor, so each branch puts it back at
                // the end.
                if (pwVisible) {
                    pwVisible = false;
                    etPw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    imgShowPw.setImageResource(R.mipmap.pw_hide);
                    etPw.setSelection(etPw.length());//设置光标在文本末尾
                } else {
                    pwVisible = true;
                    etPw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    imgShowPw.setImageResource(R.mipmap.pw_show);
                    etPw.setSelection(etPw.length());//设置光标在文本末尾
                }
                break;
            case R.id.img_clean_pw:
                etPw.setText("");
                break;
            case R.id.iv_back:
                // Back and "login now" both just close, without setting a result here.
                close();
                break;
            case R.id.tv_login_now:
                close();
                break;
        }
    }

    @Override
    public void onSmsCodeSuccess(String errorCode, String message) {
        dismissDialog();
        // Stays disabled while counting. The save lets initData resume the countdown if the screen
        // is reopened.
        tvGetVerifyCode.setEnabled(false);
        countdownHandler.sendEmptyMessage(MSG_COUNTDOWN);
        CountdownTimeUtils.saveSendTime(this);
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(this, message);
        }
    }

    @Override
    public void onSmsCodeFailure(String errorCode, String message) {
        dismissDialog();
        // Re-enabled so the user can retry the send.
        tvGetVerifyCode.setEnabled(true);
        ToastUtils.show(mContext, message);
    }

    @Override
    public void onRegisterSuccess(UserInfoBean infoBean) {
        // The id is passed as a string. With a null bean, cleaning is skipped, but the login flag
        // and profile fetch still happen.
        if (null != infoBean) {
            new AccountSessionCleaner(mContext).clean("" + infoBean.id);
        }
        UserProfileManager.LoginManager.setLoggedIn(true);
        // The progress dialog stays up until onProfile or onProfileFailure dismisses it.
        profilePresenter.getUserProfile();
    }

    @Override
    public void onRegisterFailure(String message) {
        dismissDialog();
        btnConfirm.setEnabled(true);
        ToastUtils.show(this, message);
    }

    @Override
    public void onVerifyCodeCorrect(String title) {
        // A null title ends the chain: only the dialog is dismissed, and btnConfirm stays
        // disabled.
        if (title == null) {
            dismissDialog();
        } else {
            // The title from the code check is passed as the third argument to register, with the
            // stored phone and password.
            registerPresenter.register(phone, password, title, this.nickname);
        }
    }

    @Override
    public void onVerifyCodeWrong(String message) {
        dismissDialog();
        btnConfirm.setEnabled(true);
        ToastUtils.show(this, message);
    }

    @Override
    public void onProfile(UserProfileBean profileBean) {
        dismissDialog();
        ToastUtils.show(this, "注册成功");
        setResult(RESULT_OK);
        close();
    }

    /**
     * The account already exists at this point, so a profile failure ends the same way as success.
     */
    @Override
    public void onProfileFailure(String errorCode, String message) {
        dismissDialog();
        ToastUtils.show(this, "注册成功");
        setResult(RESULT_OK);
        close();
    }

    /**
     * Seconds left, shared by initData and countdownHandler. It is reset to 60 when a count
     * finishes.
     */
    private int countdown = 60;

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the activity. From 60, ticks show 60 down to 0. The next tick finds -1, resets the counter
     * and re-enables the button, so a full count takes about 61 seconds.
     */
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (countdown < 0) {
                countdown = 60;
                tvGetVerifyCode.setText(getResources().getString(R.string.reget_verify_code));
                tvGetVerifyCode.setEnabled(true);
            } else {
                tvGetVerifyCode.setText(countdown-- + "秒后重新获取");
                sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
            }
        }
    };
}
