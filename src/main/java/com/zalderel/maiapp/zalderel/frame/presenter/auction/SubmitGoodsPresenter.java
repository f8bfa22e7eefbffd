/*
 * Sends a goods submission that the caller has built and reports either the new item's id or an
 * error message to the view. The reply is parsed into the nested bean, which holds only that id.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.auction;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.zalderel.frame.presenter.auction.view.ISubmitGoodsView;
import com.zalderel.maiapp.middlelib.base.bean.BaseBean;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

import java.util.HashMap;

public class SubmitGoodsPresenter extends Presenter<ISubmitGoodsView> {

    HttpJsonRequest request = new HttpAppJsonRequest<>(mContext);

    public SubmitGoodsPresenter(Context context, ISubmitGoodsView mvpView) {
        super(context, mvpView);
    }

    /**
     * The caller's map is sent exactly as given; unlike the brand, series and auction presenters,
     * this method does not clear or use the shared parameter map.
     */
    public void submit(HashMap<String, Object> param){


        request.postWithJsonFormat(true).clazz(GoodsSubmitBean.class).url(HttpConstants.HTTP_SUBMIT_GOODS_URL())
                .post().params(param).callback(new UserCallback() {

                    @Override
                    public void onFailure(ResponseData responseData) {
                        mvpView.onGoodsSubmitFail(responseData.error_msg);
                    }

                    @Override
                    public void onSuccess(ResponseData responseData) {
                        // Success needs status true, code 1 and a non-null body; an accepted
                        // status with an empty body is still reported as a failure, carrying
                        // whatever error message came back.
                        if (responseData.status && responseData.code == 1){
                            if (responseData.data != null){
                                GoodsSubmitBean data = (GoodsSubmitBean) responseData.data;
                                mvpView.onGoodsSubmitSuccess(data.id);
                            } else {
                                mvpView.onGoodsSubmitFail(responseData.error_msg);
                            }
                        } else {
                            mvpView.onGoodsSubmitFail(responseData.error_msg);
                        }
                    }

                }).commitAsync();

    }




     /**
      * Parsed reply body of a submission; its id is the value passed to onGoodsSubmitSuccess.
      */
     public static class GoodsSubmitBean extends BaseBean {
        public String id;
    }

}
