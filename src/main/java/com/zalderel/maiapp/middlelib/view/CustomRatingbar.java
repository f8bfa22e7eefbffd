/*
 * A horizontal row of star images that shows an integer rating and lets the user set it by tapping
 * or dragging. init reads the styled attributes, builds the star views and applies the initial
 * rating. Touch, star clicks and setStarRating all go through refreshRating. It redraws the stars,
 * clamps the stored rating to 0..starNumber and notifies the listener. setClickable adds or
 * removes the touch and click listeners. The size, count and drawable setters only store values
 * and do not rebuild the stars already created.
 */
package com.zalderel.maiapp.middlelib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalderel.maiapp.middlelib.R;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;

public class CustomRatingbar extends LinearLayout {

  private static final int PADDING_LEFT_RIGHT = 10;

  /**
   * Filled once in init with starNumber + 1 views.
   */
  private List<ImageView> stars;
  private int starNumber;
  /**
   * Always within 0..starNumber after refreshRating.
   */
  private int starRating;
  private Drawable startSelectDrawable;
  private Drawable startUnSelectDrawable;
  private float starImageWidth;
  private float starImageHeight;
  private float starImagePadding;
  private float starImageMargin;
  /**
   * Records whether the touch and click listeners are attached.
   */
  private boolean mClickable;
  private OnRatingBarChangeListener mOnRatingBarChangeListener;

  public interface OnRatingBarChangeListener {
    void onRatingChanged(int rating);
  }

  public CustomRatingbar(Context context) {
    this(context, null);
  }

  public CustomRatingbar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CustomRatingbar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    stars = new ArrayList<>();
    starNumber = 5;
    mClickable = true;
    // Defaults, replaced in init when the matching attribute is present.
    startSelectDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.icon_gray_star);
    startUnSelectDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.icon_yellow_star);
    init(attrs);
  }

  private void init(final AttributeSet attrs) {

    TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.RatingBar);
    // Unset attributes give 5 stars, rating 0, 20x20 px stars, 0 padding and a 5 px margin.
    starNumber = ta.getInteger(R.styleable.RatingBar_starNumber, 5);
    starRating = ta.getInteger(R.styleable.RatingBar_starRaing, 0);
    starImageWidth = ta.getDimension(R.styleable.RatingBar_starImageWidth, 20);
    starImageHeight = ta.getDimension(R.styleable.RatingBar_starImageHeight, 20);
    starImagePadding = ta.getDimension(R.styleable.RatingBar_starImagePadding, 0);
    starImageMargin = ta.getDimension(R.styleable.RatingBar_starImageMargin, 5);
    if (ta.hasValue(R.styleable.RatingBar_starSelectDrawable)) {
      startSelectDrawable = ta.getDrawable(R.styleable.RatingBar_starSelectDrawable);
    }
    if (ta.hasValue(R.styleable.RatingBar_starUnSelectDrawable)) {
      startUnSelectDrawable = ta.getDrawable(R.styleable.RatingBar_starUnSelectDrawable);
    }
    mClickable = ta.getBoolean(R.styleable.RatingBar_clickable, true);

    setOrientation(LinearLayout.HORIZONTAL);
    setGravity(Gravity.CENTER);

    LinearLayout.LayoutParams lp =
        new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
    // index 0 is a placeholder so that star i sits at stars.get(i)
    stars.add(new ImageView(getContext()));
    for (int i = 1; i <= starNumber; i++) {
      ImageView imageView = new ImageView(getContext());
      // Dimensions are rounded to whole pixels, e.g. 20.6 becomes 21.
      LinearLayout.LayoutParams params =
          new LinearLayout.LayoutParams(Math.round(starImageWidth), Math.round(starImageHeight));
      imageView.setLayoutParams(params);
      // Padding is space inside each image on its right side; the margin below is space outside
      // it.
      imageView.setPadding(0, 0, Math.round(starImagePadding), 0);
      params.setMargins(0, 0, Math.round(starImageMargin), 0);
      imageView.setImageDrawable(startUnSelectDrawable);
      // The 1-based star number, read back by the click listener as the rating.
      imageView.setTag(i);
      stars.add(imageView);
      addView(imageView);
    }
    // Called only after every star exists, so each star, including the index-0 placeholder, gets
    // the click listener.
    setClickable(mClickable);

    refreshRating(starRating);
  }

  private void refreshRating(int value) {
    // Stars are drawn before the value is clamped. With 5 stars, -1 shows none selected and stores
    // 0, and 7 shows all selected and stores 5.
    for (int i = 1; i <= starNumber; i++) {
      ImageView imageView = stars.get(i);
      if (i <= value) {
        imageView.setImageDrawable(startSelectDrawable);
      } else {
        imageView.setImageDrawable(startUnSelectDrawable);
      }
    }
    if (value < 0) {
      value = 0;
    } else if (value > starNumber) {
      value = starNumber;
    }
    this.starRating = value;
    // Fires on every refresh, even when the rating is unchanged. It does not fire during
    // construction, because no listener is set yet.
    if (mOnRatingBarChangeListener != null) {
      mOnRatingBarChangeListener.onRatingChanged(starRating);
    }
  }

  public float getStarImageHeight() {
    return starImageHeight;
  }

  public float getStarImageMargin() {
    return starImageMargin;
  }

  public float getStarImagePadding() {
    return starImagePadding;
  }

  public float getStarImageWidth() {
    return starImageWidth;
  }

  public int getStarNumber() {
    return starNumber;
  }

  public int getStarRating() {
    return starRating;
  }

  public Drawable getStartSelectDrawable() {
    return startSelectDrawable;
  }

  public Drawable getStartUnSelectDrawable() {
    return startUnSelectDrawable;
  }

  public boolean ismClickable() {
    return mClickable;
  }

  @Override
  public void setClickable(boolean clickable) {
    this.mClickable = clickable;
    if (!clickable) {
      setOnTouchListener(null);
      for (ImageView img : stars) {
        img.setOnClickListener(null);
      }
    } else {
      setOnTouchListener(mOnTouchListener);
      for (ImageView img : stars) {
        img.setOnClickListener(onClickListener);
      }
    }
  }

  public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
    this.mOnRatingBarChangeListener = listener;
  }

  public void setStarImageHeight(float starImageHeight) {
    this.starImageHeight = starImageHeight;
  }

  public void setStarImageMargin(float starImageMargin) {
    this.starImageMargin = starImageMargin;
  }

  public void setStarImagePadding(float starImagePadding) {
    this.starImagePadding = starImagePadding;
  }

  public void setStarImageWidth(float starImageWidth) {
    this.starImageWidth = starImageWidth;
  }

  /**
   * Only the count changes; the star views built in init stay as they are.
   */
  public void setStarNumber(int starNumber) {
    this.starNumber = starNumber;
  }

  public void setStarRating(int rating) {
    refreshRating(rating);
  }

  public void setStartSelectDrawable(Drawable startSelectDrawable) {
    this.startSelectDrawable = startSelectDrawable;
  }

  public void setStartUnSelectDrawable(Drawable startUnSelectDrawable) {
    this.startUnSelectDrawable = startUnSelectDrawable;
  }

  /**
   * Unlike setClickable, this only stores the flag and leaves the listeners as they are.
   */
  public void setmClickable(boolean mClickable) {
    this.mClickable = mClickable;
  }

  private View.OnTouchListener mOnTouchListener =
      new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          // Each star's share of the width, e.g. 300 px over 5 stars gives 60 px.
          float cellWidth = getMeasuredWidth() * 1.0f / starNumber;
          switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
              float moveX = event.getX();
              float moveY = cellWidth;
              // Converts x into cells: x = 100 gives 1.67 and a rating of 2, while x = 15 gives
              // 0.25, under 0.3, so the rating is 0.
              float moveCells = moveX / moveY;
              int value;
              if (moveCells < 0.3) {
                value = 0;
              } else {
                // Dragging past the right edge can exceed starNumber; refreshRating clamps it.
                value = (int) moveCells + 1;
              }
              refreshRating(value);
              break;
            case MotionEvent.ACTION_DOWN:
              float downX = event.getX();
              float downY = cellWidth;
              // Truncates to a cell index: x = 100 gives cell 1, which becomes rating 2. The last
              // cell or beyond becomes the full rating, e.g. x = 250 gives cell 4, which becomes
              // 5. A press never yields 0.
              int downRating = (int) (downX / downY);
              if (downRating >= starNumber - 1) {
                downRating = starNumber;
              } else {
                downRating += 1;
              }
              refreshRating(downRating);

              break;
          }
          // Returning true consumes the event, so this listener keeps getting the rest of the
          // gesture.
          return true;
        }
      };

  private View.OnClickListener onClickListener =
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Unboxes the Integer tag set in init.
          int tag = (int) v.getTag();
          refreshRating(tag);
        }
      };
}
