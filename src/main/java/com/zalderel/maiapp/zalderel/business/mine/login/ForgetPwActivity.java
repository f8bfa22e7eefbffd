/*
 * Password reset screen: the user requests an SMS code for a phone number, then submits the code
 * with a new password. Requesting a code disables the resend link. A success reply starts a
 * one-second countdown driven by countdownHandler and stores the send time, so reopening the page
 * within a minute resumes the countdown. Confirm checks the fields locally, then sends the phone
 * and code to one presenter. A correct-code callback that carries a value passes the phone, the
 * password and that value to a second presenter. The success callback returns RESULT_OK and
 * closes, and the failure callbacks re-enable the disabled controls.
 */
package com.zalderel.maiapp.zalderel.business.mine.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.mine.utils.MobileCheckUtils;
import com.zalderel.maiapp.zalderel.frame.block.login.LoginManager;
import com.zalderel.maiapp.zalderel.frame.presenter.login.SmsCodeCheckPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.login.VerifyCodePresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.login.VerifyCodeCheckPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IRetrievePwView;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IVerifyCode;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IVerifyCodeCheckView;
import com.zalderel.maiapp.zalderel.frame.utils.StatusBarUtil;
import com.zalderel.maiapp.zalderel.frame.utils.CountdownTimeUtils;
import com.zs.middlelib.frame.base.BaseHeaderActivity;
import com.zs.middlelib.frame.utils.InputUtils;
import com.zs.middlelib.frame.utils.NetworkUtils;
import com.zs.middlelib.frame.utils.ToastUtils;

/**
 * 
 * Description: 找回密码（验证码验证通过后修改密码，成功后退出当前页）
 * 
 */
public class ForgetPwActivity extends BaseHeaderActivity implements View.OnClickListener, IRetrievePwView,
        IVerifyCode, IVerifyCodeCheckView
{
    private EditText etPhone;
    private EditText etVerifyCode;
    private TextView tvGetVerifyCode;
    private EditText etPw;
    private EditText etConfirmPw;
    private Button btnConfirm;

    /**
     * smsCodePresenter sends the SMS code, and retrievePwPresenter is the first call on confirm.
     * verifyCodePresenter makes the follow-up call that carries the password.
     */
    private VerifyCodePresenter smsCodePresenter;
    private SmsCodeCheckPresenter verifyCodePresenter;

    private VerifyCodeCheckPresenter retrievePwPresenter;

    ImageView imgCleanPhone;
    boolean flag;

    /**
     * Kept in fields because onVerifyCodeCorrect needs the phone and password after the
     * asynchronous code check returns.
     */
    private String phone;
    private String password;
    private MobileCheckUtils mobileCheckUtils;

    /**
     * Seconds left on the resend countdown; reset to 60 once it passes zero.
     */
    private int countdownSeconds = 60;

    private static final int MSG_COUNTDOWN = 1;

    /**
     * Each message shows the current value, decrements it and schedules the next message one
     * second later. Starting from 60, it shows 60 down to 0. The tick after 0 (value -1) restores
     * the resend text, re-enables the link and resets the counter to 60. removeMessages in
     * onDestroy stops the chain.
     */
    private Handler countdownHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (countdownSeconds < 0)
            {
                countdownSeconds = 60;
                tvGetVerifyCode.setText(getResources().getString(R.string.reget_verify_code));
                tvGetVerifyCode.setEnabled(true);
            } else
            {
                tvGetVerifyCode.setText(countdownSeconds-- + "秒后重新获取");
                sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
            }
        }
    };

    @Override
    protected int getContentLayoutId()
    {
        return R.layout.activity_layout_forget_pwd;
    }

    @Override
    protected int getHeaderLayoutId()
    {
        return -1;
    }

    @Override
    protected void initValue(Bundle savedInstanceState)
    {
        super.initValue(savedInstanceState);
        setTitle("重置密码");
        smsCodePresenter = new VerifyCodePresenter(this, this);
        verifyCodePresenter = new SmsCodeCheckPresenter(this, this);
        retrievePwPresenter = new VerifyCodeCheckPresenter(this, this);
        mobileCheckUtils = new MobileCheckUtils(this);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState)
    {
        super.initWidget(savedInstanceState);
        etPhone = getEditText(R.id.et_phone);
        etVerifyCode = getEditText(R.id.et_verify_code);
        tvGetVerifyCode = getTextView(R.id.tv_get_verify_code);
        etPw = getEditText(R.id.et_pw);
        etConfirmPw = getEditText(R.id.et_confirm_pw);
        btnConfirm = getButton(R.id.btn_confirm);
        imgCleanPhone = getImageView(R.id.img_clean_phone);
        InputUtils.initPasswordInput(etPw);
        InputUtils.initPasswordInput(etConfirmPw);

        mobileCheckUtils.bindFocusCheck(etPhone, false, 2);

        StatusBarUtil.setStatusBarView(mContext, findViewById(R.id.rel_header));
        StatusBarUtil.setStatusBarAlpha(this, 0F);
        StatusBarUtil.setLightStatusBar(this, true);
    }

    @Override
    protected void initListener(Bundle savedInstanceState)
    {
        super.initListener(savedInstanceState);
        tvGetVerifyCode.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        imgCleanPhone.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        super.initData(savedInstanceState);
        // Prefills the phone field with the logged-in account and puts the cursor at its end. With
        // no profile or an empty account, the field keeps its layout default.
        if (LoginManager.getUserProfile() != null && !TextUtils.isEmpty(LoginManager.getUserProfile().userAccount))
        {
            etPhone.setText(LoginManager.getUserProfile().userAccount);
            etPhone.setSelection(LoginManager.getUserProfile().userAccount.length());
        }
        // E.g. 15500 ms elapsed gives 15500 / 1000 = 15, so counting resumes from 45. The cast
        // applies to l before the division, which fits an int because l is below 60000 here.
        long l = System.currentTimeMillis() - CountdownTimeUtils.getLastSendTime(this);
        if (l < 60 * 1000)
        {
            countdownSeconds = 60 - (int) l / 1000;
            // 上次发送验证码不足一分钟，继续倒计时
            tvGetVerifyCode.setEnabled(false);
            countdownHandler.sendEmptyMessage(MSG_COUNTDOWN);
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_get_verify_code:
                if (NetworkUtils.isNetworkAvailable(this))
                {
                    // phone is captured when a code is requested (or on confirm if none was
                    // requested); a later edit of the field is not what gets sent on confirm.
                    phone = etPhone.getText().toString();
                    if (mobileCheckUtils.isValidPhone(phone))
                    {
                        smsCodePresenter.sendSmsCode(phone, "10002");
                        // Disabled at once to block repeat taps while the request is in flight. It
                        // is re-enabled by onSmsCodeFailure or, after a success, at the end of the
                        // countdown.
                        tvGetVerifyCode.setEnabled(false);
                    }
                } else
                {
                    ToastUtils.show(this, getResString(R.string.network_error_hint));
                }
                break;
            case R.id.btn_confirm:
                if (NetworkUtils.isNetworkAvailable(this))
                {
                    String verifyCode = etVerifyCode.getText().toString().trim();
                    password = etPw.getText().toString().trim();
                    String confirmPw = etConfirmPw.getText().toString().trim();
                    // The checks run in order and stop at the first failure: code present,
                    // password present, password of at least 6 characters after trimming, then an
                    // exact match with the confirmation. E.g. "abc12" fails as too short.
                    if (TextUtils.isEmpty(verifyCode))
                    {
                        ToastUtils.show(this, "请输入验证码");
                    } else if (TextUtils.isEmpty(password) || password.length() == 0)
                    {
                        ToastUtils.show(this, "请输入密码");
                    } else if (password.length() < 6)
                    {
                        ToastUtils.show(this, "密码长度过短");
                    } else if (confirmPw == null || !confirmPw.equals(password))
                    {
                        ToastUtils.show(this, "密码与确认密码不一致");
                    } else
                    {
                        // Stays disabled until a failure callback re-enables it or a success
                        // closes the page, which prevents double submission.
                        btnConfirm.setEnabled(false);
                        // 检验验证码是否正确
                        showDialog();
                        // Falls back to the field when no code was requested in this visit, e.g.
                        // when the countdown was resumed from an earlier one and the link stayed
                        // disabled.
                        if (phone == null)
                        {
                            phone = etPhone.getText().toString();
                        }
                        retrievePwPresenter.retrievePassword(phone, verifyCode, String.valueOf(1));
                    }
                } else
                {
                    ToastUtils.show(this, getResString(R.string.network_error_hint));
                }
                break;
            case R.id.img_clean_phone:
                etPhone.setText("");
                break;
            case R.id.img_clean:
                etVerifyCode.setText("");
                break;
            case R.id.img_clean_pw:
                etPw.setText("");
                break;
            case R.id.iv_back:
                close();
                break;
        }
    }

    @Override
    public void onSmsCodeSuccess(String type, String message)
    {
        // The visible countdown starts only once the request is accepted, and the saved time lets
        // initData resume it on a later visit.
        countdownHandler.sendEmptyMessage(MSG_COUNTDOWN);
        CountdownTimeUtils.saveSendTime(this); // 保存发送时间
    }

    @Override
    public void onSmsCodeFailure(String type, String message)
    {
        if (!TextUtils.isEmpty(message))
        {
            ToastUtils.show(this, message);
        }
        // Re-enables the link that onClick disabled, so the user can retry at once.
        tvGetVerifyCode.setEnabled(true);
    }

    @Override
    public void onRetrievePwSuccess(String message)
    {
        dismissDialog();
        ToastUtils.show(this, "找回密码成功");
        setResult(RESULT_OK);
        close();
    }

    @Override
    public void onRetrievePwFailure(String message)
    {
        dismissDialog();
        btnConfirm.setEnabled(true);
        ToastUtils.show(this, message);
    }

    @Override
    public void onVerifyCodeCorrect(String oss)
    {
        // A null value only dismisses the dialog. Otherwise the value goes, together with the
        // phone and password captured on confirm, to the final presenter call.
        if (oss == null)
        {
            dismissDialog();
        } else
        {
            verifyCodePresenter.check(phone, password, oss);
        }

    }

    @Override
    public void onVerifyCodeWrong(String message)
    {
        dismissDialog();
        btnConfirm.setEnabled(true);
        ToastUtils.show(this, message);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Removes pending countdown ticks so the handler does not touch views of a destroyed
        // activity.
        countdownHandler.removeMessages(MSG_COUNTDOWN);
    }
}
