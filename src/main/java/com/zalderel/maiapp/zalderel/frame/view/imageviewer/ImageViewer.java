/*
 * build hands the Builder to the constructor, which pushes each option into a new ImageViewerView.
 * It then turns every item into a URL string and passes the array and the start position to
 * setUrls as the last step. That order matters because setUrls calls the image-change listener for
 * the opening page, so the listener must already be set. The class only builds the view; callers
 * get it from getImageViewerView.
 */
package com.zalderel.maiapp.zalderel.frame.view.imageviewer;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * A full-screen pager of images built from a list of items: each item is turned into an image URL
 * by a Formatter (or its toString), shown in an ImageViewerView with an optional overlay, page
 * changes reported, and a vertical swipe dismissing it when allowed.
 */
public class ImageViewer<T> {

    /** Turns one item into the URL of its image. */
    public interface Formatter<T> {
        /**
         * May return null; ImageViewerView leaves a page with a null URL empty.
         */
        String format(T t);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public interface OnImageChangeListener {
        void onImageChange(int position);
    }

    /**
     * Created once, in the constructor.
     */
    private final ImageViewerView mView;

    private ImageViewer(Builder<T> builder) {
        mView = new ImageViewerView(builder.context);
        mView.setBackgroundColor(builder.backgroundColor);
        mView.setSwipeToDismissAllowed(builder.swipeToDismiss);
        mView.setZoomingAllowed(builder.zooming);
        mView.setOnDismissListener(builder.onDismissListener);
        mView.setImageChangeListener(builder.imageChangeListener);
        mView.setOverlayView(builder.overlayView);
        // Needs a non-null data list; one URL slot is made per item.
        String[] urls = new String[builder.data.size()];
        for (int i = 0; i < urls.length; i++) {
            T item = builder.data.get(i);
            // The formatter takes precedence; without one, toString is used, and a null item gives
            // a null URL.
            urls[i] = builder.formatter != null ? builder.formatter.format(item) : (item == null ? null : item.toString());
        }
        // Done last because setUrls calls the image-change listener, which was set just above.
        mView.setUrls(urls, builder.startPosition);
    }

    public ImageViewerView getImageViewerView() {
        return mView;
    }

    public static class Builder<T> {
        private final Context context;
        private final List<T> data;
        /**
         * Defaults to 0; setUrls ignores an out-of-range value, so the pager stays on page 0.
         */
        private int startPosition;
        private Formatter<T> formatter;
        private OnDismissListener onDismissListener;
        private OnImageChangeListener imageChangeListener;
        private boolean swipeToDismiss = true;
        private boolean zooming = true;
        /**
         * Opaque black by default.
         */
        private int backgroundColor = 0xff000000;
        /**
         * Null means no overlay is added.
         */
        private View overlayView;

        public Builder(Context context, List<T> data) {
            this.context = context;
            this.data = data;
        }

        public Builder<T> setStartPosition(int position) {
            this.startPosition = position;
            return this;
        }

        public Builder<T> setFormatter(Formatter<T> formatter) {
            this.formatter = formatter;
            return this;
        }

        public Builder<T> setOnDismissListener(OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public Builder<T> setImageChangeListener(OnImageChangeListener listener) {
            this.imageChangeListener = listener;
            return this;
        }

        public Builder<T> allowSwipeToDismiss(boolean allow) {
            this.swipeToDismiss = allow;
            return this;
        }

        public Builder<T> allowZooming(boolean allow) {
            this.zooming = allow;
            return this;
        }

        public Builder<T> setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder<T> setOverlayView(View view) {
            this.overlayView = view;
            return this;
        }

        public ImageViewer<T> build() {
            return new ImageViewer<>(this);
        }
    }
}
