/*
 * Loads a paged list of T with JSON POST requests and drives an IMoreListMvpView through refresh
 * and load-more. mCurrentPage is the page to request next: a refresh resets it to 1, and a
 * successful response that is not the last page advances it by one. Each response object holds a
 * "list" array plus optional "page_total" and "totalpage" counts that decide whether more pages
 * remain. Page 1 results replace the view's data and page 1 errors go to loadError, while later
 * pages append and report errors through loadMoreError. The callbacks read mCurrentPage when the
 * response arrives, not when the request was sent.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.common;

import android.content.Context;

import com.zalderel.maiapp.zalderel.frame.http.HttpAppJsonRequest;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.IMoreListMvpView;
import com.zalderel.maiapp.middlelib.presenters.Presenter;
import com.zalderel.maiapp.middlelib.utils.JsonUtil;
import com.zalderel.maiapp.middlelib.utils.LogUtil;
import com.zalderel.maiapp.networklib.assist.ResponseData;
import com.zalderel.maiapp.networklib.assist.UserCallback;
import com.zalderel.maiapp.networklib.request.HttpJsonRequest;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数据展示Presenter
 */
public abstract class JsonMoreListPresenter<T> extends Presenter<IMoreListMvpView<T>> {

    protected HttpJsonRequest mRequest;
    /**
     * The page number sent in the next request; it starts at 1 and changes only on a refresh or
     * after a successful non-final response.
     */
    private int mCurrentPage = 1;

    public JsonMoreListPresenter(Context context, IMoreListMvpView<T> mvpView) {
        super(context, mvpView);
        mRequest = new HttpAppJsonRequest<>(mContext);
    }

    /**
     * Rebuilds the parameter map on every call, so values added earlier with putParam are dropped.
     * "page" is put before params is merged, so a "page" key in params overrides it: with
     * mCurrentPage 3 and params {"page":1}, page 1 is sent while the callbacks still treat the
     * response as page 3.
     */
    public void getData(boolean isRefresh, String url, HashMap<String, Object> params) {
        // A null url returns before the page is reset and before any callback.
        if (url == null) {
            return;
        }

        if (isRefresh) {
            mCurrentPage = 1;
        }

        mRequest.url(url);
        getmParams().clear();
        put("page", mCurrentPage);
        if (params != null) {
            getmParams().putAll(params);
        }
        mRequest.params(mParams);
        getData();
    }

    private void getData() {
        mRequest
                .postWithJsonFormat(true)
                .post()
                .callback(new UserCallback() {

                    @Override
                    public void onFailure(ResponseData request) {
                        // refreshComplete runs on every response, failed or not, before the
                        // page-specific handling.
                        mvpView.refreshComplete();
                        // Page 1 means a refresh or first load, so its failure is a full load
                        // error; any later page is a load-more failure.
                        if (mCurrentPage == 1) {
                            mvpView.loadError(request.error_msg);
                        } else {
                            mvpView.loadMoreError(request.error_msg);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseData request) {
                        mvpView.refreshComplete();
                        if (request.status && request.code == 1) {
                            // Fixed before parsing: page 1 results replace the list through
                            // setData, and later pages are appended through addData.
                            boolean isRefresh = (mCurrentPage == 1) ? true : false;
                            boolean isNoData = false;
                            // Null data counts as no more data: neither setData nor addData is
                            // called, and loadMoreComplete(true) is sent.
                            if (request.data == null) {
                                isNoData = true;
                            } else {

                                // Both counts default to 0 and stay 0 when a key is missing or
                                // parsing fails.
                                int totalPageSelf = 0;
                                int totalPageAll = 0;

                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(((String) request.data));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    if (jsonObject != null) {
                                        if (jsonObject.has("page_total")) {
                                            totalPageSelf = jsonObject.getInt("page_total");
                                        }
                                        if (jsonObject.has("totalpage")) {
                                            totalPageAll = jsonObject.getInt("totalpage");
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // How the isNoData test below works: with page_total 3 and
                                // totalpage 0, page 2 gives false and the page advances to 3,
                                // while page 3 gives true. If both counts are 0, even page 1 is
                                // treated as the last page.
                                LogUtil.makeLog(JsonMoreListPresenter.class.getSimpleName(),
                                        "========totalpage:" + totalPageAll + " " +
                                                "page_total:"+totalPageSelf +" "+
                                                "currentPage:" + mCurrentPage);

                                // last page reached or no paging info returned
                                isNoData = (totalPageSelf == 0 && totalPageAll == 0) ||
                                        (mCurrentPage > 0 && mCurrentPage == totalPageSelf) ||
                                        (mCurrentPage > 0 && mCurrentPage == totalPageAll);

                                // A missing "list" key or a parse error leaves list null, and null
                                // is still passed to setData or addData; this exception is
                                // swallowed without being printed.
                                List<T> list = null;
                                try {
                                    if (jsonObject!= null && jsonObject.has("list")) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                                        list = JsonUtil.parseList(jsonArray.toString(), getTClass());
                                    }
                                } catch (Exception e) {

                                }
                                if (isRefresh) {
                                    mvpView.setData(list);
                                } else {
                                    mvpView.addData(list);
                                }
                            }
                            // mCurrentPage advances only when more pages remain, so the next
                            // non-refresh getData asks for the following page. After the last page
                            // it stays where it is, and loadMoreComplete(true) marks the end.
                            if (isNoData) {
                                mvpView.loadMoreComplete(true);
                            } else {
                                mvpView.loadMoreComplete(false);
                                mCurrentPage++;
                            }
                        } else {
                            // A rejected response (status false or code not 1) is routed like a
                            // transport failure; refreshComplete has already run above.
                            if (mCurrentPage == 1) {
                                mvpView.loadError(request.error_msg);
                            } else {
                                mvpView.loadMoreError(request.error_msg);
                            }
                        }
                    }
                })
                .commitAsync();
    }

    /**
     * The runtime class must directly extend JsonMoreListPresenter with a concrete type argument;
     * otherwise the casts throw ClassCastException.
     */
    private Class<T> getTClass() {
        return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /**
     * Keys cleared here do not matter to getData(boolean, String, HashMap), which clears the map
     * itself before each request.
     */
    public void clearParams() {
        getmParams().clear();
    }

    public void putParam(String key, Object value) {
        put(key, value);
    }
}
