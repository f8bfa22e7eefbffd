/*
 * Shows the image strings passed in the "imglist" extra, starting at the "position" extra (default
 * 0). Each entry is turned into a URL sized to the screen width and height. MyOverlayView shows
 * the page count and is updated as the user swipes. Since the base class creates the overlay
 * before parsing data, the total page count is set in parseData, once both exist.
 */
package com.zalderel.maiapp.zalderel.business.photovideo.photo;

import android.view.ViewGroup;

import com.zalderel.maiapp.zalderel.frame.utils.QiniuImageUtil;
import com.zalderel.maiapp.zalderel.frame.view.imageviewer.ImageViewer;
import com.zalderel.maiapp.zalderel.frame.view.imageviewer.custom.MyOverlayView;
import com.zalderel.maiapp.middlelib.constants.DeviceInfo;

import java.util.List;

public class PhotoImageViewerActivity extends PhotoBaseActivity<String> {

    public static final String INTENT_KEY_IMAGE_START_POSITION = "position";
    public static final String INTENT_KEY_IMAGE_LIST = "imglist";

    private int mStartPosition = 0;
    private List<String> mDataList;

    private MyOverlayView myOverlayView;

    @Override
    public List<String> parseData() {

        // Null when the extra is missing, which makes the base class skip building the viewer.
        mDataList = (List<String>) getIntent().getSerializableExtra(INTENT_KEY_IMAGE_LIST);

        // The overlay already exists here because createOverlayView ran first.
        if(mDataList != null && myOverlayView!=null){
            myOverlayView.setTotalPage(mDataList.size());
        }

        return mDataList;
    }

    @Override
    public void setBuilderAttr(ImageViewer.Builder builder) {
        if (getIntent() != null) {
            mStartPosition = getIntent().getIntExtra(INTENT_KEY_IMAGE_START_POSITION, 0);
        }
        builder.setStartPosition(mStartPosition);
    }

    @Override
    public ViewGroup createOverlayView() {
        myOverlayView = new MyOverlayView(this);
        // mDataList is still null on the base-class path, so this branch sets nothing there.
        if(mDataList != null){
            myOverlayView.setTotalPage(mDataList.size());
        }
        return myOverlayView;
    }

    @Override
    public String format(String entity) {
        return QiniuImageUtil.getImageUrlString(entity, DeviceInfo.WIDTHPIXELS, DeviceInfo.HEIGHTPIXELS);
    }

    @Override
    public void onImageChange(int position) {
        // Relies on createOverlayView having run, which initWidget does before any image change
        // can fire.
        myOverlayView.setCurrentPage(position);
    }
}
