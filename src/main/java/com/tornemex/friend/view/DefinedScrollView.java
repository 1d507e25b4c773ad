/*
 * Measures every child to its own exact size, lays them out in a row one width apart, and moves
 * between them by scrolling its content. onInterceptTouchEvent takes over a gesture once it
 * travels past the touch slop or starts during a snap; onTouchEvent drags the scroll between the
 * first and last page and, on release, picks the target page from fling velocity or the nearest
 * page. snapToPage animates there through the Scroller, which computeScroll drives frame by frame,
 * and tells the listener when mCurrentPage changes.
 */
package com.tornemex.friend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Full-size pages side by side that the user swipes through horizontally; a swipe snaps to a
 * page, and the listener hears each page change.
 */
public class DefinedScrollView extends ViewGroup {

    public interface PageListener {
        void page(int page);
    }

    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private int mTouchSlop;
    private int mMinFlingVelocity;
    private float mDownX;
    private float mLastX;
    private boolean mDragging;
    private int mCurrentPage;
    private PageListener mPageListener;

    public DefinedScrollView(Context context) {
        this(context, null);
    }

    public DefinedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefinedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        // Four times the system minimum, so only a clear flick turns the page; slower releases
        // snap to the nearest page.
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public void setPageListener(PageListener listener) {
        mPageListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            // Child i spans i * width to (i + 1) * width; with width 1080, page 2 starts at x
            // 2160.
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        if (changed) {
            // Re-aligns the scroll to the current page after a size change, since the old offset
            // was in the old width.
            scrollTo(mCurrentPage * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                // A down during a running snap is intercepted at once, so the user can catch the
                // moving page.
                mDragging = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    mLastX = ev.getX();
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mDownX = mLastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                int maxX = Math.max(0, (getChildCount() - 1) * getWidth());
                // Dragging left raises scrollX; the result is clamped to 0..maxX, so three pages
                // of width 1080 allow 0 to 2160.
                int x = (int) Math.max(0, Math.min(maxX, getScrollX() + mLastX - event.getX()));
                scrollTo(x, 0);
                mLastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mVelocityTracker.getXVelocity();
                int page;
                // Positive velocity is a rightward fling, which shows the previous page; negative
                // shows the next. Only one page turns per fling.
                if (velocity > mMinFlingVelocity) {
                    page = mCurrentPage - 1;
                } else if (velocity < -mMinFlingVelocity) {
                    page = mCurrentPage + 1;
                } else {
                    // Without a fling, rounds to the nearest page: scrollX 1700 at width 1080
                    // gives (1700 + 540) / 1080 = 2.
                    page = getWidth() == 0 ? mCurrentPage : (getScrollX() + getWidth() / 2) / getWidth();
                }
                snapToPage(page);
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mDragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    private void snapToPage(int page) {
        // Clamps the target to the existing pages, so a fling past either end settles on the end
        // page.
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        int dx = page * getWidth() - getScrollX();
        // The duration in milliseconds equals the distance in pixels, capped at 500.
        mScroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx), 500));
        invalidate();
        if (page != mCurrentPage) {
            mCurrentPage = page;
            if (mPageListener != null) {
                mPageListener.page(page);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            // Keeps redrawing until the Scroller reports the animation over.
            postInvalidate();
        }
    }
}
