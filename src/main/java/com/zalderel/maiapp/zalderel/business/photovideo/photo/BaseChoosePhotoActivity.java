/*
 * Base for screens that pick or take photos. Each original path goes into
 * mSuperPhotoBean.picPaths, then CompressImageTask compresses it off the UI thread while a dialog
 * is shown. refreshUI records the results in picCompressPaths and passes them to the subclass
 * through onImageCompressed. Every insert goes at size() - 1, which keeps the current last element
 * of each list last, so both lists must be non-empty. initValue clears and re-inits the bean
 * before any result arrives.
 */
package com.zalderel.maiapp.zalderel.business.photovideo.photo;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalderel.maiapp.zalderel.frame.bean.photo.UploadPhotoBaseBean;
import com.zalderel.maiapp.zalderel.frame.task.CompressImageTask;
import com.zalderel.maiapp.library.task.Msg;
import com.zalderel.maiapp.middlelib.base.BaseImagePickerActivity;
import com.zalderel.maiapp.middlelib.base.bean.ImageBean;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseChoosePhotoActivity extends BaseImagePickerActivity {

    /**
     * Request code for the compression task, matched in refreshUI to route its result.
     */
    protected final int COMPRESS_IMAGE = 1;//压缩图片

    protected UploadPhotoBaseBean mSuperPhotoBean;

    public BaseChoosePhotoActivity() {
        mSuperPhotoBean = new UploadPhotoBaseBean();
    }

    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        mSuperPhotoBean.clear();
        mSuperPhotoBean.init();
    }

    @Override
    public void multipleResult(List<ImageBean> photos) {
        if(photos != null && photos.size() > 0){
            List<String> compressPhotos = new ArrayList<>();
            for(ImageBean imageBean : photos){
                if(imageBean != null && imageBean.path != null){
                    compressPhotos.add(imageBean.path);
                    // Inserting before the last element: ["a", X] plus "b" becomes ["a", "b", X].
                    // An empty list would make the index -1 and throw.
                    mSuperPhotoBean.picPaths.add(mSuperPhotoBean.picPaths.size() - 1,imageBean.path);
                }
            }
            //添加到压缩队列 进行照片压缩
            compressImage(compressPhotos);
        }
    }

    @Override
    public void takePictureResult(String mImagePath) {
        if(mImagePath != null){
            mSuperPhotoBean.picPaths.add(mSuperPhotoBean.picPaths.size() - 1,mImagePath);
            //添加到压缩队列 进行照片压缩
            compressImage(mImagePath);
        }
    }

    /**
     * 压缩图片
     * @param path
     */
    public void compressImage(String path) {

        if (TextUtils.isEmpty(path)) {
            return;
        }

        // The dialog stays up until refreshUI receives the COMPRESS_IMAGE result.
        showDialog();
        execTask(new CompressImageTask(COMPRESS_IMAGE, path));
    }

    /**
     * 压缩图片
     * @param paths
     */
    public void compressImage(List<String> paths) {

        if (paths == null || paths.isEmpty()) {
            return;
        }

        showDialog();
        execTask(new CompressImageTask(COMPRESS_IMAGE, paths));
    }

    @Override
    public synchronized void refreshUI(int requestCode, Msg message) {
        super.refreshUI(requestCode, message);

        switch (requestCode) {
            case COMPRESS_IMAGE:
                dismissDialog();
                if(message.getIsSuccess()){
                    List<String> compressPaths = (List<String>) message.getObj();
                    if (compressPaths != null) {
                        for (String path : compressPaths) {
                            // Each compressed path is inserted before the trailing element, in the
                            // order the task returned them.
                            mSuperPhotoBean.picCompressPaths.add(mSuperPhotoBean.picCompressPaths.size() - 1,path);
                        }
                    }
                    // compressPaths may be null here if the task reported success without a list.
                    onImageCompressed(compressPaths);
                }else{
                    //压缩失败 添加原图
                    List<String> compressPaths = new ArrayList<>();

                    // The number of originals that still have no compressed counterpart.
                    int compressSize = mSuperPhotoBean.picPaths.size() - mSuperPhotoBean.picCompressPaths.size();
                    int sourceSize = mSuperPhotoBean.picCompressPaths.size();

                    if(compressSize>0){
                        // With picPaths [a, b, c, X] and picCompressPaths [a', X], i runs 1..2 and
                        // inserts b then c, giving [a', b, c, X]. Originals stand in for the
                        // failed compressions.
                        for(int i=sourceSize-1;i<mSuperPhotoBean.picPaths.size()-1;i++){
                            mSuperPhotoBean.picCompressPaths.add(i,mSuperPhotoBean.picPaths.get(i));
                            compressPaths.add(mSuperPhotoBean.picPaths.get(i));
                        }
                    }
                    onImageCompressed(compressPaths);
                }
                break;
        }
    }

    /**
     * Called once per compression result, on success or failure, after picCompressPaths has been
     * updated.
     */
    public abstract void onImageCompressed(List<String> compressPaths);
}
