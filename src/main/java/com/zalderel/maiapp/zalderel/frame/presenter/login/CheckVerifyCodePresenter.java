/*
 * Checks an SMS verification code with the server for one of three flows. On success it hands the
 * view the rand_string from the response, which RegisterPresenter and RetrievePwPresenter later
 * send under the same key.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.login;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.bean.login.RandStringBean;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IVerifyCodeCheckView;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

/**
 * <p/>验证码检验类</p>
 * <p/>
 */
public class CheckVerifyCodePresenter extends Presenter<IVerifyCodeCheckView> {

    /**
     * Values for the from argument of checkVerifyCode, sent as the model parameter to choose the
     * flow: password retrieval, registration or phone change.
     */
    public static final String VERIFY_CODE_MODEL_RETRIEVE_PASSWORD = "1";
    public static final String VERIFY_CODE_MODEL_REGISTER = "2";
    public static final String VERIFY_CODE_MODEL_CHANGE_PHONE = "4";


    private HttpJsonRequest request;

    public CheckVerifyCodePresenter(Context context, IVerifyCodeCheckView view) {
        super(context, view);
        request = new HttpAppJsonRequest(mContext);
    }


    /**
     * @param phoneNum
     * @param verifyCode
     * @param from       验证短信 1忘记密码修改密码 2 注册接口 4 换绑手机号
     */
    public void checkVerifyCode(String phoneNum, String verifyCode, String from) {
        getmParams().clear();
        // The country calling code is fixed at 86, so only numbers under that code can be checked
        // here.
        put("code", "86");//国际区号
        put("model", from);//来源
        put("mobile", phoneNum);//手机号
        put("verifycode", verifyCode);//验证码
        request.postWithJsonFormat(true)
                .params(mParams)
                .clazz(RandStringBean.class)
                .post()
                .url(HttpConstants.HTTP_REGISTER_VERIFY_SMS_CODE())
                .callback(new UserCallback() {
                    @Override
                    public void onSuccess(ResponseData data) {
                        // Only status true together with code 1 counts as a correct code.
                        // Everything else, including a request-layer failure, goes to
                        // onVerifyCodeWrong with error_msg.
                        if (data.status && data.code == 1) {
                            RandStringBean bean = (RandStringBean) data.data;
                            if (bean == null) {
                                // A correct code with no parsed body passes null, so callers must
                                // cope with a missing rand_string.
                                mvpView.onVerifyCodeCorrect(null);
                            } else {
                                mvpView.onVerifyCodeCorrect(bean.rand_string);
                            }
                        } else {
                            mvpView.onVerifyCodeWrong(data.error_msg);
                        }
                    }

                    @Override
                    public void onFailure(ResponseData data) {
                        mvpView.onVerifyCodeWrong(data.error_msg);
                    }
                })
                .commitAsync();
    }
}
