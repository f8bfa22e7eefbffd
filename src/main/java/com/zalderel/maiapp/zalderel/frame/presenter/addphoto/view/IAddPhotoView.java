/*
 * Callbacks that tell a view whether an image upload succeeded, passing a list of strings on
 * success.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.addphoto.view;

import java.util.List;

/**
 * 拍照，相册上传
 */
public interface IAddPhotoView {

    void updateImageSuccess(List<String> list);

    void updateImageFailure();

}
