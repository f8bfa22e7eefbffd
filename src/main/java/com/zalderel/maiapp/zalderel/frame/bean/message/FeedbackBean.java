/*
 * Collects one feedback: the goods it concerns, the chosen photos and, after upload, each
 * picture's URL and file name in two lists that start empty.
 */
package com.zalderel.maiapp.zalderel.frame.bean.message;

import com.zalderel.maiapp.zalderel.frame.bean.photo.UploadPhotoBaseBean;
import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线反馈内容：商品id、所选照片，以及已上传到七牛的图片url和文件名
 */
public class FeedbackBean extends BaseBean {
    public String goods_id;
    public UploadPhotoBaseBean photoBean = new UploadPhotoBaseBean();
    public List<String> picNetUrls = new ArrayList<>();
    public List<String> picNetNameUrls = new ArrayList<>();

    /**
     * 清除已上传的图片url和文件名
     */
    public void clearNetUrl() {
        // Both lists are cleared together, so neither keeps entries the other has dropped.
        picNetUrls.clear();
        picNetNameUrls.clear();
    }
}
