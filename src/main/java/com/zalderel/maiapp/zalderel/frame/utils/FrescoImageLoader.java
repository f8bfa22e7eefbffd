/*
 * Loads a local file into a SimpleDraweeView through Fresco, optionally downsampling it at decode
 * time. displayImage sets the given drawable as both placeholder and failure image on the view. It
 * then builds a file-scheme ImageRequest with auto-rotation and optional resize options and
 * installs a new controller on the view. Each instance keeps one DraweeHolder, created lazily by
 * init. loadResource separately turns an Android resource id into a res-scheme URI.
 */
package com.zalderel.maiapp.zalderel.frame.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zalderel.maiapp.middlelib.utils.ImageUtil;

/**
 * class 说明 :Fresco图片加载类
 *
 */
public class FrescoImageLoader {
    /**
     * Its hierarchy uses the drawable from the first displayImage call as placeholder and failure
     * image, whatever later calls pass.
     */
    private DraweeHolder<GenericDraweeHierarchy> draweeHolder;

    /**
     * 加载图片时对加载的图片进行缩放，减少内存消耗
     */
    public void displayImage(Context context ,SimpleDraweeView simpleDraweeView, String url, Drawable resId) {
        // Default path: resizing is on and both bounds are ImageUtil.sScreenWidth_3_0.
        displayImage(context ,simpleDraweeView, url, resId ,true, ImageUtil.sScreenWidth_3_0,ImageUtil.sScreenWidth_3_0);
    }

    public void displayImage(Context context ,SimpleDraweeView simpleDraweeView, String url, Drawable resId ,boolean isResize ,int width ,int heigth) {
        // The holder is only built on the first call; the view's own hierarchy gets the placeholder
        // and failure drawable of each call.
        init(context ,resId);
        simpleDraweeView.getHierarchy().setPlaceholderImage(resId);
        simpleDraweeView.getHierarchy().setFailureImage(resId);
        // url is used as the path of a file-scheme URI, so it must be a local file path, not a web
        // address.
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(new Uri.Builder().scheme(UriUtil.LOCAL_FILE_SCHEME)
                .path(
                        url
                )
                .build())
                .setAutoRotateEnabled(true);
        if (isResize){
            // ResizeOptions asks Fresco to decode a smaller bitmap near width by heigth, lowering
            // memory use; without it the full-size image is decoded.
            builder.setResizeOptions(new ResizeOptions(width, heigth));
        }
        ImageRequest imageRequest = builder.build();
        // Passing the view's current controller lets Fresco reuse it instead of allocating a new
        // one on every call.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(simpleDraweeView.getController())
                .setImageRequest(imageRequest)
                .build();

        simpleDraweeView.setController(controller);
    }
    private void init(Context context ,Drawable resId) {
        if (draweeHolder == null) {
            final Resources res = context.getResources();
            final GenericDraweeHierarchyBuilder builder =
                    new GenericDraweeHierarchyBuilder(res);
            final GenericDraweeHierarchy hierarchy = builder
                    .setPlaceholderImage(resId)
                    .setFailureImage(resId)
                    .build();
            draweeHolder = DraweeHolder.create(hierarchy, context);
        }
    }
    /**
     * The resource id's decimal value becomes the URI path under Fresco's res scheme, so a
     * drawable resource can be given as an image source.
     */
    public static Uri loadResource(int resId) {
        return new Uri.Builder()
                .scheme(UriUtil.LOCAL_RESOURCE_SCHEME) // "res"
                .path(String.valueOf(resId))
                .build();
    }
}
