/*
 * Base for full-screen image viewer screens. initWidget hides the header and asks the subclass for
 * an overlay view and then the data. It builds an ImageViewer with this activity as formatter,
 * change listener and dismiss listener, and adds the viewer's view to fill fr_content. Because
 * createOverlayView runs before parseData, subclasses must not rely on their data inside
 * createOverlayView. If parseData returns null, no viewer is added and the screen stays empty
 * apart from the layout.
 */
package com.zalderel.maiapp.zalderel.business.photovideo.photo;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.view.imageviewer.ImageViewer;
import com.zalderel.maiapp.zalderel.frame.view.imageviewer.ImageViewerView;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;

import java.util.List;

public abstract class PhotoBaseActivity<T> extends HxV2BaseActivity implements ImageViewer.OnImageChangeListener, ImageViewer.OnDismissListener, ImageViewer.Formatter<T> {

    private ViewGroup overlayView;
    private FrameLayout frameLayout;

    public abstract List<T> parseData();
    public abstract void setBuilderAttr(ImageViewer.Builder builder);
    public abstract ViewGroup createOverlayView();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_base_photo;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        hideHeaderView();

        frameLayout = (FrameLayout) findViewById(R.id.fr_content);
        overlayView = createOverlayView();

        List<T> data = parseData();

        if (data != null) {

            // Defaults: start at index 0, opaque black background, zoom and swipe-to-dismiss
            // enabled.
            ImageViewer.Builder builder = new ImageViewer.Builder<>(mContext,data)
                    .setStartPosition(0)
                    .setOverlayView(overlayView)
                    .setBackgroundColor(0xff000000)
                    .allowZooming(true)
                    .setImageChangeListener(this)
                    .setOnDismissListener(this)
                    .setFormatter(this)
                    .allowSwipeToDismiss(true);

            // Runs after the defaults, so any value the subclass sets here replaces them.
            setBuilderAttr(builder);

            ImageViewer imageViewer = builder.build();
            ImageViewerView imageViewerView = imageViewer.getImageViewerView();
            frameLayout.addView(imageViewerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 滑动关闭页面
     */
    @Override
    public void onDismiss() {
        // A swipe-dismiss in the viewer closes the whole activity.
        finish();
    }
}
