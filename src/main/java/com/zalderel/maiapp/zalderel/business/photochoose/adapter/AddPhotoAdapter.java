/*
 * Shows a list of image paths or URLs in a RecyclerView, where an entry equal to "addPhoto"
 * becomes an add tile instead of a photo. Photo items load a 100x100 thumbnail for null or http
 * entries and a file URI otherwise. Each photo can show a delete button that may ask for
 * confirmation before calling EditCallback.deletePhoto. Tapping the add tile asks the hosting
 * PhotoChooseHost to pick up to the remaining number of photos, then calls addPhoto. The adapter
 * never edits its own list, so the callback owner must update the data.
 */
package com.zalderel.maiapp.zalderel.business.photochoose.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.utils.ImageUrlUtils;
import com.zs.middlelib.frame.base.PhotoChooseHost;
import com.zs.middlelib.frame.utils.AlertDialogUtil;
import com.zs.middlelib.frame.utils.ToastUtils;
import com.zs.middlelib.frame.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.zs.middlelib.frame.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * 相册选择
 */
public class AddPhotoAdapter extends BaseRecyclerAdapter<String> {

    /**
     * View types returned by getItemViewType and matched in onCreateViewHolder.
     */
    public static final int TYPE_ADD = -1;
    public static final int TYPE_PHOTO = 1;
    public static final String ADD_PHOTO_TAG = "addPhoto";

    /**
     * 是否显示删除按钮，默认显示
     */
    private boolean showDelete = true;
    /**
     * 删除时是否提示，默认提示
     */
    private boolean confirmDelete = true;

    /**
     * adapter位置
     */
    private int position = -1;

    /**
     * 最多允许添加的图片数量
     */
    public int maxCount = 6;

    /**
     * May be null; every call site checks it first.
     */
    private EditCallback callback;

    private PhotoChooseHost activity;

    /**
     * 删除时是否提示
     */
    public void setConfirmDelete(boolean confirmDelete) {
        this.confirmDelete = confirmDelete;
    }

    /**
     * 是否显示删除按钮
     */
    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void setPosition(int position) {
        // Tag passed back as the first argument of both callback methods. It defaults to -1.
        this.position = position;
    }

    public void setMaxCount(int count) {
        this.maxCount = count;
    }

    public void setCallback(EditCallback callback) {
        this.callback = callback;
    }

    public AddPhotoAdapter(Context context, List<String> list) {
        super(context, list);
        // The context must implement PhotoChooseHost, or this cast throws when the adapter is
        // constructed.
        this.activity = (PhotoChooseHost) context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only yields the two handled types, so the switch always assigns a
        // holder.
        BaseViewHolder holder = null;
        View view;
        switch (viewType) {
            case TYPE_ADD:
                view = inflate(R.layout.holder_layout_add_photo, parent);
                holder = new AddPhotoHolder(view);
                break;
            case TYPE_PHOTO:
                view = inflate(R.layout.holder_layout_photo_update, parent);
                holder = new PhotoHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof PhotoHolder) {
            final String uri = getData().get(position);
            PhotoHolder itemHolder = (PhotoHolder) holder;
            //显示图片
            if (null == uri || uri.startsWith("http")) {
                Uri netUri = ImageUrlUtils.getThumbnailUri(uri, 100, 100);
                itemHolder.photo.setImageURI(netUri);
            } else {
                Uri fileUri = new Uri.Builder().scheme("file").path(uri).build();
                itemHolder.photo.setImageURI(fileUri);
            }
            //点击删除监听
            if (showDelete) {
                itemHolder.deleteButton.setVisibility(View.VISIBLE);
                itemHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (confirmDelete) {
                            AlertDialogUtil alert = new AlertDialogUtil(activity);
                            alert.setMessage(activity.getString(R.string.delete_photo_hint))
                                    .setNegativeButton(R.string.cancel, null)
                                    .setPositiveButton(R.string.confirm, new AlertDialogUtil.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog) {
                                            if (null != callback) {
                                                // The index is the position captured at bind time,
                                                // passed alongside the adapter's own tag.
                                                callback.deletePhoto(AddPhotoAdapter.this.position, position);
                                            }
                                        }
                                    })
                                    .show();
                        } else {
                            if (null != callback) {
                                callback.deletePhoto(AddPhotoAdapter.this.position, position);
                            }
                        }
                    }
                });
            } else {
                itemHolder.deleteButton.setVisibility(View.GONE);
            }
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else if (holder instanceof AddPhotoHolder) {
            AddPhotoHolder addPhotoHolder = (AddPhotoHolder) holder;
            addPhotoHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count assumes the placeholder is in the list. With maxCount 6 and three
                    // photos plus the placeholder (4 entries), 6 - 4 + 1 = 3 more may be picked.
                    // At 0 or below, a toast shows the limit instead.
                    int count = maxCount - getData().size() + 1;//+1 这个+1是因为里面加了"addPhoto"的占位
                    if (count > 0) {
                        // The host's picker is opened before the callback hears about the add.
                        activity.selectPhotos(count);
                        if (null != callback) {
                            callback.addPhoto(AddPhotoAdapter.this.position);
                        }
                    } else {
                        ToastUtils.show(context, "最多可添加" + maxCount + "张图片");
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Called as ADD_PHOTO_TAG.equals(...), so a null entry is treated as a photo rather than
        // throwing.
        if (ADD_PHOTO_TAG.equals(getData().get(position))) {
            return TYPE_ADD;
        } else {
            return TYPE_PHOTO;
        }
    }

    public interface EditCallback {
        //添加图片是调用
        void addPhoto(int position);

        //删除回调
        void deletePhoto(int position, int index);
    }
}
