/*
 * Basic view callbacks for showing and hiding a loading dialog and reporting errors.
 */
package com.zs.middlelib.frame.presenters;

public interface MvpView {

	void showDialog();

	void loadError(String type, String messg);

	void dismissDialog();
}
