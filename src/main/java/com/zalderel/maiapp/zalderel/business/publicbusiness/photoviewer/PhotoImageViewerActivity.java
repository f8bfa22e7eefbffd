/*
 * Shows full-size images from a URL list passed in the intent, starting at a given position. The
 * page indicator's total is set both when the list loads and when the indicator is created, so it
 * is correct whichever of these the base class calls first. Each URL is resized to the screen
 * dimensions before display.
 */
package com.zalderel.maiapp.zalderel.business.publicbusiness.photoviewer;

import android.view.ViewGroup;

import com.zalderel.maiapp.zalderel.frame.utils.ImageUrlUtils;
import com.zalderel.maiapp.zalderel.frame.view.imageviewer.ImageViewer;
import com.zalderel.maiapp.zalderel.frame.view.imageviewer.custom.ImageViewerPageIndicator;
import com.zs.middlelib.frame.constants.ScreenConstants;

import java.util.List;

/**
 * Description:查看图片大图（在引用该页面时必须添加intent参数：查看图片的路径列表和当前位置）
 */

public class PhotoImageViewerActivity extends BaseImageViewerActivity {

    /**
     * EXTRA_IMAGE_LIST：图片路径列表的传参key
     */
    public static final String EXTRA_IMAGE_LIST = "imglist";

    /**
     * EXTRA_POSITION：图片当前位置的传参key
     */
    public static final String EXTRA_POSITION = "position";

    private List<String> imageUrls;
    private ImageViewerPageIndicator pageIndicator;
    private int currentPosition = 0;

    @Override
    public String format(Object res) {
        // The cast assumes each resource is a String URL, and any other type throws
        // ClassCastException.
        return buildImageUrl((String) res);
    }

    @Override
    protected void initViewer(ImageViewer.ImageViewerCallback callback) {
        if (getIntent() != null) {
            // If the extra is missing, the viewer starts at 0, the first image.
            currentPosition = getIntent().getIntExtra(EXTRA_POSITION, 0);
        }
        callback.setStartPosition(currentPosition);
    }

    @Override
    protected List<String> loadImageUrls() {
        // The extra must have been put as a Serializable list such as an ArrayList. A missing
        // extra gives null.
        imageUrls = (List<String>) getIntent().getSerializableExtra(EXTRA_IMAGE_LIST);
        if (imageUrls != null && pageIndicator != null) {
            pageIndicator.setTotalPage(imageUrls.size());
        }
        return imageUrls;
    }

    public String buildImageUrl(String imgUrl) {
        return ImageUrlUtils.getSizedUrl(imgUrl, ScreenConstants.SCREEN_WIDTH, ScreenConstants.SCREEN_HEIGHT);
    }

    @Override
    protected ViewGroup createPageIndicator() {
        pageIndicator = new ImageViewerPageIndicator(this);
        if (imageUrls != null) {
            pageIndicator.setTotalPage(imageUrls.size());
        }
        return pageIndicator;
    }

    @Override
    public void onImageChange(int position) {
        // This relies on createPageIndicator having already run. Otherwise pageIndicator is null.
        pageIndicator.setCurrentPage(position);
    }
}
