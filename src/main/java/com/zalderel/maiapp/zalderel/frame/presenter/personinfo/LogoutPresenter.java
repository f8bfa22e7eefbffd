/*
 * Posts to the HTTP_DELETE_ACCOUNT_URL endpoint and reports the outcome to an ILogoutView. The
 * request object is created once in the constructor and reused, and this presenter attaches no
 * parameters to it.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.personinfo;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.zalderel.frame.presenter.personinfo.view.ILogoutView;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

/**
 * description：登出账户的presenter
 */
public class LogoutPresenter extends Presenter<ILogoutView> {
    private HttpJsonRequest request;
    public LogoutPresenter(Context context, ILogoutView mvpView) {
        super(context, mvpView);
        request = new HttpAppJsonRequest<>(context);
    }

    /**
     * Success requires status true and code 1 in the reply. Otherwise, including a non-matching
     * reply delivered to onSuccess, onLogoutFailure receives error_msg.
     */
    public void logout(){
        request.postWithJsonFormat(true)
                .url(HttpConstants.HTTP_DELETE_ACCOUNT_URL())
                .post()
                .callback(new UserCallback() {
                    @Override
                    public void onFailure(ResponseData responseData) {
                        mvpView.onLogoutFailure(responseData.error_msg);
                    }

                    @Override
                    public void onSuccess(ResponseData responseData) {
                        if(responseData.status && responseData.code == 1){
                            // The server's error_msg field is what the view receives as its
                            // success message.
                            mvpView.onLogoutSucc(responseData.error_msg);
                        }
                        else{
                            mvpView.onLogoutFailure(responseData.error_msg);
                        }
                    }
                })
                .commitAsync();
    }
}
