/*
 * Account-security menu with two rows. The first row asks for confirmation and then signs out: it
 * clears the cached profile, clears the session through AccountSessionCleaner and starts the login
 * screen. The second row opens LogoutActivity, which handles permanent account deletion with its
 * own confirmation.
 */
package com.zalderel.maiapp.zalderel.business.mine.personinfo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.mine.login.LoginActivity;
import com.zalderel.maiapp.zalderel.frame.block.AccountSessionCleaner;
import com.zalderel.maiapp.zalderel.frame.block.UserProfileManager;
import com.zs.middlelib.frame.base.BaseActivity;
import com.zs.middlelib.frame.utils.AlertDialogUtil;

import org.greenrobot.eventbus.c;

/**
 * describe：账号安全
 */

public class SecurityActivity extends BaseActivity implements View.OnClickListener {

    //页面控件
    private RelativeLayout rel_mine_person_change_account, rel_mine_person_logout_account;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_layout_person_security;
    }

    @Override
    protected void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setTitle("账号安全");
        // Both rows are click targets; onClick tells them apart by view id.
        rel_mine_person_change_account = getRelativeLayout(R.id.rel_mine_person_change_account);
        rel_mine_person_logout_account = getRelativeLayout(R.id.rel_mine_person_logout_account);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        rel_mine_person_change_account.setOnClickListener(this);
        rel_mine_person_logout_account.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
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
            // 退出登录
            case R.id.rel_mine_person_change_account:
                // Nothing is cleared until the positive button is chosen.
                new AlertDialogUtil((Activity) mContext).setMessage("确认退出登录？")
                        .setPositiveButton("", new AlertDialogUtil.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog) {
                                // The profile is cleared first, then the session, and only then is
                                // the login screen started.
                                UserProfileManager.LoginManager.clearUserProfile();
                                new AccountSessionCleaner(mContext).clearSession();

                                //退出登录
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                // Only the login screen is started here; close is not called on
                                // this activity.
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("取消", null).show();
                break;
            // 注销
            case R.id.rel_mine_person_logout_account:
                // No confirmation is shown here, because LogoutActivity asks before deleting.
                startActivity(new Intent(mContext, LogoutActivity.class));

                break;
            default:
                break;
        }
    }

}
