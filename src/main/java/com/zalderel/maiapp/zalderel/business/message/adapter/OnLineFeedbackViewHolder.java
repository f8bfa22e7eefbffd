/*
 * Drives a feedback form inside a list row, with a text box and a live length counter, suggest and
 * complain radio buttons, and a four-column photo picker capped at five images. Binding copies the
 * row's FeedbackBean compressed photo paths into the picker, and deletions update both the bean
 * and the picker. submit() checks the text and shows the host's dialog. When there is more than
 * one photo path, it uploads the photos to Qiniu, collects the returned file names into the bean,
 * and then posts the form through JsonNoDataPresenter. On success the host activity is finished,
 * and on failure the dialog is closed and a toast is shown.
 */
package com.zalderel.maiapp.zalderel.business.message.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.photovideo.adapter.AddPhotoAdapter;
import com.zalderel.maiapp.zalderel.business.photovideo.photo.BaseChoosePhotoActivity;
import com.zalderel.maiapp.zalderel.frame.bean.message.FeedbackBean;
import com.zalderel.maiapp.zalderel.frame.block.QiniuCloudBlock;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.presenter.common.JsonNoDataPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommNoDataMvpView;
import com.zalderel.maiapp.zalderel.frame.presenter.message.SubmitFeedbackPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.message.view.IFeedbackView;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OnLineFeedbackViewHolder extends BaseViewHolder<FeedbackBean> implements IFeedbackView, ICommNoDataMvpView {
    private FeedbackBean mFeedbackBean;

    private EditText mEtContent;
    private TextView mTvContentLength;
    private RadioButton mRbSuggest;
    private RadioButton mRbComplain;

    private RecyclerView mRecyclerView;
    private AddPhotoAdapter mAddPhotoAdapter;

    private SubmitFeedbackPresenter mSubmitPresenter = new SubmitFeedbackPresenter(mContext, this);
    /**
     * Takes this holder as its view, so the results of the request arrive in this class's
     * ICommNoDataMvpView methods.
     */
    private JsonNoDataPresenter mPresenter = new JsonNoDataPresenter(mContext, this);

    public OnLineFeedbackViewHolder(View view) {
        super(view);

        mEtContent = (EditText) view.findViewById(R.id.et_feedback);
        mTvContentLength = (TextView) view.findViewById(R.id.tv_feedback_content_length);
        mRbSuggest = (RadioButton) view.findViewById(R.id.rb_feedback_suggest);
        mRbComplain = (RadioButton) view.findViewById(R.id.rb_feedback_complain);
        // Suggestion is the default type, and submitWithAlreadyChecked sends 1 unless the complain
        // button is checked.
        mRbSuggest.setChecked(true);
        mRbComplain.setChecked(false);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_add_photos);

        // Four thumbnails per row, and setMaxPhotoNumber(5) below caps the picker at five.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        // Created with null data; its list is filled in onBindViewHolder.
        mAddPhotoAdapter = new AddPhotoAdapter(mContext, null);
        mRecyclerView.setAdapter(mAddPhotoAdapter);
        mAddPhotoAdapter.setMaxPhotoNumber(5);
        mAddPhotoAdapter.setEditCallbackListener(new AddPhotoAdapter.EditCallback() {
            @Override
            public void addPhoto(int willTakePhotoNumber) {

            }

            @Override
            public void deletePhoto(int photoNumber, int position) {
                // There is nothing to delete before a bean is bound or while it has no local
                // paths.
                if (mFeedbackBean == null || mFeedbackBean.photoBean.picPaths == null) {
                    return;
                }

                // The bean's local list is updated first, and the picker's list is trimmed only
                // when position lies inside it, so an index past its end leaves the picker
                // unchanged instead of throwing.
                mFeedbackBean.photoBean.delLocal(position);
                if (position < mAddPhotoAdapter.getData().size()) {
                    mAddPhotoAdapter.getData().remove(position);
                    mAddPhotoAdapter.notifyDataSetChanged();
                }
            }
        });

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString() != null) {
                    // Counts characters against 150, so 12 typed characters show "12/150".
                    int length = editable.toString().length();
                    mTvContentLength.setText(length + "/150");
                }
            }
        });
    }

    /**
     * Builds and sends the request once any uploads are done, and it needs mFeedbackBean to be
     * bound. The content is checked again because this is also reached from the upload callback.
     * Params are cleared first so values from an earlier attempt, such as imgs, do not carry over,
     * and goods_id and imgs are added only when present.
     */
    private void submitWithAlreadyChecked() {
        String feedbackContent = mEtContent.getText().toString();
        if (TextUtils.isEmpty(feedbackContent)) {
            ToastUtil.makeToast(mContext, "请输入反馈内容");
            return;
        }
        int type = 1;
        if (mRbComplain.isChecked()) {
            type = 2;
        }

        mPresenter.clearParams();

        if (mFeedbackBean.goods_id != null) {
            mPresenter.putParam("goods_id", mFeedbackBean.goods_id);
        }
        mPresenter.putParam("feedback_type", type);
        mPresenter.putParam("content", feedbackContent);

        if (mFeedbackBean.picNetNameUrls != null && mFeedbackBean.picNetNameUrls.size() > 0) {
            mPresenter.putParam("imgs", mFeedbackBean.picNetNameUrls);
        }

        mPresenter.getData(HttpConstants.HTTP_SUBMIT_GOODS_FEEDBACK_URL());
    }

    @Override
    public void onBindViewHolder(int position, List<FeedbackBean> datas) {
        // The bound bean is kept for submit and the delete callback, and a null item leaves the
        // picker's previous photos in place.
        mFeedbackBean = datas.get(position);
        if (mFeedbackBean == null) {
            return;
        }
        // Replaces the picker's list in place with the compressed paths, while uploads later read
        // photoBean.picPaths instead.
        mAddPhotoAdapter.getData().clear();
        mAddPhotoAdapter.getData().addAll(mFeedbackBean.photoBean.picCompressPaths);
        mAddPhotoAdapter.notifyDataSetChanged();
    }

    /**
     * Request failure closes the dialog when the host is a BaseChoosePhotoActivity and shows the
     * returned message.
     */
    @Override
    public void onFail(int code, String msg) {
        if (mContext instanceof BaseChoosePhotoActivity) {
            ((BaseChoosePhotoActivity) mContext).dismissDialog();
        }

        ToastUtil.makeToast(mContext, msg);
    }

    @Override
    public void onSubmitFail(String msg) {
        if (mContext instanceof BaseChoosePhotoActivity) {
            ((BaseChoosePhotoActivity) mContext).dismissDialog();
        }
        ToastUtil.makeToast(mContext, msg);
    }

    @Override
    public void onSubmitSuccess() {
        if (mContext instanceof BaseChoosePhotoActivity) {
            ((BaseChoosePhotoActivity) mContext).dismissDialog();
        }
        ((HxV2BaseActivity) mContext).finish();
        ToastUtil.makeToast(mContext, "提交成功");
    }

    /**
     * Closes the dialog, finishes the host, which must be an HxV2BaseActivity for the cast to
     * succeed, and then confirms with a toast.
     */
    @Override
    public void onSuccess(int code) {
        if (mContext instanceof BaseChoosePhotoActivity) {
            ((BaseChoosePhotoActivity) mContext).dismissDialog();
        }
        ((HxV2BaseActivity) mContext).finish();
        ToastUtil.makeToast(mContext, "提交成功");
    }

    /**
     * Called through OnlineFeedbackAdapter, and an empty text box stops here before the dialog
     * appears. With more than one entry in photoBean.picPaths, every real path is uploaded first
     * and the form is sent from the upload result callback; otherwise the form goes out directly.
     * For example, [a.jpg, addPhoto] has two entries, so only a.jpg is uploaded, while a one-entry
     * list skips uploading.
     */
    public void submit() {
        String feedbackContent = mEtContent.getText().toString();
        if (TextUtils.isEmpty(feedbackContent)) {
            ToastUtil.makeToast(mContext, "请输入反馈内容");
            return;
        }
        if (mContext instanceof BaseChoosePhotoActivity) {
            ((BaseChoosePhotoActivity) mContext).showDialog();
        }
        if (mFeedbackBean.photoBean.picPaths.size() > 1) {
            List<QiniuCloudBlock.UploadFileInfo> filePaths = new ArrayList<>();
            for (String path : mFeedbackBean.photoBean.picPaths) {
                // Null entries and the "addPhoto" marker are skipped so only real file paths are
                // uploaded.
                if (path == null || path.equals("addPhoto")) {
                    continue;
                }
                filePaths.add(new QiniuCloudBlock.UploadFileInfo(path, null));
            }
            QiniuCloudBlock.getInstance().uploadFiles(filePaths, new QiniuCloudBlock.UploadFileCallback() {
                @Override
                public void onUploadSuccess(int allCount, QiniuCloudBlock.QiniuClondResult qiniuClondResult) {
                    if (mContext instanceof BaseChoosePhotoActivity) {
                        ((BaseChoosePhotoActivity) mContext).dismissDialog();
                    }
                }

                @Override
                public void onUploadFail(int failCount, QiniuCloudBlock.QiniuClondResult qiniuClondResult) {
                    if (mContext instanceof BaseChoosePhotoActivity) {
                        ((BaseChoosePhotoActivity) mContext).dismissDialog();
                    }
                    // Any exception while reading the nested error message, such as from a null
                    // result, is swallowed.
                    try {
                        ToastUtil.makeToast(mContext, qiniuClondResult.result.error_msg);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onUploadResult(List<QiniuCloudBlock.QiniuClondResult> qiniuClondResults) {
                    if (qiniuClondResults == null || qiniuClondResults.size() == 0) {
                        if (mContext instanceof BaseChoosePhotoActivity) {
                            ((BaseChoosePhotoActivity) mContext).dismissDialog();
                        }
                        ToastUtil.makeToast(mContext, "上传图片失败，请重试");
                        return;
                    }
                    // Every result must carry a file name. One bad entry marks the whole batch as
                    // failed, though the loop still records the good ones.
                    boolean needCancel = false;
                    for (QiniuCloudBlock.QiniuClondResult result : qiniuClondResults) {
                        if (result == null || result.result == null
                                || result.result.data == null || result.result.data.file_name == null) {
                            needCancel = true;
                            continue;
                        }
                        // The URL and name lists grow in step, so index i in both refers to the
                        // same upload.
                        mFeedbackBean.picNetUrls.add(result.result.data.file_name_url);
                        mFeedbackBean.picNetNameUrls.add(result.result.data.file_name);
                    }
                    if (needCancel) {
                        if (mContext instanceof BaseChoosePhotoActivity) {
                            ((BaseChoosePhotoActivity) mContext).dismissDialog();
                        }
                        // Aborts without sending, clears the bean's net URLs through clearNetUrl,
                        // and asks the user to retry.
                        mFeedbackBean.clearNetUrl();
                        ToastUtil.makeToast(mContext, "有图片上传失败，请重试");
                        return;
                    }

                    // Every upload returned a file name, so picNetNameUrls now feeds the imgs
                    // parameter.
                    submitWithAlreadyChecked();
                }

                @Override
                public void onUploadCountProgress(int index, int progress) {
                }
            });
        } else {
            submitWithAlreadyChecked();
        }
    }
}
