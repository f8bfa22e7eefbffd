/*
 * Walks the user through real-name certification by uploading photos of both sides of an ID card.
 * Tapping a side records it in mPhotoPosition and starts a pick; the picked image is uploaded
 * through QiniuCloudBlock, and the returned file name goes to submitIdCard, which adds any batch
 * id already issued for the other side. onSuccess stores the returned batch id on the side marked
 * "-1". Once both sides hold the same id, the user profile is fetched, and an authentication value
 * of "1" opens CertificationCompleteActivity, whose return closes this screen.
 */
package com.zalderel.maiapp.zalderel.menu.mine.certification;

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
import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.bean.mine.certification.CertificationResultBean;
import com.zalderel.maiapp.zalderel.frame.block.QiniuCloudBlock;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.presenter.common.JsonDataPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommDataMvpView;
import com.zalderel.maiapp.zalderel.frame.presenter.login.UserProfilePresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IUserProfileView;
import com.zalderel.maiapp.zalderel.frame.utils.LoadingDialogUtil2;
import com.zalderel.maiapp.zalderel.frame.utils.QiniuImageUtil;
import com.zalderel.maiapp.middlelib.base.BaseImagePickerActivity;
import com.zalderel.maiapp.middlelib.base.bean.ImageBean;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;

import java.util.List;

/**
 * Serves as the view for two presenters: the certification presenter answers through onSuccess and
 * onFail, the profile presenter through onProfile and onProfileFailure.
 */
public class CertificationActivity extends BaseImagePickerActivity implements View.OnClickListener, ICommDataMvpView<CertificationResultBean>, IUserProfileView {

    /**
     * Request code for CertificationCompleteActivity; onActivityResult closes this screen when
     * that code comes back, whatever the result code is.
     */
    private static final int REQUEST_CODE_ENTER_CERTIFICATION_SUCC = 1;
    // 拍照节点
    private static final int ID_CARD_POSITION_FRONT = 1;
    private static final int ID_CARD_POSITION_BACK = 2;
    private JsonDataPresenter<CertificationResultBean> mCertificationPresenter;
    private UserProfilePresenter mGetUserProfilePresenter;

    private SimpleDraweeView mSdvCard1;
    private SimpleDraweeView mSdvCard2;
    private TextView mTvCard1;
    private TextView mTvCard2;

    /**
     * Per-side batch state: "-2" means nothing accepted yet, "-1" means a submission for that side
     * is in flight, and any other value is the card_batch the server returned.
     */
    private String mIdFrontBatch = "-2";
    private String mIdBackBatch = "-2";
    /**
     * Side (1 front, 2 back) that the next finished upload belongs to; it stays 0 until a side is
     * tapped, and an upload that finishes while it is 0 is not submitted.
     */
    private int mPhotoPosition;
    /**
     * Per-side upload results: the file name is sent to the server, and the url name is only used
     * to display the accepted photo.
     */
    private String identity_card1_url_name;
    private String identity_card1_file_name;
    private String identity_card2_url_name;
    private String identity_card2_file_name;
    /**
     * Upload dialog kept apart from the base class dialog; created on the first showDialogSpecial
     * call and reused after that.
     */
    private Dialog mWaittingDialog = null;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_layout_certification;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setTitle("实名认证");

        mSdvCard1 = (SimpleDraweeView) findViewById(R.id.sdv_certification_id_card1);
        mSdvCard2 = (SimpleDraweeView) findViewById(R.id.sdv_certification_id_card2);
        mTvCard1 = getTextView(R.id.tv_certification_id_card1);
        mTvCard2 = getTextView(R.id.tv_certification_id_card2);

        SpannableStringBuilder builder = new SpannableStringBuilder("请确保照片符合规范，照片大小控制在4MB以内");
        // Colors characters 17 up to 20, which is "4MB" in this text; the indices must move if the
        // text changes.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#BF945F")), 17, 20, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ((TextView)findViewById(R.id.tv_id_picture_size_note)).setText(builder);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mTvCard1.setOnClickListener(this);
        mTvCard2.setOnClickListener(this);

    }

    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);

        mCertificationPresenter = new JsonDataPresenter<CertificationResultBean>(mContext, this) {};
        mGetUserProfilePresenter = new UserProfilePresenter(mContext, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_certification_id_card1: {
                // The side must be stored before picking, because the upload callback reads
                // mPhotoPosition to decide which fields to fill.
                mPhotoPosition = ID_CARD_POSITION_FRONT;
                actionPhoto(1);

                break;
            }
            case R.id.tv_certification_id_card2: {
                mPhotoPosition = ID_CARD_POSITION_BACK;
                actionPhoto(1);

                break;
            }
        }
    }

    @Override
    public void takePictureResult(String photoPicUrl) {
        // A null path returns here, before any dialog is shown.
        if (photoPicUrl == null) {
            return;
        }
        QiniuCloudBlock.UploadFileInfo fileInfo = new QiniuCloudBlock.UploadFileInfo(photoPicUrl, null);
        // This dialog covers only the upload; submitIdCard then shows the base dialog for the
        // server step.
        showDialogSpecial("上传中");
        QiniuCloudBlock.getInstance().uploadFile(fileInfo, new QiniuCloudBlock.UploadFileCallback() {
            @Override
            public void onUploadCountProgress(int hasUploadCount, int totalCount) {

            }

            @Override
            public void onUploadFail(int index, QiniuCloudBlock.QiniuClondResult qiniuClondResult) {
                dismissDialog();
                dismissDialogSpecial();
                ToastUtil.makeToast(mContext, "上传失败");
            }

            @Override
            public void onUploadSuccess(int index, QiniuCloudBlock.QiniuClondResult qiniuClondResult) {
                dismissDialog();
                dismissDialogSpecial();

                // Without a file name nothing is submitted: the dialogs close silently and both
                // batch markers stay unchanged.
                if (qiniuClondResult.result != null && qiniuClondResult.result.data != null) {

                    if (qiniuClondResult.result.data.file_name != null) {

                        // mPhotoPosition is read when the upload finishes, not when it starts, so
                        // its value at completion decides the side.
                        switch (mPhotoPosition) {
                            case ID_CARD_POSITION_FRONT: {
                                identity_card1_file_name = qiniuClondResult.result.data.file_name;
                                identity_card1_url_name = qiniuClondResult.result.data.file_name_url;
                                submitIdCard(identity_card1_file_name, false);

                                break;
                            }
                            case ID_CARD_POSITION_BACK: {
                                identity_card2_file_name = qiniuClondResult.result.data.file_name;
                                identity_card2_url_name = qiniuClondResult.result.data.file_name_url;
                                submitIdCard(identity_card2_file_name, true);

                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onUploadResult(List<QiniuCloudBlock.QiniuClondResult> uploadResults) {

            }
        });
    }

    @Override
    public void multipleResult(List<ImageBean> images) {
        // Only the first picked image is used; a null or empty list, or an image without a path,
        // does nothing.
        if (images != null && images.size() > 0) {
            ImageBean image = images.get(0);
            if (image != null && image.path != null) {
                takePictureResult(image.path);
            }
        }
    }

    @Override
    public void onSuccess(CertificationResultBean data, String url) {
        dismissDialog();
        dismissDialogSpecial();

        // An empty url marks a normal result; a non-empty one takes the else branch.
        if (TextUtils.isEmpty(url)) {
            // The back marker is checked first, so if both sides are "-1" at the same time, the
            // returned batch is credited to the back. The photo is shown only after acceptance,
            // scaled to the view's current size.
            if (mIdBackBatch != null && mIdBackBatch.equals("-1")) {
                mIdBackBatch = data.card_batch;
                mSdvCard2.setImageURI(QiniuImageUtil.getAdaptUri(identity_card2_url_name, mSdvCard2.getWidth(), mSdvCard2.getHeight()));

            } else if (mIdFrontBatch != null && mIdFrontBatch.equals("-1")) {
                mIdFrontBatch = data.card_batch;
                mSdvCard1.setImageURI(QiniuImageUtil.getAdaptUri(identity_card1_url_name, mSdvCard1.getWidth(), mSdvCard1.getHeight()));
            }

            // 如果front batch 跟 back batch 相同 则验证认证结果
            if (mIdBackBatch != null && mIdFrontBatch != null && mIdBackBatch.equals(mIdFrontBatch)) {
                if (mGetUserProfilePresenter != null) {
                    showDialog("正在验证认证结果");
                    mGetUserProfilePresenter.getUserProfile();
                }
            }

        }
        else {
            // A non-empty url here is shown as the message text; the in-flight "-1" marker is
            // cleared as on failure.
            if ("-1".equals(mIdBackBatch)) {
                mIdBackBatch = "-2";
            }
            if ("-1".equals(mIdFrontBatch)) {
                mIdFrontBatch = "-2";
            }
            ToastUtil.makeToast(mContext, url);
        }
    }

    @Override
    public void onFail(String url) {
        dismissDialog();
        dismissDialogSpecial();

        // The in-flight "-1" marker is cleared on failure, so a later response for the other
        // side is not credited to this one.
        if ("-1".equals(mIdBackBatch)) {
            mIdBackBatch = "-2";
        }
        if ("-1".equals(mIdFrontBatch)) {
            mIdFrontBatch = "-2";
        }
        ToastUtil.makeToast(mContext, url);
    }

    /**
     * 上传身份证照片
     *
     * @param file_name 七牛返回的filename
     * @param side      true表示身份证反面，false表示身份证正面
     */
    private void submitIdCard(String file_name, boolean side) {
        // Does nothing while the presenter has not been created.
        if (mCertificationPresenter != null) {
            showDialog("处理中...");

            // Params are cleared first because one presenter instance is reused for both sides.
            mCertificationPresenter.clearParams();
            mCertificationPresenter.putParam("img_url", file_name);
            mCertificationPresenter.putParam("idCardSide", side ? "back" : "front");
            if (side) {
                // The "-1" marker is how onSuccess and onFail find which side a response belongs
                // to.
                mIdBackBatch = "-1"; // 临时置位
                //正面传回的ID
                if (mIdFrontBatch != null && mIdFrontBatch != null && !mIdFrontBatch.equals("-1") && !mIdFrontBatch.equals("-2")) {
                    mCertificationPresenter.putParam("card_batch", mIdFrontBatch);
                }
            } else {
                mIdFrontBatch = "-1"; // 临时置位
                //反面传回的ID
                if (mIdBackBatch != null && mIdBackBatch != null && !mIdBackBatch.equals("-1") && !mIdBackBatch.equals("-2")) {
                    mCertificationPresenter.putParam("card_batch", mIdBackBatch);
                }
            }
            mCertificationPresenter.getData(HttpConstants.HTTP_ID_CARD_CERTIFICATION());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the completion screen's request code closes this activity; the caller receives the
        // RESULT_OK set in onProfile.
        switch (requestCode) {
            case REQUEST_CODE_ENTER_CERTIFICATION_SUCC: {
                this.close();
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onProfile(UserProfileBean result) {
        dismissDialog();
        // 实名认证通过
        if (result != null && result.authentication != null && result.authentication.equals("1")) {

            startActivityForResult(new Intent(mContext, CertificationCompleteActivity.class), REQUEST_CODE_ENTER_CERTIFICATION_SUCC);
            // 更新缓存
            UserProfileBean profile = LoginBlock.getUserProfile();
            if (profile != null) {
                profile.authentication = "1";
                LoginBlock.setUserProfile(profile);
            }
            setResult(RESULT_OK);

        } else {
            ToastUtil.makeToast(mContext, "请稍后确认");
        }
    }

    @Override
    public void onProfileFailure(String code, String msg) {
        dismissDialog();
        ToastUtil.makeToast(mContext, msg);
    }

    public void showDialogSpecial(final String msg) {
        // The work is posted through getHandler(), so a caller only queues it and the dialog is
        // handled when the handler runs it.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The dialog is built once, so msg only takes effect on the first call.
                if (mWaittingDialog == null) {
                    mWaittingDialog = LoadingDialogUtil2.createLoadingDialog(mContext, msg);
                }
                // The dialog is not shown once the activity is finishing.
                if (!CertificationActivity.this.isFinishing()) {
                    mWaittingDialog.show();
                }

            }
        });
    }

    public void dismissDialogSpecial() {
        // Posted like showDialogSpecial, so it runs after any show that was queued earlier on the
        // same handler.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mWaittingDialog != null && mWaittingDialog.isShowing()) {
                    mWaittingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed directly rather than posted, since the activity is being torn down.
        if (mWaittingDialog != null) {
            mWaittingDialog.dismiss();
        }
    }

}
