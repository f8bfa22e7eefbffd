/*
 * Wraps an UploadPhotoBaseBean for local photos and adds two lists for uploaded images.
 */
package com.zalderel.maiapp.zalderel.frame.bean.photo;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片
 */

public class UploadPhotoBean extends BaseBean {
    public UploadPhotoBaseBean photoBean = new UploadPhotoBaseBean();
    public List<String> picNetUrls = new ArrayList<>();// 照片路径（网络图url）
    public List<String> picNetNameUrls = new ArrayList<>();// 照片路径（网络图url）

    /**
     * Leaves photoBean untouched; only the two uploaded-image lists are emptied.
     */
    public void clearNetUrl() {
        picNetNameUrls.clear();
        picNetUrls.clear();
    }

    /**
     * Each list is checked on its own, so with sizes 3 and 2, delNetUrl(2) removes only from
     * picNetNameUrls.
     */
    public void delNetUrl(int positon) {
        if (positon < picNetNameUrls.size()) {
            picNetNameUrls.remove(positon);
        }
        if (positon < picNetUrls.size()) {
            picNetUrls.remove(positon);
        }
    }
}
