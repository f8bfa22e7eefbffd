/*
 * Callbacks a presenter uses to drive a paged list: refresh, load more, and their errors.
 */
package com.zs.middlelib.frame.presenters;

import java.util.List;

public interface IListMvpView<T> {

	void refreshComplete();

	void loadError();

	void setData(List<T> data);

	void addData(List<T> data);

	void loadMoreComplete(boolean noMoreData);

	void loadMoreError();

}
