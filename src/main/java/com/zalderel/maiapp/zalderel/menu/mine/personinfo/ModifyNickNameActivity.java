/*
 * Edits the user's nickname. The field is prefilled from the cached login profile, and a clear
 * icon empties it. Saving trims the input, rejects empty or unchanged names, and sends the rest
 * through ModifyPersonInfoPresenter. On success the trimmed text is written into the cached
 * profile and stored back through LoginBlock, then RESULT_OK is set and the screen closes.
 */
package com.zalderel.maiapp.zalderel.menu.mine.personinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.frame.presenter.personinfo.ModifyPersonInfoPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.personinfo.view.IModifyPersonInfoView;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.utils.NormalUtil;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;

public class ModifyNickNameActivity extends HxV2BaseActivity implements IModifyPersonInfoView {

    private ModifyPersonInfoPresenter mModifyPresenter;

    private EditText mEtUserName;
    private ImageView mIvCLeanText;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_layout_modify_nickname;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        UserProfileBean profile = LoginBlock.getUserProfile();
        // Without a cached profile the field starts empty.
        if (profile == null) return;
        if (!TextUtils.isEmpty(profile.nick_name))
            mEtUserName.setText(profile.nick_name);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mIvCLeanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtUserName.setText("");
                // Puts the cursor back in the emptied field so typing can start at once.
                mEtUserName.requestFocusFromTouch();
            }
        });
        getButton(R.id.btn_save_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNickName();
            }
        });
    }

    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        mModifyPresenter = new ModifyPersonInfoPresenter(this, this);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setTitle("修改昵称");
        mEtUserName = getEditText(R.id.et_mine_useranme);
        mIvCLeanText = getImageView(R.id.img_mine_clean);
        NormalUtil.textFilter(mEtUserName);
    }

    /**
     * 处理修改昵称逻辑
     */
    private void saveNickName() {
        String nickName = mEtUserName.getText().toString().trim();
        // Input is trimmed first, so a name made only of spaces counts as empty.
        if (TextUtils.isEmpty(nickName) || nickName.length() == 0) {
            ToastUtil.makeToast(this, "请输入昵称");
            return;
        }

        UserProfileBean profile = LoginBlock.getUserProfile();
        // With no cached profile nothing is sent and no message is shown.
        if(profile == null) return;
        String topNickName = profile.nick_name;
        // Compared after trimming: input " abc " against a stored "abc" counts as the same name
        // and is not sent.
        if(topNickName != null && nickName.equals(topNickName)){
            ToastUtil.makeToast(this, "和当前昵称相同");
            return;
        }

        showDialog();
        mModifyPresenter.modifyNickname(nickName);
    }

    @Override
    public void onPersonInfoModifyFail(String msg) {
        dismissDialog();
        ToastUtil.makeToast(mContext, msg);
    }

    @Override
    public void onPersonInfoModifySuccess() {
        dismissDialog();
        // Reads the field again at success time rather than keeping the value that was sent.
        String nickName = mEtUserName.getText().toString().trim();
        UserProfileBean profile = LoginBlock.getUserProfile();
        profile.nick_name = nickName;
        // Storing the updated profile lets PersonInfoActivity's onResume reload show the new name.
        LoginBlock.setUserProfile(profile);
        ToastUtil.makeToast(mContext, "修改成功");
        setResult(RESULT_OK);
        close();
    }
}
