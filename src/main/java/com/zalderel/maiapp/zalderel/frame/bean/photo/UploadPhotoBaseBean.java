/*
 * Keeps picked photos as two parallel lists, originals and compressed copies, changed together by
 * clear, init and delLocal.
 */
package com.zalderel.maiapp.zalderel.frame.bean.photo;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class UploadPhotoBaseBean extends BaseBean {
    public List<String> picPaths = new ArrayList<>();// 照片路径（新增按钮，原图，压缩图片，网络图url）
    public List<String> picCompressPaths = new ArrayList<>();// 照片路径（新增按钮，压缩图片，网络图url）

    public void clear() {
        picPaths.clear();
        picCompressPaths.clear();
    }

    /**
     * 初始化，产生“添加”按钮
     */
    public void init() {
        // Each call appends another "addPhoto" marker, so calling init twice without clear leaves
        // two.
        picPaths.add("addPhoto");
        picCompressPaths.add("addPhoto");
    }

    /**
     * 删除本地
     */
    public void delLocal(int positon) {
        // Only the upper bound is checked; a negative positon makes ArrayList.remove throw
        // IndexOutOfBoundsException.
        if (positon < picPaths.size()) {
            picPaths.remove(positon);
        }
        if (positon < picCompressPaths.size()) {
            picCompressPaths.remove(positon);
        }
    }
}
