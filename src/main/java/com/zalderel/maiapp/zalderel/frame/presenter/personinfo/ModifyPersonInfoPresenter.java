/*
 * Updates one user profile field per request on the server. Each public method loads one key/value
 * pair into the inherited mParams map and then calls submit, which posts the map and routes the
 * reply to IModifyPersonInfoView. submit reads shared presenter state, so the map must be filled
 * before it runs, and each caller clears the map first so only one field is sent. A reply succeeds
 * only with status true and code 1.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.personinfo;

import android.content.Context;
import android.text.TextUtils;

import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.zalderel.frame.presenter.personinfo.view.IModifyPersonInfoView;
import com.zalderel.maiapp.zalderel.menu.mine.utils.MobileCheckUtils;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

/**
 * description：修改用户信息Presenter
 */
public class ModifyPersonInfoPresenter extends Presenter<IModifyPersonInfoView> {
    private HttpJsonRequest request;
    private MobileCheckUtils mobileCheckUtils;

    public ModifyPersonInfoPresenter(Context context, IModifyPersonInfoView mvpView) {
        super(context, mvpView);
        request = new HttpAppJsonRequest<>(context);
        mobileCheckUtils = new MobileCheckUtils(context);
    }

    /**
     * Posts whatever mParams holds at the moment of the call as JSON, so callers must clear and
     * fill it first.
     */
    private void submit(){
        request.postWithJsonFormat(true)
                .params(mParams)
                .url(HttpConstants.HTTP_MODIFY_USER_INFO())
                .post()
                .callback(new UserCallback(){
                    @Override
                    public void onFailure(ResponseData responseData) {
                        mvpView.onPersonInfoModifyFail(responseData.error_msg);
                    }

                    @Override
                    public void onSuccess(ResponseData responseData) {
                        if(responseData.status && responseData.code == 1){
                            mvpView.onPersonInfoModifySuccess();
                        }
                        else{
                            mvpView.onPersonInfoModifyFail(responseData.error_msg);
                        }
                    }
                })
                .commitAsync();
    }

    public void modifyAvatar(String url){
        getmParams().clear();
        put("head_img", url);
        submit();
    }

    public void modifyNickname(String nickname){
        getmParams().clear();
        put("nick_name", nickname);
        submit();
    }

    /**
     * General form of the two methods above. An empty or null key, or a null value, shows a toast
     * and sends nothing. An empty-string value is still sent, e.g. key "k" with value "" posts k
     * as an empty string.
     */
    public void modifyInfo(String key, String value) {
        if (TextUtils.isEmpty(key) || value == null) {
            ToastUtil.makeToast(mContext, "参数不能为空");
            return;
        }
        getmParams().clear();
        put(key, value);
        submit();
    }
}
