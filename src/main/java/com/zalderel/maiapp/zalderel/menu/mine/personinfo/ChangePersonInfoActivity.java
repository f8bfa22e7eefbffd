/*
 * Profile settings screen that shows the logged-in user's avatar, nickname and masked mobile
 * number and sends each row tap to another screen. The base class's init hooks fill the view
 * fields (initWidget), create the presenter (initValue), attach listeners and load the first data;
 * initListener and initData use fields that initWidget sets. A picked avatar is uploaded through
 * QiniuCloudBlock. On success the returned file name goes to ModifyPersonInfoPresenter, while the
 * returned URL waits in mTmpAvatarUrl until onPersonInfoModifySuccess writes it into the stored
 * profile and redraws. onResume sends a logged-out user to MainActivity and otherwise reloads the
 * avatar and nickname.
 */
package com.zalderel.maiapp.zalderel.menu.mine.personinfo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.message.OnlineFeedbackActivity;
import com.zalderel.maiapp.zalderel.business.webview.HtmlActivity;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.block.QiniuCloudBlock;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.frame.constants.AppConstants;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.presenter.personinfo.ModifyPersonInfoPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.personinfo.view.IModifyPersonInfoView;
import com.zalderel.maiapp.zalderel.frame.utils.FrescoImageLoader;
import com.zalderel.maiapp.zalderel.frame.utils.QiniuImageUtil;
import com.zalderel.maiapp.zalderel.login.activity.LoginActivity;
import com.zalderel.maiapp.zalderel.main.MainActivity;
import com.zalderel.maiapp.zalderel.menu.mine.address.AddressListActivity;
import com.zalderel.maiapp.zalderel.menu.mine.bankaccount.BankAccountListActivity;
import com.zalderel.maiapp.zalderel.menu.mine.certification.CertificationActivity;
import com.zalderel.maiapp.zalderel.menu.mine.certification.CertificationCompleteActivity;
import com.zalderel.maiapp.zalderel.menu.mine.register.MemberRegisterResultActivity;
import com.zalderel.maiapp.middlelib.base.BaseImagePickerActivity;
import com.zalderel.maiapp.middlelib.base.bean.ImageBean;
import com.zalderel.maiapp.middlelib.utils.AlertDialogUtil;
import com.zalderel.maiapp.middlelib.utils.NormalUtil;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;

import java.util.List;

public class ChangePersonInfoActivity extends BaseImagePickerActivity implements View.OnClickListener, IModifyPersonInfoView {
    private SimpleDraweeView mSdvAvatar;

    /**
     * Created in initValue and used only after an avatar upload succeeds.
     */
    private ModifyPersonInfoPresenter mModifyPresenter;
    /**
     * URL of the newly uploaded avatar, held between upload success and presenter success. It is
     * cleared once it has been written into the stored profile.
     */
    private String mTmpAvatarUrl;

    private TextView mTvChangeAccount;
    private TextView mTvUserName;
    private TextView mTvUserMobile;
    private LinearLayout mLinChangeNickname;
    private RelativeLayout mRelConfirm;//认证按钮
    private RelativeLayout mRelAddress;
    private RelativeLayout mRelMoneyAccount;
    private RelativeLayout mRelBusinessMember;
    private RelativeLayout mRelFeedback;
    private RelativeLayout mUserSecurity;
    private TextView mUserProtocal;
    private TextView mUserPrivacy;

    /**
     * The result of the nickname screen is not read here, because onActivityResult only forwards
     * to super. The displayed nickname is refreshed from LoginBlock's profile in onResume instead.
     */
    private static final int REQUEST_CODE_CHANGE_NICKNAME = 0x01;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_layout_change_person_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // With a profile, an empty head_img_url falls back to the bundled default icon; otherwise
        // a 52 by 52 Qiniu URI is loaded, and the mobile number goes through
        // NormalUtil.phoneMosaic. Without a profile, both texts are cleared and the default avatar
        // is shown.
        UserProfileBean profileBean = LoginBlock.getUserProfile();
        if (profileBean != null) {
            String avatar = profileBean.head_img_url;
            if (TextUtils.isEmpty(avatar)) {
                mSdvAvatar.setImageURI(FrescoImageLoader.loadResource(R.mipmap.icon_mine_default_avatar));
            } else {
                mSdvAvatar.setImageURI(QiniuImageUtil.getDPUri(avatar, 52, 52));
            }
            mTvUserName.setText(!TextUtils.isEmpty(profileBean.nick_name) ? profileBean.nick_name : "");
            mTvUserMobile.setText(NormalUtil.phoneMosaic(profileBean.mobile));
        } else {
            mTvUserName.setText("");
            mTvUserMobile.setText("");
            mSdvAvatar.setImageURI(FrescoImageLoader.loadResource(R.mipmap.icon_mine_default_avatar));
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mTvChangeAccount.setOnClickListener(this);
        mLinChangeNickname.setOnClickListener(this);
        mRelConfirm.setOnClickListener(this);
        mRelAddress.setOnClickListener(this);
        mRelMoneyAccount.setOnClickListener(this);
        mRelBusinessMember.setOnClickListener(this);
        mRelFeedback.setOnClickListener(this);
        mSdvAvatar.setOnClickListener(this);
        mUserSecurity.setOnClickListener(this);
        mUserProtocal.setOnClickListener(this);
        mUserPrivacy.setOnClickListener(this);
    }

    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        mModifyPresenter = new ModifyPersonInfoPresenter(this, this);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setTitle("更多信息");
        mSdvAvatar = (SimpleDraweeView) findViewById(R.id.mine_avatar);
        mTvUserName = (TextView) findViewById(R.id.tv_mine_account_name);
        mTvUserMobile = (TextView) findViewById(R.id.tv_mine_account_mobile);
        mTvChangeAccount = getTextView(R.id.tv_mine_person_change_account);
        mLinChangeNickname = getLinearLayout(R.id.lin_mine_person_name);
        mRelConfirm = getRelativeLayout(R.id.rel_mine_person_confrim);
        mRelAddress = getRelativeLayout(R.id.rel_mine_person_address);
        mRelMoneyAccount = getRelativeLayout(R.id.rel_mine_person_money_account);
        mRelBusinessMember = getRelativeLayout(R.id.rel_mine_person_member_apply);
        // In the seller build the member-application row is hidden, so its branch in onClick
        // cannot be reached.
        if (AppConstants.VERSION_SELLER) {
            mRelBusinessMember.setVisibility(View.GONE);
        }
        mRelFeedback = getRelativeLayout(R.id.rel_mine_person_feedback);
        mUserSecurity = getRelativeLayout(R.id.rel_mine_person_security);
        mUserProtocal = getTextView(R.id.tv_dialog_user_protocal);
        mUserPrivacy = getTextView(R.id.tv_dialog_user_privacy);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Redraws only the avatar and nickname from the stored profile. Unlike initData, it has no
     * default-icon branch and does not touch the mobile number. Without a profile, the views are
     * left unchanged.
     */
    private void loadPersionInfo() {
        UserProfileBean profileBean = LoginBlock.getUserProfile();
        if (profileBean == null) {
            return;
        }
        mSdvAvatar.setImageURI(QiniuImageUtil.getDPUri(profileBean.head_img_url, 52, 52));
        mTvUserName.setText(profileBean.nick_name);
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isLogin = LoginBlock.isLogin();
        // FLAG_ACTIVITY_CLEAR_TOP makes an existing MainActivity in the task come forward and
        // finishes the activities above it, this one included. The gototab extra is 0.
        if (!isLogin) {
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("gototab", 0);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
        } else {
            loadPersionInfo();
        }
    }

    @Override
    public void onClick(View v) {
        // The profile is fetched on every click, but only the certification branch reads it.
        UserProfileBean profileBean = LoginBlock.getUserProfile();
        int id = v.getId();
        if (id == R.id.mine_avatar) {//头像
            actionPhoto(1);
        } else if (id == R.id.tv_mine_person_change_account) {//切换账号
            new AlertDialogUtil((Activity) mContext).setMessage("确认退出登录？").setPositiveButton("", new AlertDialogUtil.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog) {
                    // After logout, LoginActivity is started on top; this activity is not finished
                    // here.
                    LoginBlock.logOut();
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }).setNegativeButton("取消", null).show();
        } else if (id == R.id.lin_mine_person_name) {//昵称
            startActivityForResult(new Intent(mContext, ModifyNickNameActivity.class), REQUEST_CODE_CHANGE_NICKNAME);
        } else if (id == R.id.rel_mine_person_confrim) {//成员认证
            // The user counts as certified only when authentication is exactly "1". A null
            // profile, a null field or any other value opens CertificationActivity.
            boolean isConfirm = profileBean != null && profileBean.authentication != null && profileBean.authentication.equals("1");
            if (isConfirm) {//实名认证过
                startActivity(new Intent(mContext, CertificationCompleteActivity.class));
            } else {//未实名认证
                startActivity(new Intent(mContext, CertificationActivity.class));
            }
        } else if (id == R.id.rel_mine_person_address) {//地址管理
            startActivity(new Intent(mContext, AddressListActivity.class));
        } else if (id == R.id.rel_mine_person_money_account) {//资金账户
            startActivity(new Intent(mContext, BankAccountListActivity.class));
        } else if (id == R.id.rel_mine_person_member_apply) {//商家会员申请
            startActivity(new Intent(mContext, MemberRegisterResultActivity.class));
        } else if (id == R.id.rel_mine_person_feedback) {//在线反馈
            startActivity(new Intent(mContext, OnlineFeedbackActivity.class));
        } else if (id == R.id.tv_dialog_user_protocal) {//用户协议
            // Both policy links open in HtmlActivity through showUserPrivacyProtocal, with a URL
            // taken from HttpConstants.
            showUserPrivacyProtocal("用户服务协议", HttpConstants.HTTP_USER_PROTOCAL(), v);
        } else if (id == R.id.tv_dialog_user_privacy) {//用户隐私权政策
            showUserPrivacyProtocal("隐私政策", HttpConstants.HTTP_USER_PRIVACY(), v);
        } else if (id == R.id.rel_mine_person_security) {//账户安全
            startActivity(new Intent(mContext, SecurityActivity.class));
        }
    }

    private void showUserPrivacyProtocal(String title, String defaultUrl, View v) {
        // Starts the activity from the tapped view's context and passes the url, a has_close flag
        // set to true and the title as extras.
        Intent intent = new Intent(v.getContext(), HtmlActivity.class);
        intent.putExtra("url", defaultUrl);
        intent.putExtra("has_close", true);
        intent.putExtra("title", title);
        v.getContext().startActivity(intent);
    }

    @Override
    public void takePictureResult(String cropPath) {
        // A null path is ignored. Otherwise a progress dialog is shown and the file is uploaded
        // with a null second argument, and each callback below that reacts dismisses the dialog.
        if (cropPath == null) {
            return;
        }
        QiniuCloudBlock.UploadFileInfo uploadFileInfo = new QiniuCloudBlock.UploadFileInfo(cropPath, null);
        showDialog();
        QiniuCloudBlock.getInstance().uploadFile(uploadFileInfo, new QiniuCloudBlock.UploadFileCallback() {
            @Override
            public void onUploadResult(List<QiniuCloudBlock.QiniuClondResult> results) {
                // Only closes the dialog; the avatar itself is handled in onUploadSuccess.
                dismissDialog();
            }


            @Override
            public void onUploadCountProgress(int success, int total) {
            }

            @Override
            public void onUploadFail(int filecode, QiniuCloudBlock.QiniuClondResult qiniuResult) {
                dismissDialog();
                ToastUtil.makeToast(mContext, "上传头像失败");
            }

            @Override
            public void onUploadSuccess(int filecode, QiniuCloudBlock.QiniuClondResult qiniuResult) {
                dismissDialog();
                boolean error = false;
                // The upload counts as valid only when result, result.data and data.file_name are
                // all non-null. If any is missing, the user sees the failure toast and nothing is
                // sent to the presenter.
                QiniuCloudBlock.QiniuClondResult.UploadResult uploadResult = qiniuResult.result;
                if (uploadResult != null) {
                    if (uploadResult.data != null && uploadResult.data.file_name != null) {
                    } else {
                        error = true;
                    }
                } else {
                    error = true;
                }

                if (error) {
                    ToastUtil.makeToast(mContext, "上传头像失败");
                    return;
                }
                // The file name is sent to the server through the presenter. file_name_url is kept
                // so the success callback can store it and show it.
                mModifyPresenter.modifyAvatar(qiniuResult.result.data.file_name);
                mTmpAvatarUrl = qiniuResult.result.data.file_name_url;
            }
        });
    }

    @Override
    public void multipleResult(List<ImageBean> images) {
        // Only the first picked image is used. A null or empty list, a null first entry or a null
        // path does nothing.
        if (images != null && images.size() > 0) {
            ImageBean imageBean = images.get(0);
            if (imageBean != null) {
                String path = imageBean.path;
                if (path != null) {
                    takePictureResult(path);
                }
            }
        }
    }

    @Override
    public void onPersonInfoModifyFail(String msg) {
        // The presenter's message is shown as is; mTmpAvatarUrl is kept, not cleared.
        dismissDialog();
        ToastUtil.makeToast(mContext, msg);
    }

    @Override
    public void onPersonInfoModifySuccess() {
        dismissDialog();
        ToastUtil.makeToast(mContext, "上传头像成功");
        // The profile is updated only when an uploaded URL is pending. The URL goes into
        // head_img_url, is saved through LoginBlock.setUserProfile, is then cleared, and
        // loadPersionInfo redraws from the saved profile. If there is no stored profile, the
        // method returns and the URL stays pending.
        if (mTmpAvatarUrl != null) {
            UserProfileBean profileBean = LoginBlock.getUserProfile();
            if (profileBean == null) {
                return;
            }
            profileBean.head_img_url = mTmpAvatarUrl;
            mTmpAvatarUrl = null;
            LoginBlock.setUserProfile(profileBean);
            loadPersionInfo();
        }
    }
}
