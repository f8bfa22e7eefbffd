package com.zalderel.maiapp.middlelib.utils.imageloader;

import com.lzy.imagepicker.ImagePicker;

/**
 * Sets up the image picker before its grid opens.
 */
public class ImageLoaderHelper {

    /** One picture at most picks a single image; more allows choosing up to the limit. */
    public static void setImageLoaderDefParamers(int limit) {
        ImagePicker picker = ImagePicker.getInstance();
        // A limit of 0 or 1 turns multi-select off; the limit is stored either way.
        picker.setMultiMode(limit > 1);
        picker.setSelectLimit(limit);
    }
}
