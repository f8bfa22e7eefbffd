/*
 * Lets a subclass get images from the camera or the gallery and receive them through two abstract
 * callbacks. actionPhoto shows an action sheet. The gallery choice starts ImageGridActivity. The
 * camera choice first checks CAMERA permission, then shows an explanation dialog that triggers the
 * system request. onRequestPermissionsResult either starts capture or moves on to a rationale or
 * settings dialog, and the isRestartRequestPer flag links that dialog to the next denial.
 * onActivityResult turns picker items into ImageBean objects for multipleResult, or passes a
 * captured file path to takePictureResult.
 */
package com.zalderel.maiapp.middlelib.base;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.zalderel.maiapp.middlelib.R;
import com.zalderel.maiapp.middlelib.base.bean.ImageBean;
import com.zalderel.maiapp.middlelib.block.AlbumBlock;
import com.zalderel.maiapp.middlelib.utils.AlertDialogUtil;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;
import com.zalderel.maiapp.middlelib.utils.imageloader.ImageLoaderHelper;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Subclasses call actionPhoto and implement multipleResult and takePictureResult; the request
 * codes are protected so subclasses can recognise them in their own overrides.
 */
public abstract class BaseImagePickerActivity extends HxV2BaseActivity {

    /**
     * Each call to actionPhoto replaces this sheet with a new one.
     */
    protected ActionSheetPop actionSheet;                                                        //图片操作弹出流程

    /*
     * 请求相机权限的code
     * */

    protected static final int REQUEST_PERMISSION_CAMERA = 0X124;

    // 请求选择照片的code
    protected final int REQUEST_PHOTO = 0X123;
    //标记已点击继续提示，再次被拒绝时不再弹出设置提示
    private boolean isRestartRequestPer;

    /** 拍照或图库，单选 */
    public void actionPhoto() {
        // A limit of 1 means a single selection.
        actionPhoto(1);
    }

    /** 拍照或图库
     * @param limit  限制图片数量 1 单选
     * */
    public void actionPhoto(final int limit) {
        // The action sheet theme is applied to the activity before the sheet is built.
        setTheme(R.style.ActionSheetStyleiOS7);
        // The cast requires mContext to be an Activity; anything else throws ClassCastException.
        actionSheet = ActionSheetPop.createBuilder((Activity) mContext, getSupportFragmentManager())
                .setCancelButtonTitle(getString(R.string.cancel))
                .setOtherButtonTitles("拍照", "从相册中选取")
                .setCancelableOnTouchOutside(true).setListener(new ActionSheetPop.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheetPop actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheetPop actionSheet, int index) {
                        // The indexes follow the order of setOtherButtonTitles: 0 is the camera, 1
                        // is the album.
                        if (index == 0) {
                            // Without the permission, capture is not started here; it resumes in
                            // onRequestPermissionsResult once the permission is granted.
                            if (!checkPermission(Manifest.permission.CAMERA)) {
                                showExplanationDialog(new String[]{Manifest.permission.CAMERA});
                                return;
                            }
                            // 拍照
                            AlbumBlock.doActionImageCapture(BaseImagePickerActivity.this);
                        } else if (index == 1) {
                            // The selection limit is set before the grid opens; the picked items
                            // come back in onActivityResult under REQUEST_PHOTO.
                            ImageLoaderHelper.setImageLoaderDefParamers(limit);
                            Intent intent1 = new Intent(BaseImagePickerActivity.this, ImageGridActivity.class);
                            startActivityForResult(intent1, REQUEST_PHOTO);
                        }
                    }
                }).show();
    }

    /** 显示拍照权限申请提示 */
    private void showExplanationDialog(final String[] permissions) {
        // The dialog cannot be cancelled, so its only button always leads to the system permission
        // request, which reports back under REQUEST_PERMISSION_CAMERA.
        AlertDialogUtil dialog = new AlertDialogUtil(this);
            dialog.setTitle("权限申请")
                .setMessage("为提升使用体验，需申请获取相机权限，用于拍摄照片。")
                .setCancelable(false)
                .setNegativeButton("知道了", new AlertDialogUtil.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        ActivityCompat.requestPermissions(BaseImagePickerActivity.this, permissions, REQUEST_PERMISSION_CAMERA);
                    }
                }).show();
    }

    /** 显示请求权限操作弹框
     * @param isPrompt 是否继续提示
     * */
    private void showPermissionsDialog(final boolean isPrompt, final String[] permissions) {
        // isPrompt is the rationale flag. When it is true the button asks again; otherwise it
        // opens the app's system settings page.
        AlertDialogUtil dialog = new AlertDialogUtil(this);
        dialog.setTitle("拍照权限未开启")
            .setMessage("请在系统设置中开启拍照权限")
            .setNegativeButton("暂不", null)
            .setPositiveButton(isPrompt? "开启" : "去设置", new AlertDialogUtil.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog) {
                    // 拍照权限申请弹框点击继续提示
                    if (isPrompt) {
                        // Setting the flag means the next denial without a rationale ends in a
                        // toast instead of this dialog again.
                        isRestartRequestPer = true;
                        showExplanationDialog(permissions);
                    } else {
                        try {//跳到手机设置页面
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                            // On return, the REQUEST_CODE_SETTINGS case in onActivityResult checks
                            // the permission again.
                            startActivityForResult(intent, REQUEST_CODE_SETTINGS);
                        } catch (Exception e) {}
                    }
                }
            }).show();
    }

    /**
     * 设置后返回
     * */
    private final int REQUEST_CODE_SETTINGS = 0X125;

    /** 检查权限 */
    public boolean checkPermission(String permission) {
        // Only PERMISSION_GRANTED counts as true.
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PHOTO: // 选择照片
                // Only result code 1004 with non-null data is handled; any other result is
                // ignored.
                if (resultCode == 1004 && data != null) {
                    // The selection is read from the "extra_result_items" extra with an unchecked
                    // cast.
                    List<ImageItem> items = (List<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (items != null && !items.isEmpty()) {
                        List<ImageBean> dataInfo = new ArrayList<>();
                        for (ImageItem item : items) {
                            // Null entries are skipped, so if every entry is null, multipleResult
                            // receives an empty list.
                            if (item != null) {
                                //ImageBean从item生成
                                ImageBean mediaInfo = new ImageBean();
                                mediaInfo.path = item.path;
                                mediaInfo.name = item.name;
                                mediaInfo.size = item.size;
                                mediaInfo.width = item.width;
                                mediaInfo.height = item.height;
                                mediaInfo.mimeType = item.mimeType;
                                mediaInfo.addTime = item.addTime;
                                dataInfo.add(mediaInfo);
                            }
                        }
                        multipleResult(dataInfo);
                    }
                }
                break;
            case 1001: // 拍照
                // takePictureResult is called only when AlbumBlock resolves a non-empty path to a
                // file that exists.
                String path = new AlbumBlock(this).getImgPath(this, requestCode, data);
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    takePictureResult(path);
                }
                break;
            case REQUEST_CODE_SETTINGS: // 系统权限管理后返回
                // When the user returns from settings with the permission now granted, capture
                // starts at once; otherwise nothing happens.
                if (checkPermission(Manifest.permission.CAMERA)) {
                    AlbumBlock.doActionImageCapture(this);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_CAMERA:
                // An empty result array, as when the request is interrupted, is ignored.
                if (grantResults.length < 1) return;
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AlbumBlock.doActionImageCapture(this);
                } else {
                    String permission = permissions[0];
                    if (!TextUtils.isEmpty(permission)) {
                        // Example: a first denial with the rationale true shows a dialog with
                        // "开启", and its button sets the flag. A second denial with "don't ask
                        // again" gives a rationale of false, so the toast below is shown and the
                        // flag is reset.
                        boolean isShouldTip = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                        // 已点击继续提示后再次被拒绝且不再提示时，只提示无法打开相机
                        if (isRestartRequestPer && !isShouldTip) {
                            isRestartRequestPer = false;
                            showToast("权限被禁止，无法打开相机");
                            return;
                        }
                        // A denial with the rationale false and no flag set leads to the settings
                        // dialog.
                        showPermissionsDialog(isShouldTip, permissions);
                    } else {
                        showToast("权限被禁止，无法打开相机");
                    }
                }
                break;
        }
    }

    /** 多选图片回调 */
    public abstract void multipleResult(List<ImageBean> dataInfo);
    /** 拍照回调 */
    public abstract void takePictureResult(String filePath);
    /** 吐司 */
    public void showToast(String mes) {
        // Subclasses may override this to change how messages are shown.
        ToastUtil.makeToast(this, mes);
    }
}
