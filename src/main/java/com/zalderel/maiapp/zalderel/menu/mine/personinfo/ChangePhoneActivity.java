/*
 * Runs a two-step phone number change, with one activity serving both steps chosen by an intent
 * extra. Step one sends an SMS code to the current number and checks it. On success it starts a
 * fresh instance in step two, carrying the check string it got back, and closes itself. Step two
 * sends a code to the typed new number, checks it, and passes the number, the first check string
 * and the second one to the change presenter. A Handler countdown blocks resending for about a
 * minute, and per-step send times kept through TimerSPUtil let a reopened screen resume that
 * countdown.
 */
package com.zalderel.maiapp.zalderel.menu.mine.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.frame.presenter.login.CheckVerifyCodePresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.login.VerifyCodePresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IVerifyCode;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IVerifyCodeCheckView;
import com.zalderel.maiapp.zalderel.frame.presenter.personinfo.ChangePhonePresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.personinfo.view.IChangePhoneView;
import com.zalderel.maiapp.zalderel.frame.utils.TimerSPUtil;
import com.zalderel.maiapp.zalderel.menu.mine.utils.MobileCheckUtils;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.utils.NormalUtil;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;

public class ChangePhoneActivity extends HxV2BaseActivity
        implements View.OnClickListener,
        IVerifyCode,
        IVerifyCodeCheckView,
        IChangePhoneView {

    /**
     * Extra holding the step, TYPE_CONFIRM_OLD_PHONE or TYPE_CONFIRM_NEW_PHONE; the same key is
     * used to read it back from the saved-state bundle.
     */
    public static final String INTENT_KEY_CHANGE_PHONE_TYPE = "changephone";
    /**
     * Extra carrying step one's check string into step two; only a step-two instance receives it.
     */
    public static final String INTENT_KEY_FIRST_RAND_STRING = "randstring";

    public static final int TYPE_CONFIRM_OLD_PHONE = 1;
    public static final int TYPE_CONFIRM_NEW_PHONE = 2;

    private MobileCheckUtils mobileCheckUtils;
    /**
     * mPhoneNumber is the number the code is sent to and checked against; in step one it holds the
     * real current number, not the masked text shown. mRandString1 is null in step one.
     */
    private String mPhoneNumber, mPassword, mRandString1;
    private ChangePhonePresenter mChangePhonePresenter;

    private TextView mTvPhoneLable, mTvGetVerifyCode, mTvVerifyCodeLabel;
    private EditText mEtPhone, mEtVerifyCode;
    private Button mBtnConfirm;

    private CheckVerifyCodePresenter mCheckVerifyCodePresenter;

    //初始值是1代表验证手机号，2代表输入新的手机号
    private int mOperationType = TYPE_CONFIRM_OLD_PHONE;

    private VerifyCodePresenter vcPresenter;

    private static final int WHAT = 1;
    /**
     * Seconds left on the resend countdown; set back to 60 when the countdown ends.
     */
    private int time = 60;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_layout_change_phone;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Time of the last code send for the current step, compared against
        // System.currentTimeMillis below.
        long lastGetVerifyTime;
        // Needs initValue to have set mOperationType and initWidget to have bound the views before
        // this runs, or the branch and the setText calls go wrong.
        if(mOperationType == TYPE_CONFIRM_OLD_PHONE){
            setTitle("修改手机号");
            mTvPhoneLable.setText("当前手机号");
            mTvVerifyCodeLabel.setText("验证码　　");
            mBtnConfirm.setText("下一步");
            lastGetVerifyTime = TimerSPUtil.getChangePhoneOne(this);
            UserProfileBean profile = LoginBlock.getUserProfile();
            if(profile != null){
                String mobile = profile.mobile;
                if(mobile != null && mOperationType == TYPE_CONFIRM_OLD_PHONE){
                    String mosaic = NormalUtil.phoneMosaic(mobile);
                    mEtPhone.setText(mosaic);
                    mEtPhone.setEnabled(false);
                    // the field shows the masked number; the code goes to the number behind it
                    mPhoneNumber = mobile;
                }
            }
        }else{
            setTitle("修改手机号");
            mTvPhoneLable.setText("新手机号");
            mTvVerifyCodeLabel.setText("验证码　");
            mBtnConfirm.setText("确定");
            lastGetVerifyTime = TimerSPUtil.getChangePhoneTwo(this);
        }
        long time1 = System.currentTimeMillis();
        long time = time1 - lastGetVerifyTime;
        // Resumes a countdown begun under a minute ago: with 15000 ms elapsed, this.time becomes
        // 60 - 15 = 45 and the ticks run from 45. The cast applies before the division, so
        // milliseconds become whole seconds by integer division.
        if(time < 60 * 1000){
            this.time = 60 - (int) time / 1000;
            mTvGetVerifyCode.setEnabled(false);
            mHandler.sendEmptyMessage(WHAT);
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mTvGetVerifyCode.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        mOperationType = getIntent().getIntExtra(INTENT_KEY_CHANGE_PHONE_TYPE, TYPE_CONFIRM_OLD_PHONE);
        // getIntExtra returns 1 when the extra is absent, so this branch runs only when the intent
        // carries 0; then a saved-state bundle, if present, supplies the step.
        if(mOperationType == 0){//防止意外销毁后恢复activity值为0
            if(savedInstanceState != null){
                mOperationType = savedInstanceState.getInt(INTENT_KEY_CHANGE_PHONE_TYPE);
            }
        }
        // Null in step one; in step two a missing value is taken from saved state when there is
        // one.
        mRandString1 = getIntent().getStringExtra(INTENT_KEY_FIRST_RAND_STRING);
        if(mRandString1 == null){//防止意外销毁后恢复activity值为null
            if(savedInstanceState != null) {
                mRandString1 = savedInstanceState.getString(INTENT_KEY_FIRST_RAND_STRING);
            }
        }
        vcPresenter = new VerifyCodePresenter(this, this);
        mCheckVerifyCodePresenter = new CheckVerifyCodePresenter(this, this);
        mChangePhonePresenter = new ChangePhonePresenter(this, this);
        mobileCheckUtils = new MobileCheckUtils(this);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        mEtPhone = getEditText(R.id.et_phone);
        mTvPhoneLable = getTextView(R.id.tv_phone);
        mEtVerifyCode = getEditText(R.id.et_verify_code);
        mTvVerifyCodeLabel = getTextView(R.id.tv_verify_code);
        mTvGetVerifyCode = getTextView(R.id.tv_get_verify_code);
        mBtnConfirm = getButton(R.id.btn_confirm);
        mobileCheckUtils.focusChange(mEtPhone, false, 2);
    }

    @Override
    public void onChangePhoneFail(String msg) {
        dismissDialog();
        mBtnConfirm.setEnabled(true);
        ToastUtil.makeToast(mContext, msg);
    }

    @Override
    public void onChangePhoneSuccess() {
        dismissDialog();
        ToastUtil.makeToast(mContext, "修改手机号码成功");
        close();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.tv_get_verify_code){
            // In step one the field is disabled, so mPhoneNumber keeps the real number set in
            // initData; in step two the typed number is used.
            if (mEtPhone.isEnabled()) mPhoneNumber = mEtPhone.getText().toString();
            //请求验证码
            if (!MobileCheckUtils.normalCheck(mPhoneNumber)) {
                ToastUtil.makeToast(this, "请输入有效手机号");
                return;
            }
            // Step one requests code type 10003, step two 10004.
            int type = mOperationType == TYPE_CONFIRM_OLD_PHONE ? 10003 : 10004;
            vcPresenter.sendVerifyCode(mPhoneNumber, type + "");
            // Stays disabled until onSmsCodeFailure re-enables it or the countdown runs out.
            mTvGetVerifyCode.setEnabled(false);

        }else if(id == R.id.btn_confirm){
            String verify = mEtVerifyCode.getText().toString().trim();
            if (TextUtils.isEmpty(verify)) {
                ToastUtil.makeToast(this, "请输入验证码");
                return;
            }

            // Re-enabled on a wrong code or a failed phone change; other outcomes close the screen
            // or leave it disabled.
            mBtnConfirm.setEnabled(false);
            showDialog();
            // The number checked is the current phone in step 1; in step 2 it is whatever was entered
            // when a code was last requested, or the field's number if none was requested on this visit.
            if (mPhoneNumber == null) mPhoneNumber = mEtPhone.getText().toString();
            // The answer arrives in onVerifyCodeCorrect or onVerifyCodeWrong; both steps send
            // check type "4".
            mCheckVerifyCodePresenter.checkVerifyCode(mPhoneNumber, verify, 4 + "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending tick so the handler stops reposting for this finished activity.
        mHandler.removeMessages(WHAT);
    }

    @Override
    public void onSmsCodeFailure(String action, String msg) {
        if(!TextUtils.isEmpty(msg))
            ToastUtil.makeToast(this, msg);
        // No countdown was started, so the resend button is usable again at once.
        mTvGetVerifyCode.setEnabled(true);
    }

    @Override
    public void onSmsCodeSuccess(String action, String msg) {
        // The countdown starts only after the server accepted the send.
        mHandler.sendEmptyMessage(WHAT);
        if(mOperationType == TYPE_CONFIRM_OLD_PHONE){
            // Records the send for this step so initData can resume the countdown if the screen is
            // reopened within a minute.
            TimerSPUtil.putChangePhoneOne(this);
        }else{
            TimerSPUtil.putChangePhoneTwo(this);
        }
    }

    @Override
    public void onVerifyCodeCorrect(String checkString) {
        // A null check string ends the attempt with a toast; the confirm button is not re-enabled
        // here.
        if(checkString == null){
            dismissDialog();
            ToastUtil.makeToast(mContext, "校验失败");
            return;
        }
        if(mOperationType == TYPE_CONFIRM_OLD_PHONE){
            dismissDialog();
            Intent intent = new Intent(mContext, ChangePhoneActivity.class);
            // Step two runs as its own instance and this one closes, so going back from step two
            // does not return to step one.
            intent.putExtra(INTENT_KEY_CHANGE_PHONE_TYPE, TYPE_CONFIRM_NEW_PHONE);
            intent.putExtra(INTENT_KEY_FIRST_RAND_STRING, checkString);
            startActivity(intent);
            close();
        }else{
            // The progress dialog stays up until onChangePhoneSuccess or onChangePhoneFail
            // dismisses it.
            mChangePhonePresenter.changePhone(mPhoneNumber, mRandString1, checkString);
        }
    }

    @Override
    public void onVerifyCodeWrong(String msg) {
        dismissDialog();
        mBtnConfirm.setEnabled(true);
        ToastUtil.makeToast(this, msg);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Each tick shows the current value, decrements it and reposts after a second.
            // Starting from 60, the label shows 60s down to 0s over 61 ticks; the next tick finds
            // -1, restores the label and button, and stops reposting.
            if (time < 0) {
                time = 60;
                mTvGetVerifyCode.setText("获取验证码");
                mTvGetVerifyCode.setEnabled(true);
            } else {
                mTvGetVerifyCode.setText("重发(" + time-- + "s)");
                sendEmptyMessageDelayed(WHAT, 1000);
            }
        }
    };

}
