/*
 * Screen for permanently deleting the account. The confirm button opens a confirmation dialog, and
 * its positive action shows a progress dialog and calls LogoutPresenter.logout. The presenter
 * answers through onLogoutSucc or onLogoutFailure, and both dismiss the progress dialog. On
 * success, the cached profile and the session are cleared, the login screen is started, RESULT_OK
 * is set and this screen closes. The cancel button starts the person-info editing screen instead.
 */
package com.zalderel.maiapp.zalderel.business.mine.personinfo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.mine.login.LoginActivity;
import com.zalderel.maiapp.zalderel.frame.block.AccountSessionCleaner;
import com.zalderel.maiapp.zalderel.frame.block.UserProfileManager;
import com.zalderel.maiapp.zalderel.frame.presenter.personinfo.LogoutPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.personinfo.view.ILogoutView;
import com.zs.middlelib.frame.base.BaseActivity;
import com.zs.middlelib.frame.utils.AlertDialogUtil;
import com.zs.middlelib.frame.utils.ToastUtils;

import org.greenrobot.eventbus.c;

public class LogoutActivity extends BaseActivity implements View.OnClickListener, ILogoutView {

    //页面控件
    private Button btn_confirm, btn_cancel;

    /**
     * Performs the deletion request and reports back through the ILogoutView callbacks below.
     */
    private LogoutPresenter mLogoutPresenter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_layout_person_logout;
    }

    @Override
    protected void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        mLogoutPresenter = new LogoutPresenter(mContext, this);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setTitle("永久注销账户");
        btn_confirm = (Button) findViewById(R.id.btn_dialog_confirm);
        btn_cancel = (Button) findViewById(R.id.btn_dialog_cancel);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        btn_confirm.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        UserProfileManager.LoginManager.getUserProfile();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        c.a().c(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 注销
            case R.id.btn_dialog_confirm:
                // The confirm button does not delete directly; it opens a second confirmation.
                showLogoutDialog();
                break;
            // 取消
            case R.id.btn_dialog_cancel:
                // Cancel starts ChangePersonInfoActivity on top of this one; this screen is not
                // closed.
                mContext.startActivity(new Intent(mContext, ChangePersonInfoActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 确认注销账号
     */
    private void showLogoutDialog() {
        // The negative button's listener is empty, so choosing it sends no request.
        new AlertDialogUtil((Activity) mContext).setMessage("确认注销账号？")
                .setPositiveButton("确定", new AlertDialogUtil.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        // The progress dialog is shown before the request so either callback can
                        // dismiss it.
                        showDialog();
                        mLogoutPresenter.logout();
                    }
                })
                .setNegativeButton("取消", new AlertDialogUtil.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                    }
                }).show();
    }

    @Override
    public void onLogoutSucc(String msg) {
        dismissDialog();
        ToastUtils.show(this, "删除成功");
        // The local profile is cleared first, then the session, and only then is the login screen
        // started.
        UserProfileManager.LoginManager.clearUserProfile();
        new AccountSessionCleaner(mContext).clearSession();

        //退出登录
        Intent intent = new Intent(mContext, LoginActivity.class);
        startActivity(intent);
        // RESULT_OK tells a caller that started this screen for a result that the account was
        // deleted.
        setResult(RESULT_OK);
        close();
    }

    @Override
    public void onLogoutFailure(String msg) {
        dismissDialog();
        // An empty failure message shows no toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(this, msg);
        }
    }
}
