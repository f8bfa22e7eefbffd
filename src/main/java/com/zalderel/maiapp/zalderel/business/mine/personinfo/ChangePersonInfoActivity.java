/*
 * Shows the logged-in user's profile and opens the related account screens from its rows. Profile
 * data is read from LoginManager's cached UserProfileBean: once in initData, then again on every
 * onResume. To change the avatar, the user picks an image, which is uploaded through
 * QiniuCloudBlock, and the returned file name is sent to ModifyPersonInfoPresenter. Only when the
 * presenter reports success is the returned URL written into the cached profile. pendingAvatarUrl
 * carries that URL between the upload callback and the presenter callback. A logged-out user who
 * returns to this screen is sent to MainActivity instead.
 */
package com.zalderel.maiapp.zalderel.business.mine.personinfo;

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
import com.zalderel.maiapp.zalderel.business.main.MainActivity;
import com.zalderel.maiapp.zalderel.business.message.OnlineFeedbackActivity;
import com.zalderel.maiapp.zalderel.business.mine.address.AddressListActivity;
import com.zalderel.maiapp.zalderel.business.mine.bankaccount.BankAccountListActivity;
import com.zalderel.maiapp.zalderel.business.mine.certification.CertificationActivity;
import com.zalderel.maiapp.zalderel.business.mine.certification.CertificationCompleteActivity;
import com.zalderel.maiapp.zalderel.business.mine.login.LoginActivity;
import com.zalderel.maiapp.zalderel.business.mine.register.MemberRegisterResultActivity;
import com.zalderel.maiapp.zalderel.business.webview.HtmlActivity;
import com.zalderel.maiapp.zalderel.frame.api.ApiUrls;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.block.AccountSessionCleaner;
import com.zalderel.maiapp.zalderel.frame.block.QiniuCloudBlock;
import com.zalderel.maiapp.zalderel.frame.block.account.LoginManager;
import com.zalderel.maiapp.zalderel.frame.presenter.personinfo.ModifyPersonInfoPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.personinfo.view.IModifyPersonInfoView;
import com.zalderel.maiapp.zalderel.frame.utils.ImageUrlUtils;
import com.zalderel.maiapp.zalderel.frame.utils.ResourceUriUtil;
import com.zs.middlelib.frame.base.BaseImagePickerActivity;
import com.zs.middlelib.frame.base.bean.ImageBean;
import com.zs.middlelib.frame.utils.AlertDialogUtil;
import com.zs.middlelib.frame.utils.PhoneUtils;
import com.zs.middlelib.frame.utils.ToastUtils;

import java.util.List;

public class ChangePersonInfoActivity extends BaseImagePickerActivity implements View.OnClickListener, IModifyPersonInfoView {

    /**
     * Used only for the nickname screen. Its result is not read; onResume reloads the profile
     * instead.
     */
    private static final int REQUEST_CODE = 1;
    private SimpleDraweeView avatarView;
    private TextView logoutView;
    private TextView nickNameView;
    private TextView mobileView;
    private LinearLayout nameRow;
    private RelativeLayout certificationRow;
    private RelativeLayout addressRow;
    private RelativeLayout moneyAccountRow;
    private RelativeLayout memberRow;
    private RelativeLayout feedbackRow;
    private ModifyPersonInfoPresenter presenter;
    private TextView protocolView;
    private TextView privacyView;
    private RelativeLayout securityRow;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_layout_change_person_info;
    }

    @Override
    protected void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        // Created before any upload can finish, because the upload success callback calls
        // updateAvatar on it.
        presenter = new ModifyPersonInfoPresenter(this, this);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setTitle("修改个人信息");
        avatarView = (SimpleDraweeView) findViewById(R.id.mine_avatar);
        nickNameView = (TextView) findViewById(R.id.tv_mine_account_name);
        mobileView = (TextView) findViewById(R.id.tv_mine_account_mobile);
        logoutView = getTextView(R.id.tv_mine_person_change_account);
        nameRow = getLinearLayout(R.id.lin_mine_person_name);
        certificationRow = getRelativeLayout(R.id.rel_mine_person_confrim);
        addressRow = getRelativeLayout(R.id.rel_mine_person_address);
        moneyAccountRow = getRelativeLayout(R.id.rel_mine_person_money_account);
        memberRow = getRelativeLayout(R.id.rel_mine_person_member_apply);
        feedbackRow = getRelativeLayout(R.id.rel_mine_person_feedback);
        securityRow = getRelativeLayout(R.id.rel_mine_person_security);
        protocolView = getTextView(R.id.tv_dialog_user_protocal);
        privacyView = getTextView(R.id.tv_dialog_user_privacy);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        logoutView.setOnClickListener(this);
        nameRow.setOnClickListener(this);
        certificationRow.setOnClickListener(this);
        addressRow.setOnClickListener(this);
        moneyAccountRow.setOnClickListener(this);
        memberRow.setOnClickListener(this);
        feedbackRow.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        securityRow.setOnClickListener(this);
        protocolView.setOnClickListener(this);
        privacyView.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // An empty avatar URL falls back to the bundled default image; otherwise the server URL is
        // requested resized to 52 by 52.
        UserProfileBean userProfile = LoginManager.getUserProfile();
        if (userProfile != null) {
            String avatarUrl = userProfile.head_img_url;
            if (TextUtils.isEmpty(avatarUrl)) {
                avatarView.setImageURI(ResourceUriUtil.fromResource(
                        R.mipmap.icon_mine_default_avatar));
            } else {
                avatarView.setImageURI(ImageUrlUtils.getResizedUrl(avatarUrl, 52, 52));
            }
            // A null or empty nickname is shown as an empty string.
            nickNameView.setText(TextUtils.isEmpty(userProfile.nick_name) ? ""
                    : userProfile.nick_name);
            mobileView.setText(PhoneUtils.formatMobile(userProfile.mobile));
        } else {
            nickNameView.setText("");
            mobileView.setText("");
            avatarView.setImageURI(ResourceUriUtil.fromResource(
                    R.mipmap.icon_mine_default_avatar));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the screen, including after the nickname screen or the
        // other rows' screens close.
        if (!LoginManager.isLoggedIn()) {
            Intent intent2 = new Intent(mContext, MainActivity.class);
            intent2.putExtra("gototab", 0);
            // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
            // finished and it receives the intent with gototab 0.
            intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent2);
        } else {
            refreshUserInfo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 在onResume中加载
    }

    @Override
    protected void onImagesSelected(List<ImageBean> result) {
        // Only the first picked image is used. A null entry or a null path is ignored.
        if (result != null && result.size() > 0) {
            ImageBean imageBean = result.get(0);
            if (imageBean != null && imageBean.path != null) {
                onImageSelected(imageBean.path);
            }
        }
    }

    /**
     * Holds the uploaded image's display URL until the presenter confirms. It is cleared only when
     * the profile is saved.
     */
    private String pendingAvatarUrl;
    @Override
    protected void onImageSelected(String imagePath) {
        if (imagePath != null) {
            //本地选择图片成功后，上传到七牛服务器
            QiniuCloudBlock.UploadFileInfo uploadFileInfo = new QiniuCloudBlock.UploadFileInfo(imagePath, null);
            // Upload callbacks close this dialog, and the presenter callbacks dismiss it again.
            showDialog();
            QiniuCloudBlock.getInstance().uploadFile(uploadFileInfo, new QiniuCloudBlock.UploadFileCallback() {
                @Override
                public void onUploadCountProgress(int currentCount, int total) {
                    //不关心进度
                }

                @Override
                public void onUploadSuccess(int key, QiniuCloudBlock.QiniuClondResult resultInfo) {
                    dismissDialog();
                    // A response without a file_name counts as a failure. file_name goes to the
                    // server, while file_name_url is kept for display.
                    if (resultInfo.result == null || resultInfo.result.data == null ||
                            resultInfo.result.data.file_name == null) {
                        ToastUtils.show(mContext, "上传头像失败");
                    } else {
                        presenter.updateAvatar(resultInfo.result.data.file_name);
                        pendingAvatarUrl = resultInfo.result.data.file_name_url;
                    }
                }

                @Override
                public void onUploadFail(int key, QiniuCloudBlock.QiniuClondResult resultInfo) {
                    dismissDialog();
                    ToastUtils.show(mContext, "上传头像失败");
                }

                @Override
                public void onUploadResult(List<QiniuCloudBlock.QiniuClondResult> resultInfoList) {
                    // The batch result callback only closes the dialog.
                    dismissDialog();
                }
            });
        }
    }

    @Override
    public void onPersonInfoModifySuccess() {
        dismissDialog();
        ToastUtils.show(mContext, "上传头像成功");
        // With no pending URL, nothing is saved or redrawn. If the cached profile is null, the
        // pending URL stays set.
        if (pendingAvatarUrl != null) {
            UserProfileBean user = LoginManager.getUserProfile();
            if (user != null) {
                user.head_img_url = pendingAvatarUrl;
                pendingAvatarUrl = null;
                LoginManager.saveUserProfile(user);
                refreshUserInfo();
            }
        }
    }

    @Override
    public void onPersonInfoModifyFail(String errorMsg) {
        dismissDialog();
        ToastUtils.show(mContext, errorMsg);
    }

    private void refreshUserInfo() {
        UserProfileBean user = LoginManager.getUserProfile();
        if (user != null) {
            // Redraws only the avatar and nickname from the cached profile; the mobile number
            // keeps the value set in initData.
            avatarView.setImageURI(ImageUrlUtils.getResizedUrl(user.head_img_url, 52, 52));
            nickNameView.setText(user.nick_name);
        }
    }

    @Override
    public void onClick(View v) {
        // Read once per click; only the certification branch uses it.
        UserProfileBean userProfile = LoginManager.getUserProfile();
        switch (v.getId()) {
            case R.id.tv_mine_person_change_account:
                new AlertDialogUtil((Activity) mContext).setMessage("确认退出登录？").setPositiveButton("", new AlertDialogUtil.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        // On confirm, the login state and the stored session data are cleared
                        // before LoginActivity starts.
                        LoginManager.clearLogin();
                        new AccountSessionCleaner(mContext).clear();
                        startActivity(new Intent(mContext, LoginActivity.class));
                    }
                }).setNegativeButton("取消", null).show();
                break;
            case R.id.mine_avatar:
                pickImages(1);
                break;
            case R.id.lin_mine_person_name:
                startActivityForResult(new Intent(mContext, ModifyNickNameActivity.class), REQUEST_CODE);
                break;
            case R.id.rel_mine_person_confrim:
                // True only when authentication equals "1". A null profile or any other value
                // opens CertificationActivity.
                boolean isLoged = false;
                if (userProfile != null && userProfile.authentication != null
                        && userProfile.authentication.equals("1")) {
                    isLoged = true;
                }
                if (isLoged) {
                    startActivity(new Intent(mContext, CertificationCompleteActivity.class));
                } else {
                    startActivity(new Intent(mContext, CertificationActivity.class));
                }
                break;
            case R.id.rel_mine_person_address:
                startActivity(new Intent(mContext, AddressListActivity.class));
                break;
            case R.id.rel_mine_person_money_account:
                startActivity(new Intent(mContext, BankAccountListActivity.class));
                break;
            case R.id.rel_mine_person_member_apply:
                startActivity(new Intent(mContext, MemberRegisterResultActivity.class));
                break;
            case R.id.rel_mine_person_feedback:
                startActivity(new Intent(mContext, OnlineFeedbackActivity.class));
                break;
            case R.id.rel_mine_person_security:
                startActivity(new Intent(mContext, SecurityActivity.class));
                break;
            case R.id.tv_dialog_user_protocal:
                openWebPage("用户服务协议", ApiUrls.getUserProtocolUrl(), v);
                break;
            case R.id.tv_dialog_user_privacy:
                openWebPage("隐私政策", ApiUrls.getPrivacyPolicyUrl(), v);
                break;
        }
    }


    private void openWebPage(String title, String url, View v) {
        // Uses the clicked view's context. HtmlActivity receives the url, a has_close flag set to
        // true, and the title.
        Intent intent = new Intent(v.getContext(), HtmlActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("has_close", true);
        intent.putExtra("title", title);
        v.getContext().startActivity(intent);
    }
}
