/*
 * Callback contract that receives BrandBean items both as a map of keyed lists and as one flat
 * list, or an error message.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.brand.view;

import com.zalderel.maiapp.zalderel.frame.bean.brand.BrandBean;

import java.util.HashMap;
import java.util.List;

public interface IChooseBrandView {
    void onGetBrandListSuccess(HashMap<String,List<BrandBean>> brandMap,List<BrandBean> brandList);
    void onGetBrandListError(String error);
}
