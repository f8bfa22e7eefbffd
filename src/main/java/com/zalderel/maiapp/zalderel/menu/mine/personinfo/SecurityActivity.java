/*
 * Shows the account security screen with two rows. Switching account asks for confirmation, ends
 * the current login through LoginBlock and opens LoginActivity through the result launcher set up
 * in onCreate. Cancelling the account opens LogoutActivity. The row views are looked up in
 * initWidget and get their click listeners in initListener, so initWidget has to run first.
 */
package com.zalderel.maiapp.zalderel.menu.mine.personinfo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.login.activity.LoginActivity;
import com.zalderel.maiapp.zalderel.main.MainActivity;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.utils.AlertDialogUtil;

import org.greenrobot.eventbus.EventBus;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * 账号安全
 */
public class SecurityActivity extends HxV2BaseActivity implements View.OnClickListener {

    /**
     * Set once in onCreate and used only by the switch-account confirm button; its callback
     * decides whether to go on to MainActivity.
     */
    private ActivityResultLauncher<Intent> startActivityLogin;

    private RelativeLayout mRelChangeAccount; //切换账号
    private RelativeLayout mRelLogoutAccount; //注销

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_layout_person_security;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // Both rows are assigned in initWidget; if this ran before them, setOnClickListener would
        // throw a NullPointerException.
        mRelChangeAccount.setOnClickListener(this);
        mRelLogoutAccount.setOnClickListener(this);
    }

    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        setTitle("账号安全");
        mRelChangeAccount = getRelativeLayout(R.id.rel_mine_person_change_account);
        mRelLogoutAccount = getRelativeLayout(R.id.rel_mine_person_logout_account);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_mine_person_change_account:
                //切换账号：退出登录后重新登录
                AlertDialogUtil dialog = new AlertDialogUtil(((Activity) mContext));
                dialog.setMessage("确认退出登录？")
                        .setPositiveButton("", new AlertDialogUtil.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog) {
                                // The login is ended before the login screen opens, so the user
                                // signs in afresh; the outcome comes back to the callback
                                // registered in onCreate rather than to onActivityResult.
                                LoginBlock.logOut();
                                Intent inte = new Intent(mContext, LoginActivity.class);
                                startActivityLogin.launch(inte);

                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;
            case R.id.rel_mine_person_logout_account:
                //注销
                Intent logout = new Intent(mContext, LogoutActivity.class);
                // Started without a launcher because this screen does not act on what the
                // cancellation screen returns.
                startActivity(logout);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // AndroidX requires result launchers to be registered before the activity reaches STARTED,
        // which is why this is done in onCreate and not in a click handler; registering later
        // throws IllegalStateException.
        startActivityLogin = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if(result != null){
                int resultCode = result.getResultCode();
                // Only RESULT_OK (-1) moves on; RESULT_CANCELED (0), for example when the user
                // backs out of login, leaves this screen showing.
                if (resultCode==Activity.RESULT_OK){
                    Intent i = new Intent(mContext, MainActivity.class);
                    // The extra "gototab" is set to 3 so MainActivity receives which tab to open.
                    i.putExtra( "gototab", 3 );
                    mContext.startActivity( i );

                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onResume() {
        super.onResume();
    }


}
