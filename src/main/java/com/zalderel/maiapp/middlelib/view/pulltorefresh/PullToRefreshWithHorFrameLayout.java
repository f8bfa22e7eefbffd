package com.zalderel.maiapp.middlelib.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class PullToRefreshWithHorFrameLayout extends PullToRefreshFrameLayout{
    /** 当前slop距离 **/
    private int touchSlop;
    /** 按下的x值 **/
    private float downX;
    /** 按下的y值 **/
    private float downY;
    /** 方向有没有锁定 **/
    private boolean directionLocked;
    /** 是否可以拦截 **/
    private boolean intercepting;
    private boolean pullEnabled;

    @Override
    public void disableWhenHorizontalMove(boolean pullEnabled) {
        // The flag is mirrored locally because dispatchTouchEvent branches on it. The slop is read
        // on the true path, where dispatchTouchEvent uses it for direction tracking.
        super.disableWhenHorizontalMove(pullEnabled);
        this.pullEnabled = pullEnabled;
        if (this.pullEnabled) {
            final ViewConfiguration configuration = ViewConfiguration
                    .get(getContext());
            touchSlop = configuration.getScaledPagingTouchSlop();
        }
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        // 根据是否可以拖拽，如果不可以就只处理正常的逻辑
        if (!pullEnabled) {
            // When the flag is false, events go straight through and no direction tracking is
            // done.
            return super.dispatchTouchEvent(event);
        }else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getY();
                    downX = event.getX();
                    intercepting = false;
                    directionLocked = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    intercepting = false;
                    directionLocked = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!directionLocked) {
                        // Until the gesture is locked to a direction, each MOVE event is routed
                        // through dispatchTouchEventSupper(event).
                        intercepting = true;
                        final float yDistance = event.getY();
                        final float xDiff = Math.abs(event.getX() - downX); // 横向滑动距离
                        final float yDiff = Math.abs(yDistance - downY); // 纵向滑动距离
                        // On an exact diagonal, the decision waits for a later MOVE event.
                        if(xDiff == yDiff) {
                            // 当前触发角度即x与y值相同时，不锁定方向
                            break;
                        }
                        // Horizontal motion past the slop locks onto dispatchTouchEventSupper(event). Otherwise, vertical
                        // motion past the slop locks onto the normal dispatch.
                        if (xDiff > touchSlop && xDiff > yDiff) {
                            intercepting = true;
                            directionLocked = true;
                        } else if (yDiff > touchSlop) {
                            intercepting = false;
                            directionLocked = true;
                        }
                    }
                    break;
            }

            // Both flags are reset on DOWN, UP and CANCEL, so each gesture decides afresh.
            return intercepting ? dispatchTouchEventSupper(event)
                    : super.dispatchTouchEvent(event);
        }
    }

    public PullToRefreshWithHorFrameLayout(Context context) {
        super(context);
    }

    public PullToRefreshWithHorFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshWithHorFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
