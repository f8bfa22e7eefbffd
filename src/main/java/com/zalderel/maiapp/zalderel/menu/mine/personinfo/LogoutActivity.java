/*
 * Permanently deletes the signed-in account after the user confirms in a dialog. The confirm
 * button opens the dialog, whose positive choice shows a progress dialog and asks LogoutPresenter
 * to delete; the presenter answers through onLogoutSucc or onLogoutFailure. On success the local
 * login state is cleared, the login screen opened, RESULT_OK set and this screen closed. The
 * cancel button instead opens ChangePersonInfoActivity.
 */
package com.zalderel.maiapp.zalderel.menu.mine.personinfo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.frame.presenter.personinfo.LogoutPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.personinfo.view.ILogoutView;
import com.zalderel.maiapp.zalderel.login.activity.LoginActivity;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.utils.AlertDialogUtil;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 永久注销帐号
 */
public class LogoutActivity extends HxV2BaseActivity implements View.OnClickListener, ILogoutView {
    private Button mBtnConfrim,mBtncancel;

    private LogoutPresenter logoutPresenter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_layout_person_logout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        LoginBlock.getUserProfile();

    }
    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mBtnConfrim.setOnClickListener(this);
        mBtncancel.setOnClickListener(this);
    }

    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        logoutPresenter=new LogoutPresenter(mContext,this);
    }
    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setTitle("永久注销账户");
        mBtnConfrim=(Button)findViewById(R.id.btn_dialog_confirm);
        mBtncancel=(Button)findViewById(R.id.btn_dialog_cancel);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_dialog_confirm) {
            logout();

        } else if (id == R.id.btn_dialog_cancel) {
            // Opens that screen on top without closing this one.
            mContext.startActivity(new Intent(mContext,ChangePersonInfoActivity.class));

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired release with EventBus.getDefault() on teardown, tied to this activity instance.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLogoutFailure(String msg) {
        // The screen stays open so the user can confirm again; an empty message shows no toast.
        dismissDialog();
        if(!TextUtils.isEmpty(msg)){
            ToastUtil.makeToast(this, msg);
        }
    }

    @Override
    public void onLogoutSucc(String st) {
        dismissDialog();
        ToastUtil.makeToast(this, "删除成功");

        // Login state is cleared before the login screen starts, so that screen begins signed out.
        LoginBlock.logOut();
        startActivity(new Intent(mContext, LoginActivity.class));
        setResult(RESULT_OK);
        close();
    }

    private void logout() {
        // Casts mContext, so it must be an Activity context.
        new AlertDialogUtil((Activity) mContext)
                .setMessage("确认注销账号？")
                .setPositiveButton("确定", new AlertDialogUtil.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        // Whichever presenter callback arrives dismisses this progress dialog.
                        showDialog();
                        logoutPresenter.logout();
                    }
                })
                .setNegativeButton("取消", new AlertDialogUtil.OnClickListener() {
                    // Choosing cancel sends no request.
                    @Override
                    public void onClick(DialogInterface dialog) {

                    }
                })
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
