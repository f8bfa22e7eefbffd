/*
 * Fetches an upload token for Qiniu cloud storage and reports it to an IQiniuTokenView.
 * getQiniuToken sends a JSON POST with no parameters, asynchronously, and the reply is parsed into
 * QiniuTokenBean. The callbacks then pass the view either the bean, which may be null, or an error
 * message.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.addphoto;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.block.QiniuCloudBlock;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.zalderel.frame.presenter.addphoto.view.IQiniuTokenView;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;

public class GetQiNiuTokenPresenter extends Presenter<IQiniuTokenView> {

    /**
     * One request object is created per presenter and reused by each call to getQiniuToken.
     */
    HttpAppJsonRequest request = new HttpAppJsonRequest<QiniuCloudBlock.QiniuTokenBean>(mContext);

    public GetQiNiuTokenPresenter(Context context, IQiniuTokenView mvp) {
        super(context, mvp);
    }


    public void getQiniuToken() {
        request.postWithJsonFormat(true)
                .clazz(QiniuCloudBlock.QiniuTokenBean.class)
                .url(HttpConstants.HTTP_GET_QINIU_TOKEN_URL())
                .post()
                .callback(new UserCallback() {
                    @Override
                    public void onSuccess(ResponseData rspData) {
                        // Success needs both a true status and a code of 1; a true status with any
                        // other code goes to onQiniuTokenGetFail with the server's error_msg.
                        if (rspData.status && rspData.code == 1) {
                            if( rspData.data != null) {
                                QiniuCloudBlock.QiniuTokenBean bean = (QiniuCloudBlock.QiniuTokenBean) rspData.data;
                                mvpView.onQiniuTokenGet(bean);
                            }else {
                                // A successful reply without a data body still counts as success,
                                // so the view must accept a null bean.
                                mvpView.onQiniuTokenGet(null);
                            }
                        } else {
                            mvpView.onQiniuTokenGetFail(rspData.error_msg);
                        }

                    }

                    @Override
                    public void onFailure(ResponseData rspData) {
                        mvpView.onQiniuTokenGetFail(rspData.error_msg);
                    }
                }).commitAsync();
    }
}
