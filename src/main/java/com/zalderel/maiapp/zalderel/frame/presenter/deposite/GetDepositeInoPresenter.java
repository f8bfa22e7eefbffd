/*
 * Fetches the current user's deposit status with one asynchronous JSON POST and reports the result
 * to an IGetDepositeInfoView. The response is parsed into the nested MyDeposite wrapper, and its
 * item is handed to the view on success.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.deposite;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.bean.deposite.MyDepositeBean;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.zalderel.frame.presenter.deposite.view.IGetDepositeInfoView;
import com.zalderel.maiapp.middlelib.base.bean.BaseBean;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

/**
 * 用于获取保证金状态信息
 *
 */
public class GetDepositeInoPresenter extends Presenter<IGetDepositeInfoView> {

    private HttpJsonRequest request;

    /**
     * The request object is built once here from mContext and reused by every getMyDepositeInfo
     * call.
     */
    public GetDepositeInoPresenter(Context context, IGetDepositeInfoView mvpView) {
        super(context, mvpView);
        this.request = new HttpAppJsonRequest(mContext);
    }

    public void getMyDepositeInfo(){
        request.postWithJsonFormat(true).clazz(GetDepositeInoPresenter.MyDeposite.class).
                url(HttpConstants.HTTP_GET_MY_DEPOSITE_INFO()).post().callback(new
                UserCallback() {
            @Override
            public void onFailure(ResponseData responseData) {
                mvpView.onMyDepositeGetFail(responseData.error_msg);
            }

            @Override
            public void onSuccess(ResponseData responseData) {
                // Success needs status true, code 1 and a non-null payload; any other combination
                // falls through to onMyDepositeGetFail with the server's error_msg.
                if (responseData.status && responseData.code == 1){
                    if(responseData.data != null){
                        GetDepositeInoPresenter.MyDeposite myDeposite= (GetDepositeInoPresenter.MyDeposite) responseData.data;
                        mvpView.onMyDepositeGet(myDeposite.item);
                        // The return stops the fail callback below from also firing after the
                        // record has been delivered.
                        return;
                    }
                }
                mvpView.onMyDepositeGetFail(responseData.error_msg);
            }
        }).commitAsync();
    }

    /**
     * Wrapper that matches the response shape; it is the parse target passed to clazz, and the
     * view receives only its item.
     */
    public static class MyDeposite extends BaseBean{

        MyDepositeBean item;

    }
}
