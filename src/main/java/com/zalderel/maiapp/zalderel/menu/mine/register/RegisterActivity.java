/*
 * Runs the phone-number sign-up screen. The user requests an SMS code, then fills in a password,
 * its confirmation and a nickname. A confirm tap validates locally, checks the code, registers and
 * then loads the user profile, and each success callback starts the next step. The code-check and
 * register failures dismiss the progress dialog and re-enable confirm, while both profile outcomes
 * close the screen as registered. A Handler countdown blocks repeated code requests for about a
 * minute, and a stored timestamp lets it resume when the screen is reopened. Phone, password and
 * nickname are kept in fields between the tap and the later callbacks.
 */
package com.zalderel.maiapp.zalderel.menu.mine.register;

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
import com.zalderel.maiapp.zalderel.frame.bean.account.UserInfoBean;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.frame.presenter.login.CheckVerifyCodePresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.login.RegisterPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.login.UserProfilePresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.login.VerifyCodePresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IRegisterView;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IUserProfileView;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IVerifyCode;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IVerifyCodeCheckView;
import com.zalderel.maiapp.zalderel.frame.utils.SystemBarUtil;
import com.zalderel.maiapp.zalderel.frame.utils.TimerSPUtil;
import com.zalderel.maiapp.zalderel.menu.mine.utils.MobileCheckUtils;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.utils.NormalUtil;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;

public class RegisterActivity extends HxV2BaseActivity implements View.OnClickListener, IVerifyCode, IVerifyCodeCheckView, IRegisterView, IUserProfileView {

    /**
     * Message code for the countdown; onDestroy removes messages by this same code, so any new
     * message type needs a different value.
     */
    private static final int WHAT = 1;
    public static final String QUICK_REGISTER = "quick_register";

    private EditText mEtPhone, mEtVerifyCode, mEtPwd, mEtConfirmPwd, mEtNickName;
    private TextView mTvGetVerifyCode, mTvLoginExistAccount;
    private Button mBtnConfirm;
    private VerifyCodePresenter mVerifyCOdePresenter;
    private CheckVerifyCodePresenter mCheckVerifyCodePresenter;
    private RegisterPresenter rPresenter;
    MobileCheckUtils mobileCheckUtils;
    private String mNickName;
    private UserProfilePresenter mUserProfilePresenter;
    private String mRegisterPhone;
    private String mPassword;
    ImageView img_show_pw, img_clean_pw, img_clean_phone;
    private boolean inputType;

    /**
     * Seconds shown on the countdown; the handler lowers it once per tick and sets it back to 60
     * when it drops below zero.
     */
    private int mSurplusTime = 60;

    /**
     * Ticks the code-button countdown. Each message shows the current value, lowers it, and
     * schedules the next tick one second later. Starting at 60 it shows 60 down to 0, and the tick
     * after that finds -1, resets to 60 and re-enables the button, so the button stays blocked for
     * about 61 seconds. The loop ends by itself at the reset, and onDestroy drops any pending
     * tick.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mSurplusTime < 0) {
                mSurplusTime = 60;
                mTvGetVerifyCode.setText(getResources().getString(R.string.reget_verify_code));
                mTvGetVerifyCode.setEnabled(true);
            } else {
                mTvGetVerifyCode.setText(mSurplusTime-- + "秒后重新获取");
                sendEmptyMessageDelayed(WHAT, 1000);
            }
        }
    };

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public int getHeaderLayoutId() {
        return -1;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Resumes a countdown left from an earlier visit: getRegister is compared with the current
        // time in milliseconds, and putRegister is called when a code is sent. For example, 25,000
        // ms elapsed is under a minute; the cast-then-divide gives 25, so the countdown restarts
        // at 35. This reads mTvGetVerifyCode, so the widgets must already be bound.
        long timeDiff = System.currentTimeMillis() - TimerSPUtil.getRegister(this);
        if (timeDiff < 60 * 1000) {
            mSurplusTime = 60 - (int) timeDiff / 1000;
            mTvGetVerifyCode.setEnabled(false);
            mHandler.sendEmptyMessage(WHAT);
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

        findViewById(R.id.iv_back).setOnClickListener(this);
        mTvGetVerifyCode.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mTvLoginExistAccount.setOnClickListener(this);
        img_show_pw.setOnClickListener(this);
        img_clean_pw.setOnClickListener(this);
        img_clean_phone.setOnClickListener(this);

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);

        setTitle("会员注册");

        // Each presenter is passed this activity twice, and the activity implements the matching
        // view interface, so results come back through the callback methods below.
        mVerifyCOdePresenter = new VerifyCodePresenter(this, this);
        rPresenter = new RegisterPresenter(this, this);
        mCheckVerifyCodePresenter = new CheckVerifyCodePresenter(this, this);
        mUserProfilePresenter = new UserProfilePresenter(this, this);
        mobileCheckUtils = new MobileCheckUtils(this);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        mEtPhone = getEditText(R.id.et_phone);
        mEtVerifyCode = getEditText(R.id.et_verify_code);
        mTvGetVerifyCode = getTextView(R.id.tv_get_verify_code);
        mEtPwd = getEditText(R.id.et_pw);
        mEtConfirmPwd = getEditText(R.id.et_confirm_pw);
        mEtNickName = getEditText(R.id.et_nickname);
        mBtnConfirm = getButton(R.id.btn_confirm);
        mTvLoginExistAccount = getTextView(R.id.tv_login_now);
        img_show_pw = getImageView(R.id.img_show_pw);
        img_clean_pw = getImageView(R.id.img_clean_pw);
        img_clean_phone = getImageView(R.id.img_clean_phone);

        NormalUtil.pwFilter(mEtPwd);
        NormalUtil.pwFilter(mEtConfirmPwd);

        SystemBarUtil.setHeightAndPadding(mContext, findViewById(R.id.rel_header));
        SystemBarUtil.immersiveStatusBar(this, 0f);
        SystemBarUtil.setStatusBarDarkMode(this, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                close();
                break;
            case R.id.img_clean:
                mEtVerifyCode.setText("");
                break;
            case R.id.tv_get_verify_code:
                // The number is read untrimmed and must pass normalCheck before any request; if it
                // fails, the tap does nothing more here.
                mRegisterPhone = mEtPhone.getText().toString();

                boolean isCanNext = MobileCheckUtils.normalCheck(mRegisterPhone);
                if (!(isCanNext)) {
                    return;
                }
                // Disabled before the request so a second tap cannot send a duplicate SMS. The
                // failure callback undoes this; on success the countdown re-enables it.
                mTvGetVerifyCode.setEnabled(false);
                // The phone sent here is remembered in mRegisterPhone. Confirm later reuses it
                // and re-reads the field only when no code was requested on this visit, so the
                // code is checked against the number it was sent to.
                mVerifyCOdePresenter.sendVerifyCode(mRegisterPhone, "10001");
                break;
            case R.id.btn_confirm:
                // Local checks run in order and stop at the first failure with a toast: code
                // present, password present, password at least six characters after trimming,
                // confirmation equal after trimming, nickname present. Nothing is sent until all
                // of them pass.
                final String verifyCode = mEtVerifyCode.getText().toString().trim();
                mPassword = mEtPwd.getText().toString().trim();

                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtil.makeToast(RegisterActivity.this, "请输入验证码");
                    return;
                }

                if (TextUtils.isEmpty(mPassword)) {
                    ToastUtil.makeToast(RegisterActivity.this, "请输入密码");
                    return;
                }

                if (mPassword.length() < 6) {
                    ToastUtil.makeToast(RegisterActivity.this, "您的密码长度过短，密码至少6位");
                    return;
                }

                if (!mPassword.equals(mEtConfirmPwd.getText().toString().trim())) {
                    ToastUtil.makeToast(RegisterActivity.this, "两次输入的密码不一致");
                    return;
                }

                // The nickname is assigned to mNickName inside the condition because
                // onVerifyCodeCorrect reads it later when registering.
                if(TextUtils.isEmpty(mNickName=mEtNickName.getText().toString())){
                    ToastUtil.makeToast(RegisterActivity.this, "请输入昵称");
                    return;
                }

                // Confirm stays disabled and the dialog stays up while the check, register and
                // profile calls run; the check and register failure callbacks undo both.
                mBtnConfirm.setEnabled(false);
                showDialog();
                if (mRegisterPhone == null) {
                    mRegisterPhone = mEtPhone.getText().toString();
                }
                mCheckVerifyCodePresenter.checkVerifyCode(mRegisterPhone, verifyCode, "2");
                break;


            case R.id.img_show_pw:

                // inputType true means the password is shown as plain text. Both branches put the
                // cursor back at the end after switching the transformation method.
                if (inputType) {
                    inputType = false;
                    mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    img_show_pw.setImageResource(R.mipmap.pw_hide);
                    mEtPwd.setSelection(mEtPwd.length());
                } else {
                    inputType = true;
                    mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    img_show_pw.setImageResource(R.mipmap.pw_show);
                    mEtPwd.setSelection(mEtPwd.length());
                }
                break;

            case R.id.img_clean_pw:
                mEtPwd.setText("");
                break;

            case R.id.img_clean_phone:
                mEtPhone.setText("");
                break;
            case R.id.tv_login_now:
                close();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown tick so the handler stops updating the views of a destroyed
        // activity.
        mHandler.removeMessages(WHAT);
    }

    /**
     * Starts the countdown from the current mSurplusTime and records the send time so initData can
     * resume it after a reopen; the button stays disabled until the handler's reset.
     */
    @Override
    public void onSmsCodeSuccess(String code, String msg) {
        dismissDialog();
        mTvGetVerifyCode.setEnabled(false);
        mHandler.sendEmptyMessage(WHAT);
        TimerSPUtil.putRegister(this);
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.makeToast(RegisterActivity.this, msg);
        }
    }

    /**
     * Re-enables the code button that the click disabled, because no countdown was started.
     */
    @Override
    public void onSmsCodeFailure(String code, String msg) {
        dismissDialog();
        mTvGetVerifyCode.setEnabled(true);
        ToastUtil.makeToast(mContext, msg);
    }

    /**
     * Leaves the dialog up: the profile request that follows ends in onProfile or
     * onProfileFailure, and both of them dismiss it.
     */
    @Override
    public void onRegisterSuccess(UserInfoBean user) {

        //记住账号
        LoginBlock.setRememberAccount(true);
        //查询用户信息
        mUserProfilePresenter.getUserProfile();
    }

    @Override
    public void onRegisterFailure(String msg) {
        dismissDialog();
        mBtnConfirm.setEnabled(true);
        ToastUtil.makeToast(RegisterActivity.this, msg);
    }

    /**
     * A null code dismisses the dialog and ends the chain without registering. Otherwise
     * registration uses the phone the code was checked for and the password and nickname captured
     * at the confirm tap, not the current field contents.
     */
    @Override
    public void onVerifyCodeCorrect(String verifyCode) {
        if (verifyCode == null) {
            dismissDialog();
            return;
        }
        rPresenter.register(mRegisterPhone, mPassword, verifyCode, mNickName);
    }

    @Override
    public void onVerifyCodeWrong(String msg) {
        dismissDialog();
        mBtnConfirm.setEnabled(true);
        ToastUtil.makeToast(RegisterActivity.this, msg);
    }

    /**
     * Both profile outcomes toast success, set RESULT_OK and close, since registration already
     * succeeded before the profile fetch; only the fetch result differs.
     */
    @Override
    public void onProfile(UserProfileBean userProfileBean) {
        dismissDialog();
        ToastUtil.makeToast(RegisterActivity.this, "注册成功");
        setResult(RESULT_OK);
        close();
    }

    @Override
    public void onProfileFailure(String code, String message) {
        dismissDialog();
        ToastUtil.makeToast(RegisterActivity.this, "注册成功");
        setResult(RESULT_OK);
        close();
    }
}
