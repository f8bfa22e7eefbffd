/*
 * Runs one step of a two-step phone-number change, chosen by an intent extra: the first instance
 * verifies the current number and the second verifies the new one. Each step sends an SMS code
 * through VerifyCodePresenter, starts a 60-second resend countdown driven by mWaitHandler, and
 * checks the entered code through VerifyCodeCheckPresenter. When the first step's code is
 * accepted, it opens a second instance carrying the returned token and closes itself. On the
 * second step, the new number, the old token and the new token go to ChangePhonePresenter. Send
 * times are stored per step in CountdownTimeUtils, so reopening a step resumes its cooldown.
 */
package com.zalderel.maiapp.zalderel.business.mine.personinfo;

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
import com.zalderel.maiapp.zalderel.business.mine.utils.MobileCheckUtils;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.block.UserProfileManager;
import com.zalderel.maiapp.zalderel.frame.presenter.login.VerifyCodeCheckPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.login.VerifyCodePresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IVerifyCode;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IVerifyCodeCheckView;
import com.zalderel.maiapp.zalderel.frame.presenter.personinfo.ChangePhonePresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.personinfo.view.IChangePhoneView;
import com.zalderel.maiapp.zalderel.frame.utils.CountdownTimeUtils;
import com.zs.middlelib.frame.base.BaseActivity;
import com.zs.middlelib.frame.utils.TextFormatUtils;
import com.zs.middlelib.frame.utils.ToastUtils;

public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener, IVerifyCode, IVerifyCodeCheckView,
        IChangePhoneView {

    // 启动页面时传入的数据
    public static final String EXTRA_CHANGE_PHONE = "changephone";
    /**
     * Intent keys: the step type (TYPE_VERIFY_OLD or TYPE_VERIFY_NEW) and the token returned when
     * the old number's code was accepted.
     */
    public static final String EXTRA_RAND_STRING = "randstring";

    // 验证
    public static final int TYPE_VERIFY_OLD = 1;
    public static final int TYPE_VERIFY_NEW = 2;

    // 默认当前页面的状态
    private static final int DEFAULT_CHANGE_TYPE = TYPE_VERIFY_OLD;

    //页面控件
    private EditText et_phone, et_verify_code;
    private TextView tv_phone, tv_verify_code;
    private TextView tv_get_verify_code;
    private Button btn_confirm;

    /**
     * Sends SMS codes; results come back through onSmsCodeSuccess and onSmsCodeFailure.
     */
    private VerifyCodePresenter mVerifyCodePresenter;
    /**
     * Checks the entered code; it answers through onVerifyCodeCorrect or onVerifyCodeWrong.
     */
    private VerifyCodeCheckPresenter mVerifyCodeCheckPresenter;

    /**
     * Used only on the new-number step, after that step's code has been accepted.
     */
    private ChangePhonePresenter mChangePhonePresenter;

    // 手机号
    private String mPhone;

    //验证码
    private String mVerifyCode;

    // 重新获取验证码的倒计时秒数
    private int mCanEditVerifyInt = 60;

    // 验证手机号码 是否可用
    private MobileCheckUtils mMobileCheckUtils;

    // 设置操作类型
    private int mChangeType = DEFAULT_CHANGE_TYPE;

    // 验证码成功
    private String randString;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_layout_change_phone;
    }

    @Override
    protected void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);

        // The intent value wins. Its default is the current field value (TYPE_VERIFY_OLD), so the
        // saved bundle is read only when the intent explicitly carries 0.
        mChangeType = getIntent().getIntExtra(EXTRA_CHANGE_PHONE, mChangeType);
        if (mChangeType == 0 && savedInstanceState != null) {
            mChangeType = savedInstanceState.getInt(EXTRA_CHANGE_PHONE);
        }
        // The first step is started without a token, so randString stays null there unless the
        // bundle holds one; the second step needs it for changePhone.
        randString = getIntent().getStringExtra(EXTRA_RAND_STRING);
        if (randString == null && savedInstanceState != null) {
            randString = savedInstanceState.getString(EXTRA_RAND_STRING);
        }

        mVerifyCodePresenter = new VerifyCodePresenter(this, this);
        mVerifyCodeCheckPresenter = new VerifyCodeCheckPresenter(this, this);

        mChangePhonePresenter = new ChangePhonePresenter(this, this);
        mMobileCheckUtils = new MobileCheckUtils(this);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        et_phone = getEditText(R.id.et_phone);
        tv_phone = getTextView(R.id.tv_phone);
        et_verify_code = getEditText(R.id.et_verify_code);
        tv_verify_code = getTextView(R.id.tv_verify_code);
        tv_get_verify_code = getTextView(R.id.tv_get_verify_code);
        btn_confirm = getButton(R.id.btn_confirm);

        mMobileCheckUtils.bindPhoneEditText(et_phone, false, 2);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        tv_get_verify_code.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        long time;
        // Labels and the stored send time depend on the step, so each step keeps its own resend
        // timer.
        if (mChangeType == TYPE_VERIFY_OLD) {
            setTitle("修改手机号");
            tv_phone.setText("当前手机号");
            tv_verify_code.setText("验证码　　");
            btn_confirm.setText("下一步");
            //此页面进行了验证码cd读取
            time = CountdownTimeUtils.getOldPhoneCodeTime(this);
            UserProfileBean userProfileBean = UserProfileManager.LoginManager.getUserProfile();
            // Prefills the formatted current number and locks the field, so this step does not ask
            // the user to type the old number.
            if (userProfileBean != null && userProfileBean.mobile != null && mChangeType == TYPE_VERIFY_OLD) {
                //修改手机号时填入手机号然后不可编辑
                et_phone.setText(TextFormatUtils.formatMobile(userProfileBean.mobile));
                et_phone.setEnabled(false);
            }
        } else {
            setTitle("修改手机号");
            tv_phone.setText("新手机号");
            tv_verify_code.setText("验证码　");
            btn_confirm.setText("确定");
            //此页面进行了验证码cd读取
            time = CountdownTimeUtils.getNewPhoneCodeTime(this);
        }

        // Milliseconds since the last code was sent on this step.
        long currentTime = System.currentTimeMillis() - time;

        // Within 60 s of the last send, the countdown resumes instead of starting over. Example:
        // 12,345 ms elapsed gives 12,345 / 1000 = 12, so 48 seconds remain; the control is
        // disabled and the handler starts ticking at once.
        if (currentTime < 60000L) {
            mCanEditVerifyInt = 60 - (int) currentTime / 1000;
            tv_get_verify_code.setEnabled(false);
            mWaitHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // An empty code is rejected locally with no request. Otherwise the button stays
                // disabled until onVerifyCodeWrong or onChangePhoneFail re-enables it, or the page
                // closes.
                String verify_code = et_verify_code.getText().toString().trim();
                if (TextUtils.isEmpty(verify_code)) {
                    ToastUtils.show(this, "请输入验证码");
                    return;
                }
                btn_confirm.setEnabled(false);
                showDialog();
                // mPhone is set when a code is requested; on the new-number step with no request on
                // this visit (cooldown resumed) the field is read instead.
                if (mPhone == null && et_phone.isEnabled()) mPhone = et_phone.getText().toString();
                // The check always sends type "4"; the answer arrives in onVerifyCodeCorrect or
                // onVerifyCodeWrong.
                mVerifyCodeCheckPresenter.checkVerifyCode(mPhone, verify_code, "4");
                break;
            case R.id.tv_get_verify_code:
                // mPhone is overwritten on each request, so the later check uses the number the
                // latest code was sent to.
                mPhone = et_phone.getText().toString();
                if (!MobileCheckUtils.isMobile(mPhone)) {
                    ToastUtils.show(this, "请输入有效手机号");
                    return;
                }
                // The second argument differs per step: "10003" for the current number, "10004"
                // for the new one.
                mVerifyCodePresenter.sendVerifyCode(mPhone, mChangeType == TYPE_VERIFY_OLD ? "10003" : "10004");
                //禁止重复获取验证码
                tv_get_verify_code.setEnabled(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSmsCodeSuccess(String result, String message) {
        //将更新显示控件
        mWaitHandler.sendEmptyMessage(1);
        // Saving the send time lets initData resume the cooldown if this step is reopened within
        // 60 s.
        if (mChangeType == TYPE_VERIFY_OLD) {
            CountdownTimeUtils.saveOldPhoneCodeTime(this);
        } else {
            CountdownTimeUtils.saveNewPhoneCodeTime(this);
        }
    }

    @Override
    public void onSmsCodeFailure(String result, String message) {
        // An empty message shows no toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(this, message);
        }
        // Re-enables the control that onClick disabled, since no countdown was started.
        tv_get_verify_code.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending ticks so the handler stops updating views of a destroyed activity.
        mWaitHandler.removeMessages(1);
    }

    @Override
    public void onVerifyCodeCorrect(String randString) {
        // The parameter shadows the field: here randString is the token for the code just checked,
        // while this.randString is the token from the old-number step. A null token is treated as
        // a failed check.
        if (randString == null) {
            dismissDialog();
            ToastUtils.show(mContext, "校验失败");
            return;
        }
        if (mChangeType == TYPE_VERIFY_OLD) {
            // The progress dialog is dismissed here only on the old-number path; on the new-number
            // path it stays up until onChangePhoneSuccess or onChangePhoneFail.
            dismissDialog();
            Intent intent = new Intent(mContext, ChangePhoneActivity.class);
            intent.putExtra(EXTRA_CHANGE_PHONE, TYPE_VERIFY_NEW);
            intent.putExtra(EXTRA_RAND_STRING, randString);
            startActivity(intent);
            // The next step runs in a fresh instance with TYPE_VERIFY_NEW, so this instance closes
            // rather than switching its own state.
            close();
        } else {
            // Sends the new number with both tokens, old step's token first.
            mChangePhonePresenter.changePhone(mPhone, this.randString, randString);
        }
    }

    @Override
    public void onVerifyCodeWrong(String error) {
        dismissDialog();
        // Lets the user retry after a wrong code.
        btn_confirm.setEnabled(true);
        ToastUtils.show(this, error);
    }

    @Override
    public void onChangePhoneSuccess() {
        dismissDialog();
        ToastUtils.show(mContext, "修改手机号码成功");
        // Closes the new-number step; the old-number instance closed itself before opening this
        // one.
        close();
    }

    @Override
    public void onChangePhoneFail(String msg) {
        dismissDialog();
        btn_confirm.setEnabled(true);
        ToastUtils.show(mContext, msg);

    }


    // 记时器
    private Handler mWaitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick shows the current value, then decrements it and reschedules in 1000 ms.
            // Starting from 60, the label reads 60 down to 0 over 61 ticks; the next tick sees -1,
            // resets the counter to 60 and re-enables the control.
            if (mCanEditVerifyInt < 0) {
                mCanEditVerifyInt = 60;
                tv_get_verify_code.setText("获取验证码");
                tv_get_verify_code.setEnabled(true);
            } else {
                tv_get_verify_code.setText("重发(" + (mCanEditVerifyInt--) + "s)");
                sendEmptyMessageDelayed(1, 1000);
            }
        }
    };
}
