/*
 * dispatchTouchEvent sends every touch first to a GestureDetector for the double-tap zoom and then
 * to a swipe-to-dismiss tracker, before the pager sees it. ImagesAdapter tags each
 * SimpleDraweeView with its position, and the double tap and currentScale both find the current
 * page through that tag. Zoom is a plain view scale that toggles between 1 and ZOOM, and while a
 * page is scaled above 1 a vertical drag is not taken as a swipe. During a swipe the pager follows
 * the finger through translationY and snaps back to 0 on release.
 */
package com.zalderel.maiapp.zalderel.frame.view.imageviewer;

import android.content.Context;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The view of an ImageViewer: a pager of Fresco image views over a background colour with the
 * overlay on top. A double tap zooms the current image in and out (when zooming is allowed); a
 * vertical drag of a quarter of the height dismisses the viewer (when swiping is allowed).
 */
public class ImageViewerView extends FrameLayout {

    /**
     * The scale a double tap applies to an unzoomed page.
     */
    private static final float ZOOM = 2f;

    private final ViewPager mPager;
    private final GestureDetector mGestureDetector;
    /**
     * How far the finger must travel before a vertical drag can become a swipe.
     */
    private final int mTouchSlop;
    /**
     * Empty until setUrls runs, so an adapter created before then reports zero pages.
     */
    private String[] mUrls = new String[0];
    private boolean mSwipeToDismiss;
    private boolean mZooming;
    private ImageViewer.OnDismissListener mOnDismissListener;
    private ImageViewer.OnImageChangeListener mImageChangeListener;
    private View mOverlayView;

    /**
     * The finger's position at ACTION_DOWN, which later moves are measured from.
     */
    private float mDownX;
    private float mDownY;
    /**
     * True from the moment a vertical drag is claimed until it ends.
     */
    private boolean mSwiping;

    ImageViewerView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPager = new ViewPager(context);
        mPager.setId(View.generateViewId());
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Reports later page changes; setUrls reports the page the viewer opens on.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mImageChangeListener != null) {
                    mImageChangeListener.onImageChange(position);
                }
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!mZooming) {
                    return false;
                }
                // The current item is autoboxed and matched by equals against the Integer tag set
                // in instantiateItem.
                View current = mPager.findViewWithTag(mPager.getCurrentItem());
                if (current != null) {
                    // Toggles: a page above scale 1 returns to 1, otherwise it is scaled to ZOOM
                    // about its centre.
                    float scale = current.getScaleX() > 1f ? 1f : ZOOM;
                    current.setScaleX(scale);
                    current.setScaleY(scale);
                }
                // The double tap is consumed even if no current page view is found.
                return true;
            }
        });
    }

    void setUrls(String[] urls, int startPosition) {
        mUrls = urls;
        // A new adapter on every call, so the pager rebuilds all its pages.
        mPager.setAdapter(new ImagesAdapter());
        // An out-of-range start is ignored, leaving the pager on page 0.
        if (startPosition >= 0 && startPosition < urls.length) {
            mPager.setCurrentItem(startPosition, false);
        }
        // Reports the page the viewer opens on.
        if (mImageChangeListener != null) {
            mImageChangeListener.onImageChange(mPager.getCurrentItem());
        }
    }

    void setSwipeToDismissAllowed(boolean allowed) {
        mSwipeToDismiss = allowed;
    }

    void setZoomingAllowed(boolean allowed) {
        mZooming = allowed;
    }

    void setOnDismissListener(ImageViewer.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    void setImageChangeListener(ImageViewer.OnImageChangeListener listener) {
        mImageChangeListener = listener;
    }

    void setOverlayView(View overlayView) {
        // Replaces any earlier overlay; adding it after the pager draws it above the pager.
        if (mOverlayView != null) {
            removeView(mOverlayView);
        }
        mOverlayView = overlayView;
        if (overlayView != null) {
            addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event, including those the swipe consumes, so double taps keep
        // working alongside it.
        mGestureDetector.onTouchEvent(ev);
        if (mSwipeToDismiss) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Each new gesture starts unclaimed, from the new down point.
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    mSwiping = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = ev.getY() - mDownY;
                    // Claimed only when vertical movement exceeds both the slop and the horizontal
                    // movement and the page is not zoomed, so horizontal paging still reaches the
                    // pager. Example: slop 24, dy 30 and dx 10 start a swipe.
                    if (!mSwiping && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(ev.getX() - mDownX)
                            && currentScale() <= 1f) {
                        mSwiping = true;
                    }
                    if (mSwiping) {
                        mPager.setTranslationY(dy);
                        // Once swiping, move events stop here and never reach the pager.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mSwiping) {
                        mSwiping = false;
                        // The absolute distance means a drag either up or down can dismiss, e.g.
                        // beyond 500 px on a 2000 px tall view.
                        float moved = Math.abs(ev.getY() - mDownY);
                        // The pager returns to its place before the dismiss listener runs.
                        mPager.setTranslationY(0);
                        if (moved > getHeight() / 4f && mOnDismissListener != null) {
                            mOnDismissListener.onDismiss();
                        }
                        // The up or cancel that ends a swipe is consumed.
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private float currentScale() {
        View current = mPager.findViewWithTag(mPager.getCurrentItem());
        // With no page view found, the scale counts as 1, so swiping stays possible.
        return current == null ? 1f : current.getScaleX();
    }

    private class ImagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new view per page, scaled to fit inside the page without cropping.
            SimpleDraweeView image = new SimpleDraweeView(container.getContext(),
                    new GenericDraweeHierarchyBuilder(getResources())
                            .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                            .build());
            // The position tag that the double tap and currentScale use to find the current page.
            image.setTag(position);
            String url = mUrls[position];
            if (url != null) {
                // A null URL leaves the page blank.
                image.setImageURI(Uri.parse(url));
            }
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removed once the pager drops the page; because instantiateItem makes a new view, any
            // zoom on that page is lost.
            container.removeView((View) object);
        }
    }
}
