/*
 * Runs a password reset screen: the user requests an SMS code for a phone number, then submits
 * that code with a new password typed twice. Confirm first checks the code through
 * CheckVerifyCodePresenter, and only when onVerifyCodeCorrect gets a non-null body does
 * RetrievePwPresenter submit the phone, the password and that body. A one-second Handler countdown
 * locks the resend control, and its start time is saved through TimerSPUtil, so reopening the
 * screen within a minute resumes the lock. The failure callbacks re-enable the control that their
 * step disabled.
 */
package com.zalderel.maiapp.zalderel.login.activity;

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
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.frame.presenter.login.CheckVerifyCodePresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.login.RetrievePwPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.login.VerifyCodePresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IRetrievePwView;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IVerifyCode;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IVerifyCodeCheckView;
import com.zalderel.maiapp.zalderel.frame.utils.SystemBarUtil;
import com.zalderel.maiapp.zalderel.frame.utils.TimerSPUtil;
import com.zalderel.maiapp.zalderel.menu.mine.utils.MobileCheckUtils;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.utils.NetUtil;
import com.zalderel.maiapp.middlelib.utils.NormalUtil;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;

public class ForgetPwActivity extends HxV2BaseActivity implements View.OnClickListener, IVerifyCode, IVerifyCodeCheckView,
        IRetrievePwView {

    ImageView img_clean_phone;
    boolean inputType;
    private Button mBtnConfirm;
    private CheckVerifyCodePresenter mCheckVerifyCodePresenter;
    private EditText mEtConfirmPwd;
    private EditText mEtPhone;
    private EditText mEtPwd;
    private EditText mEtVerifyCode;
    /**
     * Captured at confirm and reused when onVerifyCodeCorrect submits the reset.
     */
    private String mPassword;
    /**
     * Set when a code is requested, or at confirm if it is still null, so the check and the reset
     * use the same number.
     */
    private String mPhoneNumber;
    private RetrievePwPresenter retrievePwPresenter;
    private TextView mTvGetVerifyCode;
    private VerifyCodePresenter vcPresenter;
    private static final int WHAT=1;
    /**
     * Seconds left on the resend countdown. It resets to 60 when it runs out, or is shortened in
     * initData from the saved request time.
     */
    private int time=60;
    // Counts down the resend button once per second
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once time drops below zero, the label and the control are restored and no message is
            // queued, which ends the loop.
            if(time<0){
                time=60;
                mTvGetVerifyCode.setText(getResources().getString(R.string.reget_verify_code));
                mTvGetVerifyCode.setEnabled(true);
            }else{
                // Shows the value and then decrements it: from 60 the label reads 60 down to 0,
                // and the next tick resets, so the lock lasts about 61 seconds.
                mTvGetVerifyCode.setText(time--+"秒后重新获取");
                sendEmptyMessageDelayed(WHAT,1000);
            }
        }
    };
    private MobileCheckUtils mobileCheckUtils;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_layout_forget_pwd;
    }

    @Override
    public int getHeaderLayoutId() {
        return -1;
    }

    @Override
    public void initData(Bundle state) {
        super.initData(state);
        // Prefills the phone field with the stored account and puts the cursor at its end.
        if(LoginBlock.getUserAccount()!=null&&!TextUtils.isEmpty(LoginBlock.getUserAccount().userAccount)){
            mEtPhone.setText(LoginBlock.getUserAccount().userAccount);
            mEtPhone.setSelection(LoginBlock.getUserAccount().userAccount.length());
        }
        // Resumes the countdown from the last successful request: for example, 25,400 ms elapsed
        // gives 60-25, so 35 seconds. This uses views assigned in initWidget, so that method must
        // run first.
        long currentTime = System.currentTimeMillis();
        long saveTime = TimerSPUtil.getForgetPw(this);
        long temp = currentTime - saveTime;
        if(temp<60*1000){
            time=60-(int)temp/1000;
            mTvGetVerifyCode.setEnabled(false);
            mHandler.sendEmptyMessage(WHAT);
        }
    }

    @Override
    public void initListener(Bundle state) {
        super.initListener(state);
        mTvGetVerifyCode.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        img_clean_phone.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void initValue(Bundle state) {
        super.initValue(state);
        setTitle("重置密码");
        // The presenters report back through this activity's view interfaces. mobileCheckUtils
        // must exist before initWidget uses it.
        vcPresenter=new VerifyCodePresenter(this,this);
        retrievePwPresenter=new RetrievePwPresenter(this,this);
        mCheckVerifyCodePresenter=new CheckVerifyCodePresenter(this,this);
        mobileCheckUtils=new MobileCheckUtils(this);
    }

    @Override
    public void initWidget(Bundle state) {
        super.initWidget(state);
        mEtPhone=getEditText(R.id.et_phone);
        mEtVerifyCode=getEditText(R.id.et_verify_code);
        mTvGetVerifyCode=getTextView(R.id.tv_get_verify_code);
        mEtPwd=getEditText(R.id.et_pw);
        mEtConfirmPwd=getEditText(R.id.et_confirm_pw);
        mBtnConfirm=getButton(R.id.btn_confirm);
        img_clean_phone = getImageView(R.id.img_clean_phone);
        NormalUtil.pwFilter(mEtPwd);
        NormalUtil.pwFilter(mEtConfirmPwd);

        mobileCheckUtils.focusChange(mEtPhone,false,2);

        SystemBarUtil.setHeightAndPadding(mContext, findViewById(R.id.rel_header));
        SystemBarUtil.immersiveStatusBar(this,0);
        SystemBarUtil.setStatusBarDarkMode(this,true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                close();
                break;
            case R.id.img_show_pw:
                break;
            case R.id.img_clean:
                mEtVerifyCode.setText("");
                break;
            case R.id.img_clean_pw:
                mEtPwd.setText("");
                break;
            case R.id.img_clean_phone:
                mEtPhone.setText("");
                break;
            case R.id.tv_get_verify_code:
                // The network check and the phone format check both run before any request; a
                // failed format check returns without a toast from this method.
                if(!NetUtil.isNetworkConnected(this)){
                    ToastUtil.makeToast(this,getResString(R.string.network_error_hint));
                    return;
                }
                mPhoneNumber=mEtPhone.getText().toString();
                if(!MobileCheckUtils.normalCheck(mPhoneNumber)){
                    return;
                }
                vcPresenter.sendVerifyCode(mPhoneNumber,"10002");
                // Stays disabled until onSmsCodeSuccess starts the countdown or onSmsCodeFailure
                // re-enables it, which blocks duplicate requests.
                mTvGetVerifyCode.setEnabled(false);
                break;

            case R.id.btn_confirm:
                if(!NetUtil.isNetworkConnected(this)){
                    ToastUtil.makeToast(this,getResString(R.string.network_error_hint));
                    return;
                }
                String verifyCode=mEtVerifyCode.getText().toString().trim();
                mPassword=mEtPwd.getText().toString().trim();
                String confirmPw=mEtConfirmPwd.getText().toString().trim();

                // The checks stop at the first failure: a code is present, a password is present,
                // the trimmed password has at least six characters, and the confirmation equals
                // it.
                if(TextUtils.isEmpty(verifyCode)){
                    ToastUtil.makeToast(this,"请输入验证码");
                    return;
                }else if(TextUtils.isEmpty(mPassword)||mPassword.length()==0){
                    ToastUtil.makeToast(this,"请输入密码");
                    return;
                }else if(mPassword.length()<6){
                    ToastUtil.makeToast(this,"密码长度过短");
                    return;
                }else if(confirmPw==null||!confirmPw.equals(mPassword)){
                    ToastUtil.makeToast(this,"密码与确认密码不一致");
                    return;
                }
                // Confirm stays disabled and the dialog stays up until a verify or reset callback
                // answers.
                mBtnConfirm.setEnabled(false);
                showDialog();
                // Reads the field only when no code was requested on this screen. Otherwise the
                // number from the last request is kept, even if the field was edited since.
                if(mPhoneNumber==null){
                    mPhoneNumber=mEtPhone.getText().toString();
                }
                // The result arrives in onVerifyCodeCorrect or onVerifyCodeWrong.
                mCheckVerifyCodePresenter.checkVerifyCode(mPhoneNumber,verifyCode,"1");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued ticks so the handler stops updating the label after destroy.
        mHandler.removeMessages(WHAT);
    }

    @Override
    public void onRetrievePwFailure(String error) {
        dismissDialog();
        mBtnConfirm.setEnabled(true);
        ToastUtil.makeToast(this,error);

    }

    @Override
    public void onRetrievePwSuccess(String success) {
        dismissDialog();
        ToastUtil.makeToast(this,"找回密码成功");
        // RESULT_OK tells the caller the reset succeeded before the screen closes.
        setResult(RESULT_OK);
        close();
    }

    @Override
    public void onSmsCodeFailure(String error1, String error2) {
        // Only the second error string is shown, and only when it is non-empty; the control is
        // re-enabled either way.
        if(!TextUtils.isEmpty(error2)){
            ToastUtil.makeToast(this,error2);
        }
        mTvGetVerifyCode.setEnabled(true);
    }

    @Override
    public void onSmsCodeSuccess(String mNetErrorCode, String password) {
        // Starts the countdown from the current time value and saves the request time that
        // initData reads to resume the lock.
        mHandler.sendEmptyMessage(WHAT);
        TimerSPUtil.putForgetPw(this);
    }

    @Override
    public void onVerifyCodeCorrect(String body) {
        // A null body ends the flow after hiding the dialog.
        if (body == null) {
            dismissDialog();
            return;
        }
        // Sends the body from the verify step as the third argument, along with the phone and
        // password kept from onClick.
        retrievePwPresenter.retrievePw(mPhoneNumber,mPassword,body);
    }

    @Override
    public void onVerifyCodeWrong(String error) {
        dismissDialog();
        mBtnConfirm.setEnabled(true);
        ToastUtil.makeToast(this,error);
    }
}
