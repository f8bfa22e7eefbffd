/*
 * Shows the signed-in user's avatar, formatted phone number and nickname from the cached profile.
 * It re-reads them on every onResume, so edits made in ModifyNickNameActivity appear on return.
 * Tapping the avatar row opens the image picker. The first picked image is uploaded through the
 * QiniuCloudBlock singleton, and the returned file name is sent to
 * ModifyPersonInfoPresenter.modifyAvatar. The uploaded file's URL waits in pendingAvatarUrl until
 * the presenter reports success; it is then written into the cached profile and the views are
 * refreshed.
 */
package com.zalderel.maiapp.zalderel.business.mine.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.block.QiniuCloudBlock;
import com.zalderel.maiapp.zalderel.frame.block.UserProfileManager;
import com.zalderel.maiapp.zalderel.frame.presenter.personinfo.ModifyPersonInfoPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.personinfo.view.IModifyPersonInfoView;
import com.zalderel.maiapp.zalderel.frame.utils.ImageUrlUtils;
import com.zs.middlelib.frame.base.BaseImagePickActivity;
import com.zs.middlelib.frame.base.bean.ImageBean;
import com.zs.middlelib.frame.utils.TextFormatUtils;
import com.zs.middlelib.frame.utils.ToastUtils;

import java.util.List;

/**
 * describe：个人信息
 */

public class PersonInfoActivity extends BaseImagePickActivity implements View.OnClickListener, IModifyPersonInfoView {

    private SimpleDraweeView sdv_person_avatar;
    private TextView tv_person_info_phone;
    private TextView tv_person_info_nickname;

    /**
     * Only modifyAvatar is called on this presenter here, so its success callback on this screen
     * always follows an avatar change.
     */
    private ModifyPersonInfoPresenter mPresenter;

    /**
     * URL of the last uploaded avatar. It is set in the upload success callback and cleared once
     * copied into the profile; null means no upload is waiting.
     */
    private String pendingAvatarUrl;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_layout_person_info;
    }

    @Override
    protected void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        mPresenter = new ModifyPersonInfoPresenter(this, this);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setTitle("个人信息");
        sdv_person_avatar = (SimpleDraweeView) findViewById(R.id.sdv_person_avatar);
        tv_person_info_phone = (TextView) findViewById(R.id.tv_person_info_phone);
        tv_person_info_nickname = (TextView) findViewById(R.id.tv_person_info_nickname);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        findViewById(R.id.rl_person_info_avatar).setOnClickListener(this);
        findViewById(R.id.rl_person_info_phone).setOnClickListener(this);
        findViewById(R.id.rl_person_info_nickname).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than in initData picks up profile changes made on other screens.
        refreshUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared upload block obtained through getInstance when this screen is
        // destroyed.
        QiniuCloudBlock.getInstance().release();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //修改头像
            case R.id.rl_person_info_avatar:
                // Picked images come back through onImagesSelected.
                selectImage(1);
                break;
            case R.id.rl_person_info_nickname:
                startActivity(new Intent(mContext, ModifyNickNameActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        UserProfileBean userProfileBean = UserProfileManager.LoginManager.getUserProfile();
        // A null profile leaves the views as they are.
        if (userProfileBean != null) {
            sdv_person_avatar.setImageURI(ImageUrlUtils.getSizedUrl(userProfileBean.head_img_url, 52, 52));
            tv_person_info_phone.setText(TextFormatUtils.formatMobile(userProfileBean.mobile));
            tv_person_info_nickname.setText(userProfileBean.nick_name);
        }
    }

    @Override
    protected void onImagesSelected(List<ImageBean> paths) {
        // A null or empty selection is ignored. Only the first image is used, and only if it has a
        // path.
        if (paths != null && paths.size() > 0) {
            ImageBean imageBean = paths.get(0);
            if (imageBean != null && imageBean.path != null) {
                onImagePicked(imageBean.path);
            }
        }
    }

    @Override
    protected void onImagePicked(String imgPath) {
        if (imgPath != null) {
            QiniuCloudBlock.UploadFileInfo uploadFileInfo = new QiniuCloudBlock.UploadFileInfo(imgPath, null);
            // The progress dialog is dismissed by whichever upload callback fires.
            showDialog();
            QiniuCloudBlock.getInstance().uploadFile(uploadFileInfo, new QiniuCloudBlock.UploadFileCallback() {
                @Override
                public void onUploadSuccess(int index, QiniuCloudBlock.QiniuClondResult result) {
                    dismissDialog();
                    // Only a result with a non-null file name goes on to the server update; a
                    // missing result, data or file name falls through to the failure toast below.
                    if (result.result != null) {
                        if (result.result.data != null && result.result.data.file_name != null) {
                            // The server receives the file name, while the profile later stores
                            // the file's URL.
                            mPresenter.modifyAvatar(result.result.data.file_name);
                            pendingAvatarUrl = result.result.data.file_name_url;
                            return;
                        }
                    }
                    ToastUtils.show(mContext, "上传头像失败");
                }

                @Override
                public void onUploadFail(int index, QiniuCloudBlock.QiniuClondResult result) {
                    dismissDialog();
                    ToastUtils.show(mContext, "上传头像失败");
                }

                @Override
                public void onUploadResult(List<QiniuCloudBlock.QiniuClondResult> result) {
                    dismissDialog();
                }

                @Override
                public void onUploadCountProgress(int index, int percent) {
                }
            });
        }
    }

    @Override
    public void onPersonInfoModifySuccess() {
        dismissDialog();
        ToastUtils.show(mContext, "上传头像成功");
        // pendingAvatarUrl is null when no upload came before this success, and then nothing is
        // changed locally.
        if (pendingAvatarUrl != null) {
            UserProfileBean userProfileBean = UserProfileManager.LoginManager.getUserProfile();
            if (userProfileBean != null) {
                userProfileBean.head_img_url = pendingAvatarUrl;
                // Cleared before saving, so a later success cannot reapply the same URL.
                pendingAvatarUrl = null;
                UserProfileManager.LoginManager.saveUserProfile(userProfileBean);
                // Redraws from the saved profile so the new avatar shows at once.
                refreshUserInfo();
            }
        }
    }

    @Override
    public void onPersonInfoModifyFail(String msg) {
        dismissDialog();
        ToastUtils.show(mContext, msg);

    }
}
