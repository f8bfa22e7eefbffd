/*
 * Callbacks that receive the fetched Qiniu token bean, which may be null, or a failure message.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.addphoto.view;

import com.zalderel.maiapp.zalderel.frame.block.QiniuCloudBlock;

public interface IQiniuTokenView {
    void onQiniuTokenGet(QiniuCloudBlock.QiniuTokenBean bean);
    void onQiniuTokenGetFail(String error_no);
}
