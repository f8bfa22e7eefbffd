/*
 * A horizontal row of star images that shows and edits an integer rating from 0 up to starNumber.
 * Construction reads styled attributes, then createRatingBar builds the stars and attaches the
 * touch and click listeners through setClickable. Both listeners, setStarRating and each rebuild
 * end in updateRating, which repaints the stars, clamps the value and notifies the listener.
 * starViews holds a placeholder at index 0 so that star i sits at index i, and setStarNumber
 * clears and rebuilds that list together with the child views.
 */
package com.zs.middlelib.frame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chinaredstar.middleLib.R;

import java.util.ArrayList;
import java.util.List;

public class CustomRatingbar extends LinearLayout {
    private List<ImageView> starViews = new ArrayList<>();
    private OnRatingBarChangeListener ratingListener;

    private static final int maxStars = 10;
    private int starNumber = 5;
    /**
     * Starts from the attribute value and is kept within 0..starNumber by updateRating.
     */
    private int rating;
    private boolean clickable = true;
    private float starImageWidth, starImageHeight, starImagePadding, starImageMargin;

    public interface OnRatingBarChangeListener {
        void onRatingChanged(int rating);
    }

    /**
     * These initial drawables stay unless readAttributes finds the matching attribute set.
     */
    private Drawable selectDrawable = android.support.v4.content.ContextCompat.getDrawable(getContext(), R.mipmap.icon_gray_star);
    private Drawable unselectDrawable = android.support.v4.content.ContextCompat.getDrawable(getContext(), R.mipmap.icon_yellow_star);

    private OnTouchListener touchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int star = 0;
            float touch = 0;
            // Each star owns an equal slice of the measured width, so with 500 px and 5 stars a
            // slice is 100 px.
            final float iconViewWidth = (float) CustomRatingbar.this.getMeasuredWidth() * 1.0f / starNumber;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touch = event.getX() / iconViewWidth;
                    // On DOWN, x=250 gives touch 2.5 and star 3, and any touch from 4.0 on
                    // (x>=400) gives the full 5, so a press inside the row selects at least one
                    // star.
                    star = touch >= starNumber - 1 ? starNumber : (int) touch + 1;
                    updateRating(star);
                    break;
                case MotionEvent.ACTION_MOVE:
                    touch = event.getX() / iconViewWidth;
                    // On MOVE, x=20 gives touch 0.2, which clears the rating to 0, while dragging
                    // past the right edge can exceed starNumber: x=650 gives 7, which updateRating
                    // clamps to 5.
                    star = touch < 0.3 ? 0 : (int) touch + 1;
                    updateRating(star);
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                default:
                    break;
            }
            // Returning true claims the gesture, so the following MOVE events reach this listener.
            return true;
        }
    };

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the star's 1-based position set in createRatingBar, so a tap on star 3
            // sets rating 3.
            updateRating((Integer) v.getTag());
        }
    };

    public CustomRatingbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs once per instance, because the one- and two-argument constructors both chain into
        // this one.
        readAttributes(attrs);
    }

    public CustomRatingbar(Context context) {
        this(context, null);
    }

    public CustomRatingbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void readAttributes(AttributeSet attrs) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RatingBar);
        starNumber = a.getInteger(R.styleable.RatingBar_starNumber, 5);
        rating = a.getInteger(R.styleable.RatingBar_starRaing, 0);
        // getDimension returns these defaults unchanged, so 20, 20, 0 and 5 are pixels, not dp.
        starImageWidth = a.getDimension(R.styleable.RatingBar_starImageWidth, 20);
        starImageHeight = a.getDimension(R.styleable.RatingBar_starImageHeight, 20);
        starImagePadding = a.getDimension(R.styleable.RatingBar_starImagePadding, 0);
        starImageMargin = a.getDimension(R.styleable.RatingBar_starImageMargin, 5);
        if (a.hasValue(R.styleable.RatingBar_starSelectDrawable)) {
            selectDrawable = a.getDrawable(R.styleable.RatingBar_starSelectDrawable);
        }
        if (a.hasValue(R.styleable.RatingBar_starUnSelectDrawable)) {
            unselectDrawable = a.getDrawable(R.styleable.RatingBar_starUnSelectDrawable);
        }
        clickable = a.getBoolean(R.styleable.RatingBar_clickable, true);
        // The stars are built from the attribute values; of the setters called after construction,
        // only setStarNumber rebuilds the row.
        createRatingBar();
    }

    private void createRatingBar() {
        final int size = starNumber;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        // placeholder at index 0 so that star i is stored at index i
        ImageView zeroImageView = new ImageView(getContext());
        starViews.add(zeroImageView);
        for (int i = 1; i <= size; i++) {
            ImageView imageView = new ImageView(getContext());
            // Each star gets a fixed size from the rounded dimensions; the margin set below on the
            // same params object still applies, because the view keeps that object.
            LayoutParams imageParams = new LayoutParams(Math.round(starImageWidth), Math.round(starImageHeight));
            imageView.setLayoutParams(imageParams);
            imageView.setPadding(0, 0, Math.round(starImagePadding), 0);
            imageParams.setMargins(0, 0, Math.round(starImageMargin), 0);
            imageView.setImageDrawable(unselectDrawable);
            imageView.setTag(i);
            starViews.add(imageView);
            addView(imageView);
        }
        // Rerunning setClickable attaches the listeners to the newly created views, which each
        // rebuild needs.
        setClickable(clickable);
        // Paints the stored rating onto the new stars and clamps it to starNumber; during
        // construction no listener is set yet, so none is notified.
        updateRating(rating);

    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener ratingListener) {
        this.ratingListener = ratingListener;
    }

    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
        if (!clickable) {
            this.setOnTouchListener(null);
            for (ImageView imageView : starViews) {
                imageView.setOnClickListener(null);
            }
        } else {
            this.setOnTouchListener(touchListener);
            for (ImageView imageView : starViews) {
                imageView.setOnClickListener(clickListener);
            }
        }
    }

    public int getStarRating() {
        return rating;
    }

    public void setStarRating(int rating) {
        this.updateRating(rating);
    }

    /**
     * Paints stars 1..star as selected and the rest as unselected, then clamps: star=7 with 5
     * stars selects all and stores 5, and star=-2 selects none and stores 0.
     */
    private void updateRating(int star) {
        final int size = starNumber;
        for (int i = 1; i <= size; i++) {
            // This relies on starViews having starNumber+1 entries, which setStarNumber keeps.
            ImageView imageView = starViews.get(i);
            Drawable drawable;
            if (i <= star) {
                drawable = selectDrawable;
            } else {
                drawable = unselectDrawable;
            }
            imageView.setImageDrawable(drawable);
        }
        if (star < 0) {
            star = 0;
        } else if (star > size) {
            star = size;
        }
        rating = star;
        // Fires on every call, including each MOVE event and repeats of the same rating.
        if (ratingListener != null) {
            ratingListener.onRatingChanged(rating);
        }
    }

    public int getStarNumber() {
        return starNumber;
    }

    /**
     * The row is built again with the new number of stars.
     */
    public void setStarNumber(int starNumber) {
        this.starNumber = starNumber;
        // Views and list are cleared together so that the index mapping starts again from the
        // placeholder; the old rating is then reapplied, so going from rating 5 to 3 stars stores
        // 3 and notifies the listener.
        removeAllViews();
        starViews.clear();
        createRatingBar();
    }

    public boolean isClickableFlag() {
        return clickable;
    }

    public void setmClickable(boolean clickable) {
        // Only records the flag; the listeners stay as they are until setClickable or
        // setStarNumber runs.
        this.clickable = clickable;
    }

    public float getStarImageWidth() {
        return starImageWidth;
    }

    /**
     * The size, padding and margin setters only store values, which the stars pick up on the next
     * setStarNumber rebuild.
     */
    public void setStarImageWidth(float starImageWidth) {
        this.starImageWidth = starImageWidth;
    }

    public float getStarImageHeight() {
        return starImageHeight;
    }

    public void setStarImageHeight(float starImageHeight) {
        this.starImageHeight = starImageHeight;
    }

    public float getStarImagePadding() {
        return starImagePadding;
    }

    public void setStarImagePadding(float starImagePadding) {
        this.starImagePadding = starImagePadding;
    }

    public float getStarImageMargin() {
        return starImageMargin;
    }

    public void setStarImageMargin(float starImageMargin) {
        this.starImageMargin = starImageMargin;
    }

    public Drawable getStartSelectDrawable() {
        return selectDrawable;
    }

    /**
     * Existing stars show the new drawable only after the next updateRating, such as a
     * setStarRating call.
     */
    public void setStartSelectDrawable(Drawable selectDrawable) {
        this.selectDrawable = selectDrawable;
    }

    public Drawable getStartUnSelectDrawable() {
        return unselectDrawable;
    }

    public void setStartUnSelectDrawable(Drawable unselectDrawable) {
        this.unselectDrawable = unselectDrawable;
    }
}
