/*
 * Pull-to-refresh header that shows three dots and drives them from the PtrFrameLayout callbacks.
 * initView inflates the layout, reads the drag distance, builds all four animator sets once and
 * then resets them. When a pull is prepared, the dots drop in from one drag distance above with
 * staggered delays. During refresh each dot pulses in scale until a refresh completion or a reset
 * ends every running set. While the user drags, onUIPositionChange scrolls the dot row so it
 * follows the pulled distance.
 */
package com.zalderel.maiapp.middlelib.view.pulltorefresh;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalderel.maiapp.middlelib.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

public class DotAnimationView extends FrameLayout implements PtrUIHandler {

    private LinearLayout mHeaderView;
    private ImageView    mFirst;
    private ImageView    mSecond;
    private ImageView    mThird;

    private AnimatorSet mPullDownAnimatorSet;
    private AnimatorSet mRefreshFirstAnimatorSet;
    private AnimatorSet mRefreshSecondAnimatorSet;
    private AnimatorSet mRefreshThirdAnimatorSet;

    /**
     * Durations in milliseconds; they are read only when buildAnimation runs during construction.
     */
    private int mScaleAniTime = 300;
    private int mPullDownAniTime = 500;

    /**
     * Header drag distance in pixels, from the pull_to_refresh_view_height dimension. It is the
     * starting offset of the drop-in, part of the measured height, and the threshold in
     * onUIPositionChange.
     */
    private int mTotalDragDistance;

    public DotAnimationView(Context context) {
        super(context);
        initView(null);
    }

    public DotAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public DotAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(attrs);
    }

    private void buildAnimation() {
        mPullDownAnimatorSet = new AnimatorSet();
        mRefreshFirstAnimatorSet = new AnimatorSet();
        mRefreshSecondAnimatorSet = new AnimatorSet();
        mRefreshThirdAnimatorSet = new AnimatorSet();

        // The start delays stagger the drop: the third dot starts at 0, the second at
        // mPullDownAniTime/10 and the first at /5. With the default 500 ms that is 0, 50 and 100
        // ms, so the dots land in the order third, second, first.
        ObjectAnimator pullDownFirstAni = ObjectAnimator.ofFloat(mFirst, "translationY", -mTotalDragDistance, 0);
        pullDownFirstAni.setInterpolator(new AccelerateDecelerateInterpolator());
        pullDownFirstAni.setDuration(mPullDownAniTime);
        pullDownFirstAni.setStartDelay(mPullDownAniTime / 5);

        ObjectAnimator pullDownSecondAni = ObjectAnimator.ofFloat(mSecond, "translationY", -mTotalDragDistance, 0);
        pullDownSecondAni.setInterpolator(new AccelerateDecelerateInterpolator());
        pullDownSecondAni.setDuration(mPullDownAniTime);
        pullDownSecondAni.setStartDelay(mPullDownAniTime / 10);

        ObjectAnimator pullDownThirdAni = ObjectAnimator.ofFloat(mThird, "translationY", -mTotalDragDistance, 0);
        pullDownThirdAni.setInterpolator(new AccelerateDecelerateInterpolator());
        pullDownThirdAni.setDuration(mPullDownAniTime);
        mPullDownAnimatorSet.playTogether(pullDownThirdAni, pullDownSecondAni, pullDownFirstAni);

        // Each dot scales between 1 and 1.5. REVERSE mode makes each cycle one grow and one shrink
        // of mScaleAniTime each, and INFINITE repeat keeps it running until resetView ends it.
        ObjectAnimator scaleGoneXFirstViewAni = ObjectAnimator.ofFloat(mFirst, "scaleX", 1.f, 1.5f);
        scaleGoneXFirstViewAni.setDuration(mScaleAniTime);
        scaleGoneXFirstViewAni.setRepeatCount(ObjectAnimator.INFINITE);
        scaleGoneXFirstViewAni.setRepeatMode(ObjectAnimator.REVERSE);

        ObjectAnimator scaleGoneYFirstViewAni = ObjectAnimator.ofFloat(mFirst, "scaleY", 1.f, 1.5f);
        scaleGoneYFirstViewAni.setDuration(mScaleAniTime);
        scaleGoneYFirstViewAni.setRepeatCount(ObjectAnimator.INFINITE);
        scaleGoneYFirstViewAni.setRepeatMode(ObjectAnimator.REVERSE);

        mRefreshFirstAnimatorSet.play(scaleGoneXFirstViewAni).with(scaleGoneYFirstViewAni);

        ObjectAnimator scaleGoneXSecondViewAni = ObjectAnimator.ofFloat(mSecond, "scaleX", 1.f, 1.5f);
        scaleGoneXSecondViewAni.setDuration(mScaleAniTime);
        scaleGoneXSecondViewAni.setRepeatCount(ObjectAnimator.INFINITE);
        scaleGoneXSecondViewAni.setRepeatMode(ObjectAnimator.REVERSE);

        ObjectAnimator scaleGoneYSecondViewAni = ObjectAnimator.ofFloat(mSecond, "scaleY", 1.f, 1.5f);
        scaleGoneYSecondViewAni.setDuration(mScaleAniTime);
        scaleGoneYSecondViewAni.setRepeatCount(ObjectAnimator.INFINITE);
        scaleGoneYSecondViewAni.setRepeatMode(ObjectAnimator.REVERSE);

        mRefreshSecondAnimatorSet.play(scaleGoneXSecondViewAni).with(scaleGoneYSecondViewAni);
        // Only the second set has a delay, one scale period (300 ms by default). The first and
        // third dots start together, and the second pulses out of phase with them.
        mRefreshSecondAnimatorSet.setStartDelay(mScaleAniTime);

        ObjectAnimator scaleGoneXThirdViewAni = ObjectAnimator.ofFloat(mThird, "scaleX", 1.f, 1.5f);
        scaleGoneXThirdViewAni.setDuration(mScaleAniTime);
        scaleGoneXThirdViewAni.setRepeatCount(ObjectAnimator.INFINITE);
        scaleGoneXThirdViewAni.setRepeatMode(ObjectAnimator.REVERSE);

        ObjectAnimator scaleGoneYThirdViewAni = ObjectAnimator.ofFloat(mThird, "scaleY", 1.f, 1.5f);
        scaleGoneYThirdViewAni.setDuration(mScaleAniTime);
        scaleGoneYThirdViewAni.setRepeatCount(ObjectAnimator.INFINITE);
        scaleGoneYThirdViewAni.setRepeatMode(ObjectAnimator.REVERSE);

        mRefreshThirdAnimatorSet.play(scaleGoneXThirdViewAni).with(scaleGoneYThirdViewAni);
    }

    private void initView(AttributeSet attrs) {
        final Context context = getContext();
        View headerView = LayoutInflater.from(context).inflate(R.layout.view_layout_ptr_dot_header, this);
        mHeaderView = (LinearLayout) headerView.findViewById(R.id.header_view);
        mFirst = (ImageView) headerView.findViewById(R.id.first);
        mSecond = (ImageView) headerView.findViewById(R.id.second);
        mThird = (ImageView) headerView.findViewById(R.id.third);
        PtrLocalDisplay.init(context);
        mTotalDragDistance = getResources().getDimensionPixelOffset(R.dimen.pull_to_refresh_view_height);
        // buildAnimation needs the three dot views and mTotalDragDistance, so it must follow the
        // lookups above. resetView dereferences the sets, so it must follow buildAnimation.
        buildAnimation();
        resetView();
    }

    private void resetView() {
        // Only started sets are ended, so repeated calls from onUIRefreshComplete and onUIReset
        // leave idle sets untouched.
        if (mPullDownAnimatorSet.isStarted()) {
            mPullDownAnimatorSet.end();
        }

        if (mRefreshFirstAnimatorSet.isStarted()) {
            mRefreshFirstAnimatorSet.end();
        }

        if (mRefreshSecondAnimatorSet.isStarted()) {
            mRefreshSecondAnimatorSet.end();
        }

        if (mRefreshThirdAnimatorSet.isStarted()) {
            mRefreshThirdAnimatorSet.end();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to EXACTLY the image height plus the drag distance plus vertical
        // padding, whatever the parent's height spec; width is measured as given. For example, a
        // 40 px image, a 100 px drag distance and no padding give 140 px.
        super.onMeasure(widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec(getResources().getDimensionPixelOffset(R.dimen.pull_to_refresh_img_height)
                        + mTotalDragDistance + getPaddingTop() + getPaddingBottom(), View.MeasureSpec.EXACTLY));
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        int distance = ptrIndicator.getCurrentPosY();
        // distance is how far the pull still is from the full drag distance. With a drag distance
        // of 100 and a position of 30 it is 70, and scrollTo(0, -70) shifts the row's content 70
        // px down. Once the position passes 100 the row stays at scroll 0.
        distance = mTotalDragDistance - distance;
        if (distance >= 0) {
            mHeaderView.scrollTo(0, -distance);
        } else {
            mHeaderView.scrollTo(0, 0);
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // The three sets start at the same moment; the offset of the second comes only from its
        // own start delay.
        mRefreshFirstAnimatorSet.start();
        mRefreshSecondAnimatorSet.start();
        mRefreshThirdAnimatorSet.start();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        resetView();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // The drop-in runs here, when the pull starts. The pulsing sets start later, in
        // onUIRefreshBegin.
        mPullDownAnimatorSet.start();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        resetView();
    }

    public void setPullDownAniTime(int time) {
        // Values that are zero, negative or unchanged are ignored.
        if ((time != mPullDownAniTime) && (time > 0)) {
            mPullDownAniTime = time;
        }
    }

    public void setScaleAniTime(int time) {
        if ((time != mScaleAniTime) && (time > 0)) {
            mScaleAniTime = time;
        }
    }

    public void setUp(PtrFrameLayout frame) {
        // Replaces the frame's position indicator with a new HxTensionIndicator; the frame keeps
        // the reference, not this view.
        HxTensionIndicator customPtrIndicator = new HxTensionIndicator();
        frame.setPtrIndicator(customPtrIndicator);
    }
}
