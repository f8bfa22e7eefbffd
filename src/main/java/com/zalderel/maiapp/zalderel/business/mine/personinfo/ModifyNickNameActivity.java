/*
 * Lets the user edit the nickname held in the cached profile. initData prefills the field from
 * UserProfileManager. Saving trims the input, rejects empty or unchanged names, then calls
 * ModifyPersonInfoPresenter.modifyNickName behind a loading indicator. On success, the field's
 * text is written into the cached profile and saved, RESULT_OK is set and the screen closes; on
 * failure the returned message is shown.
 */
package com.zalderel.maiapp.zalderel.business.mine.personinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.block.UserProfileManager;
import com.zalderel.maiapp.zalderel.frame.presenter.personinfo.ModifyPersonInfoPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.personinfo.view.IModifyPersonInfoView;
import com.zs.middlelib.frame.base.BaseTitleActivity;
import com.zs.middlelib.frame.utils.TextFormatUtils;
import com.zs.middlelib.frame.utils.ToastUtils;

/**
 * 功能描述：修改个人昵称页面
 */
public class ModifyNickNameActivity extends BaseTitleActivity implements IModifyPersonInfoView {

    private EditText et_mine_useranme;
    private ImageView img_mine_clean;

    /**
     * Sends the new nickname; replies arrive in onPersonInfoModifySuccess or
     * onPersonInfoModifyFail.
     */
    private ModifyPersonInfoPresenter mPresenter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_layout_modify_nickname;
    }

    @Override
    protected void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);

        mPresenter = new ModifyPersonInfoPresenter(this, this);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setTitleText("修改昵称");
        et_mine_useranme = findEditText(R.id.et_mine_useranme);
        img_mine_clean = findImageView(R.id.img_mine_clean);

        TextFormatUtils.moveCursorToEnd(et_mine_useranme);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        img_mine_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the field and puts focus back into it for retyping.
                et_mine_useranme.setText("");
                et_mine_useranme.requestFocusFromTouch();
            }
        });
        findView(R.id.btn_save_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNickName();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        UserProfileBean userProfileBean = UserProfileManager.LoginManager.getUserProfile();
        // Only a non-empty stored nickname is prefilled; otherwise the field keeps its layout
        // default.
        if (userProfileBean != null && !TextUtils.isEmpty(userProfileBean.nick_name)) {
            et_mine_useranme.setText(userProfileBean.nick_name);
        }
    }

    /**
     * 保存昵称
     */
    private void saveNickName() {
        // Surrounding spaces are dropped, so "  Ann  " is sent as "Ann", and a field holding only
        // spaces counts as empty.
        String user_name = et_mine_useranme.getText().toString().trim();
        if (TextUtils.isEmpty(user_name) || user_name.length() == 0) {
            ToastUtils.show(this, "请输入昵称");
            return;
        }
        UserProfileBean userProfileBean = UserProfileManager.LoginManager.getUserProfile();
        // Without a cached profile the save is abandoned silently, with no toast.
        if (userProfileBean == null) {
            return;
        }
        if (userProfileBean != null && userProfileBean.nick_name != null) {
            // The comparison runs after trimming, so re-entering the current name with extra
            // spaces is also rejected without a request.
            if (user_name.equals(userProfileBean.nick_name)) {
                ToastUtils.show(this, "和当前昵称相同");
                return;
            }
        }
        // The loading indicator is hidden in both presenter callbacks.
        showLoading();
        mPresenter.modifyNickName(user_name);
    }

    @Override
    public void onPersonInfoModifySuccess() {
        hideLoading();
        // The stored name is read again from the field and trimmed; it matches the value sent as
        // long as the field has not changed since saving.
        String nickName = et_mine_useranme.getText().toString().trim();
        UserProfileBean userProfileBean = UserProfileManager.LoginManager.getUserProfile();
        userProfileBean.nick_name = nickName;
        // Saving the profile lets screens that read it later, such as PersonInfoActivity on
        // resume, show the new name.
        UserProfileManager.LoginManager.saveUserProfile(userProfileBean);

        ToastUtils.show(context, "修改成功");
        setResult(RESULT_OK);
        close();
    }

    @Override
    public void onPersonInfoModifyFail(String msg) {
        hideLoading();
        ToastUtils.show(context, msg);
    }
}
