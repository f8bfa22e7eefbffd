/*
 * Runs real-name verification from two ID card photos. Tapping a card label records which side is
 * being set and opens the image picker. The first picked image is uploaded to Qiniu cloud storage,
 * and the returned file name is posted to the ID card upload endpoint. The two batch fields hold
 * the state of each side: "-2" means no accepted upload, "-1" means a request for that side is in
 * flight, and any other value is the batch the server returned. Each submission carries the other
 * side's batch once it has one, and when both sides hold equal batches the user profile is
 * reloaded to check authentication. When that check passes, the completion screen opens, the
 * cached profile is updated and RESULT_OK is set; returning from that screen closes this one.
 */
package com.zalderel.maiapp.zalderel.business.mine.certification;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.api.ApiUrls;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.bean.mine.certification.CertificationResultBean;
import com.zalderel.maiapp.zalderel.frame.block.QiniuCloudBlock;
import com.zalderel.maiapp.zalderel.frame.block.user.LoginManager;
import com.zalderel.maiapp.zalderel.frame.presenter.common.CommDataPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommDataMvpView;
import com.zalderel.maiapp.zalderel.frame.presenter.login.UserProfilePresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IUserProfileView;
import com.zalderel.maiapp.zalderel.frame.utils.DialogUtils;
import com.zalderel.maiapp.zalderel.frame.utils.ImageUrlUtils;
import com.zs.middlelib.frame.base.BaseImagePickActivity;
import com.zs.middlelib.frame.base.bean.ImageBean;
import com.zs.middlelib.frame.utils.ToastUtils;

import java.util.List;

/**
 * 实名认证
 */
public class CertificationActivity extends BaseImagePickActivity implements View.OnClickListener, ICommDataMvpView, IUserProfileView {

    private SimpleDraweeView frontCardImage;
    private SimpleDraweeView backCardImage;
    private TextView frontCardText;
    private TextView backCardText;

    /**
     * Used both for the picker call and for starting the completion screen; onActivityResult
     * closes this activity on any result carrying this code.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 1;

    private static final int CARD_SIDE_FRONT = 1;
    private static final int CARD_SIDE_BACK = 2;

    /**
     * Set on each label tap and read later inside the upload callback, so it decides which side an
     * upload result is stored under.
     */
    private int selectedCardSide;

    /**
     * The URLs are shown in the image views only after the server accepts the matching file name;
     * the file names are what gets submitted.
     */
    private String frontImageUrl;
    private String backImageUrl;
    private String frontFileName;
    private String backFileName;

    private CommDataPresenter<CertificationResultBean> certificationPresenter;
    private UserProfilePresenter userProfilePresenter;

    /**
     * "-2" means nothing accepted yet, including after a failed request. submitCardImage sets
     * "-1", and onCertificationResult swaps it for the returned batch.
     */
    private String frontCardBatch = "-2";
    private String backCardBatch = "-2";

    /**
     * Created lazily on first use and then reused, so the message passed on that first call stays
     * for later shows.
     */
    private Dialog loadingDialog = null;

    /**
     * Result callback of certificationPresenter; the cast throws if any other bean type arrives
     * here.
     */
    @Override
    public void onSuccess(Object o, String s) {
        this.onCertificationResult((CertificationResultBean) o, s);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_layout_certification;
    }

    @Override
    protected void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);

        // The empty anonymous subclass records CertificationResultBean as the type argument in the
        // class's generic superclass, where reflection can read it.
        certificationPresenter = new CommDataPresenter<CertificationResultBean>(mContext, this) {
        };
        userProfilePresenter = new UserProfilePresenter(mContext, this);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setTitle("实名认证");

        this.frontCardImage = (SimpleDraweeView) this.findViewById(R.id.sdv_certification_id_card1);
        this.backCardImage = (SimpleDraweeView) this.findViewById(R.id.sdv_certification_id_card2);

        this.frontCardText = this.getTextView(R.id.tv_certification_id_card1);
        this.backCardText = this.getTextView(R.id.tv_certification_id_card2);

        String note = "请确保照片符合规范，照片大小控制在4MB以内";
        SpannableStringBuilder ssb = new SpannableStringBuilder(note);
        // The span runs from length-5 to length-2, which colours "4MB" and leaves the trailing
        // "以内" in the default colour.
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#BF945F")), note.length() - 5, note.length() - 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView tvIdPictureSizeNote = (TextView) this.findViewById(R.id.tv_id_picture_size_note);
        tvIdPictureSizeNote.setText(ssb);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // Only the text labels start a pick; the image views themselves take no clicks.
        this.frontCardText.setOnClickListener(this);
        this.backCardText.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PICK_IMAGE:
                // With the completion screen started under this code, returning from it finishes
                // the verification screen too.
                this.close();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_certification_id_card1:
                // The side must be recorded before the picker opens, because the upload callback
                // reads it rather than receiving it.
                this.selectedCardSide = CARD_SIDE_FRONT;
                this.selectImage(REQUEST_CODE_PICK_IMAGE);
                break;
            case R.id.tv_certification_id_card2:
                this.selectedCardSide = CARD_SIDE_BACK;
                this.selectImage(REQUEST_CODE_PICK_IMAGE);
                break;
        }
    }

    @Override
    protected void onImagesSelected(List<ImageBean> pickImages) {
        // Only the first image is used; a null or empty list, a null element or a null path does
        // nothing.
        if (pickImages != null && pickImages.size() > 0) {
            ImageBean pickImage = pickImages.get(0);
            if (pickImage != null && pickImage.path != null) {
                this.onImageSelected(pickImage.path);
            }
        }
    }

    @Override
    protected void onImageSelected(String imgPath) {
        if (imgPath != null) {
            // 上传至七牛
            QiniuCloudBlock.UploadFileInfo uploadFileInfo = new QiniuCloudBlock.UploadFileInfo(imgPath, null);
            this.showLoadingDialog("上传中");
            QiniuCloudBlock.getInstance().upload(uploadFileInfo, new QiniuCloudBlock.UploadFileCallback() {
                @Override
                public void onUploadSuccess(int index, QiniuCloudBlock.QiniuClondResult result) {
                    // Both the base dialog and the loading dialog are dismissed, whichever one is
                    // showing.
                    dismissDialog();
                    dismissLoadingDialog();
                    // If the response lacks data or a file name, nothing is stored and no message
                    // is shown.
                    if (result.result != null && result.result.data != null && result.result.data.file_name != null) {
                        // selectedCardSide is read when the callback runs, so it must still hold
                        // the side chosen for this upload.
                        switch (selectedCardSide) {
                            case CARD_SIDE_FRONT:
                                frontFileName = result.result.data.file_name;
                                frontImageUrl = result.result.data.file_name_url;
                                submitCardImage(frontFileName, false);
                                break;
                            case CARD_SIDE_BACK:
                                backFileName = result.result.data.file_name;
                                backImageUrl = result.result.data.file_name_url;
                                submitCardImage(backFileName, true);
                                break;
                        }
                    }
                }

                @Override
                public void onUploadFail(int index, QiniuCloudBlock.QiniuClondResult result) {
                    dismissDialog();
                    dismissLoadingDialog();
                    // Server-side batch state is untouched here, because a failed upload never
                    // reaches submitCardImage.
                    ToastUtils.showToast(mContext, "上传失败");
                }

                @Override
                public void onUploadCountProgress(int completeCount, int allFileCount) {
                }

                @Override
                public void onUploadResult(List<QiniuCloudBlock.QiniuClondResult> results) {
                }
            });
        }
    }

    /**
     * Does nothing if the presenter is null. Params are cleared on every call so the other side's
     * img_url or card_batch from an earlier request is not resent.
     */
    private void submitCardImage(String filename, boolean isBackSide) {
        if (this.certificationPresenter != null) {
            this.showDialog("处理中...");
            this.certificationPresenter.clearParams();
            this.certificationPresenter.addParam("img_url", filename);
            this.certificationPresenter.addParam("idCardSide", isBackSide ? "back" : "front");
            if (isBackSide) {
                // Marking this side as pending before the request lets onCertificationResult tell
                // which side the answer belongs to.
                backCardBatch = "-1";
                //正面已有批次号时，一并提交该批次号
                if (frontCardBatch != null && !frontCardBatch.equals("-1") && !frontCardBatch.equals("-2")) {
                    this.certificationPresenter.addParam("card_batch", frontCardBatch);
                }
            } else {
                frontCardBatch = "-1";
                //背面已有批次号时，一并提交该批次号
                if (backCardBatch != null && !backCardBatch.equals("-1") && !backCardBatch.equals("-2")) {
                    this.certificationPresenter.addParam("card_batch", backCardBatch);
                }
            }
            this.certificationPresenter.request(ApiUrls.getIdCardUploadUrl());
        }
    }

    /**
     * Example: front uploaded first sets front "-1", and success stores batch B while back stays
     * "-2", so no check runs. Next, the back request sends card_batch=B; if the server returns B
     * again, both are equal and the profile is loaded.
     */
    public void onCertificationResult(CertificationResultBean result, String errorMsg) {
        this.dismissDialog();
        this.dismissLoadingDialog();
        if (TextUtils.isEmpty(errorMsg)) {
            // Back is checked first, so if both sides were pending at once, the result is taken as
            // the back side's.
            if (backCardBatch != null && backCardBatch.equals("-1")) {
                backCardBatch = result.card_batch;
                this.backCardImage.setImageURI(ImageUrlUtils.getResizedUrl(backImageUrl,
                        this.backCardImage.getWidth(), this.backCardImage.getHeight()));
            } else if (frontCardBatch != null && frontCardBatch.equals("-1")) {
                frontCardBatch = result.card_batch;
                this.frontCardImage.setImageURI(ImageUrlUtils.getResizedUrl(frontImageUrl,
                        this.frontCardImage.getWidth(), this.frontCardImage.getHeight()));
            }

            //开始进行验证
            if (backCardBatch != null && frontCardBatch != null &&
                    backCardBatch.equals(frontCardBatch)) {
                if (userProfilePresenter != null) {
                    this.showDialog("正在验证认证结果");
                    this.userProfilePresenter.loadUserProfile();
                }
            }
        } else {
            // Only a pending side rolls back to "-2", so a side that already holds a real batch
            // keeps it and is still sent with the next upload.
            if ("-1".equals(backCardBatch)) {
                backCardBatch = "-2";
            }
            if ("-1".equals(frontCardBatch)) {
                frontCardBatch = "-2";
            }
            ToastUtils.showToast(mContext, errorMsg);
        }

    }

    @Override
    public void onFail(String error) {
        this.dismissDialog();
        this.dismissLoadingDialog();
        // Same rollback as the error branch of onCertificationResult, for requests that failed
        // without a result.
        if ("-1".equals(backCardBatch)) {
            backCardBatch = "-2";
        }
        if ("-1".equals(frontCardBatch)) {
            frontCardBatch = "-2";
        }
        ToastUtils.showToast(mContext, error);
    }

    /**
     * Posted through the activity's handler, so the dialog is created and shown after the current
     * call returns, and not at all once the activity is finishing.
     */
    public void showLoadingDialog(final String message) {

        this.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog == null) {
                    loadingDialog = DialogUtils.createLoadingDialog(mContext, message);
                }
                if (!isFinishing()) {
                    loadingDialog.show();
                }
            }
        });

    }

    public void dismissLoadingDialog() {
        // Posted to the same handler as showLoadingDialog, so a dismiss queued after a show runs
        // after it.
        this.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onProfile(UserProfileBean userProfile) {
        this.dismissDialog();
        // Only the exact value "1" counts as verified; a null profile or any other value shows
        // "请稍后确认" and leaves both batches as they are.
        if (userProfile != null && userProfile.authentication != null && userProfile.authentication.equals("1")) {
            // Started under REQUEST_CODE_PICK_IMAGE so that returning from the completion screen
            // closes this activity through onActivityResult.
            startActivityForResult(new Intent(mContext,
                    CertificationCompleteActivity.class), REQUEST_CODE_PICK_IMAGE);
            UserProfileBean localProfile = LoginManager.getUserProfile();
            if (localProfile != null) {
                // The cached profile is patched and saved so other screens reading LoginManager
                // see the new authentication state without a reload.
                localProfile.authentication = "1";
                LoginManager.saveUserProfile(localProfile);
            }
            this.setResult(RESULT_OK);
        } else {
            ToastUtils.showToast(mContext, "请稍后确认");
        }
    }

    @Override
    public void onProfileFailure(String errcode, String errmsg) {
        this.dismissDialog();
        ToastUtils.showToast(mContext, errmsg);
    }
}
