/*
 * Callback contract for receiving lists of SeriesBean grouped by string key, or an error message.
 */
package com.zalderel.maiapp.zalderel.frame.presenter.brand.view;

import com.zalderel.maiapp.zalderel.frame.bean.brand.SeriesBean;

import java.util.HashMap;
import java.util.List;

public interface IBrandSeriesView {
    void onSeriesGet(HashMap<String, List<SeriesBean>> seriesList);
    void onSeriesGetFail(String error);
}
