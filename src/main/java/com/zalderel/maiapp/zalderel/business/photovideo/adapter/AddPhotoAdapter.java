/*
 * Adapter over photo path strings in which an entry equal to ADD_PHOTO_MARK is drawn as an "add"
 * tile and every other entry as a photo tile. Photo tiles load local paths as file URIs and http
 * addresses through QiniuImageUtil at 100x100. In edit mode they show a remove button that reports
 * deletePhoto to the EditCallback, optionally after a confirm dialog. The add tile works out how
 * many photos may still be chosen, opens the host activity's picker and then reports addPhoto.
 * Both callbacks receive mPosition first, which the owner sets through setPosition.
 */
package com.zalderel.maiapp.zalderel.business.photovideo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.utils.QiniuImageUtil;
import com.zalderel.maiapp.middlelib.base.BaseImagePickerActivity;
import com.zalderel.maiapp.middlelib.utils.AlertDialogUtil;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class AddPhotoAdapter extends BaseRecyclerAdapter<String> {

    //添加图片
    public static final String ADD_PHOTO_MARK = "addPhoto";
    /**
     * View type returned for the add-mark entry; every other entry gets PHOTO.
     */
    public static final int ADD_PHOTO = -1;
    //图片
    public static final int PHOTO = 1;

    private EditCallback mCallback;
    private boolean isEditMode = true;
    /**
     * Stays -1 until setPosition is called; it is passed back unchanged as the first argument of
     * both callbacks.
     */
    private int mPosition = -1;
    private boolean isShowDeleteDialog = true;

    // 最多能选择的图片张数
    public int mMaxImageNum = 6;

    private BaseImagePickerActivity mActivity;

    public AddPhotoAdapter(Context context, List<String> datas) {
        super(context, datas);
        // The adapter needs a BaseImagePickerActivity to open the picker, so any other context
        // makes this cast throw ClassCastException.
        mActivity = (BaseImagePickerActivity) context;
    }

    @Override
    public int getItemViewType(int position) {

        List<String> list = getData();

        // Compares by value against the mark, so the add tile can sit at any index, and more than
        // one entry can be add tiles.
        if (ADD_PHOTO_MARK.equals(list.get(position))) {
            return ADD_PHOTO;
        }

        return PHOTO;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {

            case PHOTO:
                return new UpdatePhotoHolder(inflate(R.layout.holder_layout_photo_update, parent));

            case ADD_PHOTO:
                return new AddPhotoHolder(inflate(R.layout.holder_layout_add_photo, parent));
        }
        // Reached only for view types other than ADD_PHOTO and PHOTO, which getItemViewType never
        // returns.
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        super.onBindViewHolder(holder, position);

        if (holder instanceof UpdatePhotoHolder) {

            String url = getData().get(position);

            final UpdatePhotoHolder photoHolder = (UpdatePhotoHolder) holder;
            // A path that does not start with "http" is treated as a local file. A null url falls
            // to the Qiniu branch.
            if (url != null && !url.startsWith("http")) {
                Uri uri = new Uri.Builder().scheme("file").path(url).build();
                photoHolder.mSdvImg.setImageURI(uri);
            } else {
                photoHolder.mSdvImg.setImageURI(QiniuImageUtil.getDPUri(url, 100, 100));
            }
            //删除按钮
            if (isEditMode) {
                photoHolder.mIvRemove.setVisibility(View.VISIBLE);
                photoHolder.mIvRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(isShowDeleteDialog){
                            new AlertDialogUtil(mActivity).setMessage(mActivity.getString(R.string.delete_photo_hint)).setNegativeButton(R.string.cancel, null)
                                    .setPositiveButton(R.string.confirm, new AlertDialogUtil.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog) {
                                            if (mCallback != null) {
                                                // position is the index captured when this holder
                                                // was bound; it is final so the listener can use it.
                                                mCallback.deletePhoto(mPosition,position);
                                            }
                                        }
                                    }).show();
                        }else{
                            if (mCallback != null) {
                                mCallback.deletePhoto(mPosition,position);
                            }
                        }

                    }
                });

            } else {
                photoHolder.mIvRemove.setVisibility(View.GONE);
            }

            photoHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        } else if (holder instanceof AddPhotoHolder) {

            ((AddPhotoHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list holds the add-mark entry too, so one is added back: max 6 with 4
                    // photos plus the mark gives 6 - 5 + 1 = 2 more allowed.
                    int leftNum = mMaxImageNum - getData().size() + 1;
                    if (leftNum > 0) {
                        mActivity.actionPhoto(leftNum);
                        if (mCallback != null) {
                            // Fires right after the picker is requested, not after photos come
                            // back.
                            mCallback.addPhoto(mPosition);
                        }
                    } else {
                        ToastUtil.makeToast(mContext, "最多可添加" + mMaxImageNum + "张图片");
                    }
                }
            });
        }

    }

    public void setEditCallbackListener(EditCallback listener) {
        this.mCallback = listener;
    }

    public interface EditCallback {
        void deletePhoto(int position,int photoPosition);

        void addPhoto(int position);
    }

    /**
     * Read in onBindViewHolder, so a change affects only tiles bound after this call.
     */
    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
    }

    public void setMaxPhotoNumber(int maxNum) {
        this.mMaxImageNum = maxNum;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    /**
     * When false, tapping remove calls deletePhoto at once without a confirmation dialog.
     */
    public void setShowDeleteDialog(boolean showDeleteDialog) {
        isShowDeleteDialog = showDeleteDialog;
    }
}
