package com.zalderel.maiapp.zalderel.frame.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zalderel.maiapp.middlelib.utils.DensityUtil;
import com.zalderel.maiapp.zalderel.frame.application.HmApplication;

import java.util.LinkedList;
import java.util.List;

public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {
	private final List<SoftKeyboardStateListener> listeners = new LinkedList<SoftKeyboardStateListener>();
	private final View activityRootView;
	private int lastSoftKeyboardHeightInPx;
	private boolean isSoftKeyboardOpened;

	/**
	 * Registers itself on the view tree at once; onGlobalLayout runs on each layout pass until it
	 * is removed.
	 */
	public SoftKeyboardStateHelper(View activityRootView) {
		this(activityRootView, false);
	}

	/**
	 * Pass true when the keyboard is already showing at creation, so the first layout is not
	 * reported as an opening.
	 */
	public SoftKeyboardStateHelper(View activityRootView, boolean isSoftKeyboardOpened) {
		this.activityRootView = activityRootView;
		this.isSoftKeyboardOpened = isSoftKeyboardOpened;
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override @SuppressWarnings("deprecation")
	public void onGlobalLayout() {

		final Rect r = new Rect();
		//r will be populated with the coordinates of your view that area still visible.
		activityRootView.getWindowVisibleDisplayFrame(r);

		// Height the visible window frame lacks compared with the root view, in pixels; with no
		// keyboard this is roughly the system bars only.
		final int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
		// Opening and closing are both tested against 100 dp converted to pixels.
		if (!isSoftKeyboardOpened && heightDiff > DensityUtil.dip2px(HmApplication.getContext(), 100)) { // if more than 100 dp, its probably a keyboard...
			isSoftKeyboardOpened = true;
			notifyOnSoftKeyboardOpened(heightDiff);
		} else if (isSoftKeyboardOpened && heightDiff < DensityUtil.dip2px(HmApplication.getContext(), 100)) {
			isSoftKeyboardOpened = false;
			notifyOnSoftKeyboardClosed();
		}

	}

	/**
	 * Setting the state by hand does not notify listeners; it only changes which transition the
	 * next layout pass can report.
	 */
	public void setIsSoftKeyboardOpened(boolean isSoftKeyboardOpened) {
		this.isSoftKeyboardOpened = isSoftKeyboardOpened;
	}

	public boolean isSoftKeyboardOpened() {
		return isSoftKeyboardOpened;
	}

	/**
	 * Get the last soft keyboard's height that we got from heuristics in onGlobalLayout method
	 * (can be not accurate...)
	 * @return last soft keyboard's height from heuristics in onGlobalLayout method
	 */
	public int getLastSoftKeyboardHeightInPx() {
		return lastSoftKeyboardHeightInPx;
	}

	public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
		listeners.add(listener);
	}

	public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
		listeners.remove(listener);
	}

	/**
	 * The height is stored before listeners run, so a listener can read it back through the
	 * getter.
	 */
	private void notifyOnSoftKeyboardOpened(int keyboardHeightInPx) {
		this.lastSoftKeyboardHeightInPx = keyboardHeightInPx;

		for (SoftKeyboardStateListener listener : listeners) {
			if (listener != null) {
				listener.onSoftKeyboardOpened(keyboardHeightInPx);
			}
		}
	}

	private void notifyOnSoftKeyboardClosed() {
		for (SoftKeyboardStateListener listener : listeners) {
			if (listener != null) {
				listener.onSoftKeyboardClosed();
			}
		}
	}

	public interface SoftKeyboardStateListener {
		void onSoftKeyboardOpened(int keyboardHeightInPx);
		void onSoftKeyboardClosed();
	}
}
