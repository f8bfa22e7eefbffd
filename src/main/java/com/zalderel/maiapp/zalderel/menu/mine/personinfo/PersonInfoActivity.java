/*
 * Shows the user's avatar, masked phone number and nickname from the cached login profile,
 * reloading them on every onResume so edits made on other screens appear on return. Tapping the
 * avatar row opens image picking; the first picked image is uploaded through QiniuCloudBlock. The
 * uploaded file name goes to ModifyPersonInfoPresenter while its URL waits in mTmpAvatarUrl. When
 * the presenter reports success, that URL is written into the cached profile and the views reload;
 * tapping the nickname row opens ModifyNickNameActivity.
 */
package com.zalderel.maiapp.zalderel.menu.mine.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.block.QiniuCloudBlock;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.frame.presenter.personinfo.ModifyPersonInfoPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.personinfo.view.IModifyPersonInfoView;
import com.zalderel.maiapp.zalderel.frame.utils.QiniuImageUtil;
import com.zalderel.maiapp.middlelib.base.BaseImagePickerActivity;
import com.zalderel.maiapp.middlelib.base.bean.ImageBean;
import com.zalderel.maiapp.middlelib.utils.NormalUtil;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;

import java.util.List;

public class PersonInfoActivity extends BaseImagePickerActivity implements View.OnClickListener, IModifyPersonInfoView {

    private ModifyPersonInfoPresenter mModifyPresenter;
    private SimpleDraweeView mSdvAvatar;
    private TextView mTvPhone;
    private TextView mTvNickname;
    /**
     * URL of the uploaded avatar, held between upload success and the presenter's answer and
     * cleared once applied.
     */
    private String mTmpAvatarUrl;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_layout_person_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        findViewById(R.id.rl_person_info_avatar).setOnClickListener(this);
        findViewById(R.id.rl_person_info_phone).setOnClickListener(this);
        findViewById(R.id.rl_person_info_nickname).setOnClickListener(this);
    }

    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        mModifyPresenter = new ModifyPersonInfoPresenter(this, this);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setTitle("个人信息");
        mSdvAvatar = (SimpleDraweeView) findViewById(R.id.sdv_person_avatar);
        mTvPhone = (TextView) findViewById(R.id.tv_person_info_phone);
        mTvNickname = (TextView) findViewById(R.id.tv_person_info_nickname);
    }

    /**
     * 加载个人信息
     */
    private void loadPersionInfo() {
        UserProfileBean profile = LoginBlock.getUserProfile();
        // With no cached profile the views keep whatever they showed before.
        if (profile == null) return;
        mSdvAvatar.setImageURI(QiniuImageUtil.getDPUri(profile.head_img_url, 52, 52));
        mTvPhone.setText(NormalUtil.phoneMosaic(profile.mobile));
        mTvNickname.setText(profile.nick_name);
    }

    @Override
    public void multipleResult(List<ImageBean> imageBeans) {
        // Only the first picked image is used; any others are ignored.
        if (imageBeans == null || imageBeans.size() <= 0) return;
        ImageBean imageBean = imageBeans.get(0);
        if (imageBean == null) return;
        String path = imageBean.path;
        if (path != null) takePictureResult(path);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_person_info_avatar) {
            actionPhoto(1);
        } else if (id == R.id.rl_person_info_phone) {
        } else if (id == R.id.rl_person_info_nickname) {
            startActivity(new Intent(mContext, ModifyNickNameActivity.class));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared uploader's state when this screen goes away.
        QiniuCloudBlock.getInstance().forceClear();
    }

    @Override
    public void onPersonInfoModifyFail(String msg) {
        // The image upload had already succeeded; only the profile update failed, so the cached
        // profile keeps the old avatar.
        dismissDialog();
        ToastUtil.makeToast(mContext, msg);
    }

    @Override
    public void onPersonInfoModifySuccess() {
        dismissDialog();
        ToastUtil.makeToast(mContext, "上传头像成功");
        // The toast shows even when no URL is pending, but then the cached profile is left
        // unchanged.
        if(mTmpAvatarUrl == null)
            return;
        UserProfileBean profile = LoginBlock.getUserProfile();
        if(profile == null) return;
        profile.head_img_url = mTmpAvatarUrl;
        // Cleared so a later success without a new upload does not apply it again.
        mTmpAvatarUrl = null;
        LoginBlock.setUserProfile(profile);
        loadPersionInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadPersionInfo();
    }

    @Override
    public void takePictureResult(String imagePath) {
        if (imagePath == null) return;
        QiniuCloudBlock.UploadFileInfo info = new QiniuCloudBlock.UploadFileInfo(imagePath, null);
        // Each upload callback dismisses this progress dialog.
        showDialog();
        QiniuCloudBlock.getInstance().uploadFile(info, new QiniuCloudBlock.UploadFileCallback() {
            @Override
            public void onUploadSuccess(int imgIndex, QiniuCloudBlock.QiniuClondResult result) {
                dismissDialog();
                // Each nested field is checked; a missing file name counts as failure even though
                // the uploader reported success.
                if(result.result != null && result.result.data != null && result.result.data.file_name != null){
                    mModifyPresenter.modifyAvatar(result.result.data.file_name);
                    // Kept for onPersonInfoModifySuccess, which copies it into the profile.
                    mTmpAvatarUrl = result.result.data.file_name_url;
                } else {
                    //异常处理
                    ToastUtil.makeToast(mContext, "上传头像失败");
                }
            }

            @Override
            public void onUploadFail(int imgIndex, QiniuCloudBlock.QiniuClondResult result) {
                dismissDialog();
                ToastUtil.makeToast(mContext, "上传头像失败");
            }

            @Override
            public void onUploadResult(List<QiniuCloudBlock.QiniuClondResult> results) {
                // Also dismisses the dialog, so it closes whichever callbacks the uploader fires.
                dismissDialog();
            }

            @Override
            public void onUploadCountProgress(int current, int total) {

            }
        });
    }
}
