/*
 * Handles touches in dispatchTouchEvent before the ScrollView sees them. A downward pull while
 * scrolled to the top scales the image about its top centre instead of scrolling, and once that
 * zoom begins the rest of the gesture is kept from the ScrollView; on release the scale animates
 * back to 1.
 */
package com.tornemex.friend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * A ScrollView whose header image grows, damped, when the user pulls down at the top, and springs
 * back on release. Without an image view it scrolls as usual.
 */
public class DampScrollView extends ScrollView {

    private ImageView mImageView;
    /**
     * -1 means no pull start is recorded; a start is only taken while the view is at its top.
     */
    private float mStartY = -1;
    private boolean mZooming;

    public DampScrollView(Context context) {
        super(context);
    }

    public DampScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DampScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageView(ImageView imageView) {
        mImageView = imageView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mImageView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = getScrollY() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (getScrollY() != 0) {
                    mStartY = -1;
                    break;
                }
                // A drag that scrolled back up to the top measures its pull from the first move
                // seen there.
                if (mStartY < 0) {
                    mStartY = ev.getY();
                }
                float dy = ev.getY() - mStartY;
                if (dy > 0 || mZooming) {
                    if (!mZooming) {
                        // The pull belongs to the header now: children stop tracking this touch.
                        mZooming = true;
                        // The cancel is a copy of the current event, so it carries that event's
                        // coordinates and time.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    // Grows by 0.4 for each full image height pulled, capped at 1.6: a 100 px pull
                    // on a 400 px image gives 1 + 100 * 0.4 / 400 = 1.1. Moving back above the
                    // start keeps the scale at 1.
                    float scale = Math.min(1.6f, 1 + Math.max(0, dy) * 0.4f / Math.max(1, mImageView.getHeight()));
                    mImageView.setPivotX(mImageView.getWidth() / 2f);
                    mImageView.setPivotY(0);
                    mImageView.setScaleX(scale);
                    mImageView.setScaleY(scale);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mStartY = -1;
                if (mImageView.getScaleY() > 1f) {
                    mImageView.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
                }
                if (mZooming) {
                    mZooming = false;
                    // Ending a zoom consumes the up, since the ScrollView already received a
                    // cancel for this gesture.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
