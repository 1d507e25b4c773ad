/*
 * Draws a twelve-position dial and turns touches into a selected position. onDraw paints the face,
 * optional tick dots, optional arc, the hand and highlight for mSelected, then the twelve labels
 * from valueAt. select maps each touch point to the nearest position and redraws only when it
 * changes. Subclasses fix step and zeroValue in the constructor and receive the chosen value in
 * onTouchUp on ACTION_UP. Every setter stores its value and calls invalidate, so a change shows on
 * the next frame.
 */
package com.tornemex.friend.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round dial with 12 numbers, the first at the top. Dragging or tapping moves the selection
 * (a filled circle under the number, with a hand from the centre); lifting the finger reports
 * the selected number. Position p shows p * step, except that position 0 shows zeroValue.
 */
public abstract class ClockDial extends View {

    /**
     * mStep and mZeroValue are fixed at construction and drive both the labels and setChooseUnm.
     */
    private final int mStep;
    private final int mZeroValue;
    /**
     * Selected position, counted clockwise from 0 at the top; select always keeps it within 0 to
     * 11.
     */
    private int mSelected;
    private boolean mShowPoint = true;
    private boolean mShowArc = true;
    private boolean mShowBigCircleShader;
    private int mBigCircleColor = Color.LTGRAY;
    private int mBigCircleWidth = 1;
    private int mSmallCircleColor = Color.DKGRAY;
    private int mSmallCircleRadius = 4;
    private float mNumRatio = 0.8f;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    ClockDial(Context context, AttributeSet attrs, int step, int zeroValue) {
        super(context, attrs);
        mStep = step;
        mZeroValue = zeroValue;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Reports the value picked when the finger is lifted. */
    abstract void onTouchUp(int value);

    /**
     * Maps a value back to its position as num / step, wrapped mod 12. With step 5, 37 gives 7,
     * shown as 35. With step 1, 12 gives 0, the top, which shows zeroValue.
     */
    public void setChooseUnm(int num) {
        mSelected = (num / mStep) % 12;
        invalidate();
    }

    public void setShowPoint(boolean showPoint) {
        mShowPoint = showPoint;
        invalidate();
    }

    public void setShowArc(boolean showArc) {
        mShowArc = showArc;
        invalidate();
    }

    public void setShowBigCircleShader(boolean showBigCircleShader) {
        mShowBigCircleShader = showBigCircleShader;
        // The dial's shadow is drawn in software.
        setLayerType(showBigCircleShader ? LAYER_TYPE_SOFTWARE : LAYER_TYPE_NONE, null);
        invalidate();
    }

    public void setBigCircleColor(int color) {
        mBigCircleColor = color;
        invalidate();
    }

    /** Width in dp of the dial's rim; 0 draws no rim. */
    public void setBigCircleWidth(int width) {
        mBigCircleWidth = width;
        invalidate();
    }

    public void setSmallCircleColor(int color) {
        mSmallCircleColor = color;
        invalidate();
    }

    /** Radius in dp of the dot at the centre of the hand. */
    public void setSmallCircleRadius(int radius) {
        mSmallCircleRadius = radius;
        invalidate();
    }

    /** Radius of the number ring as a part of the dial's radius. */
    public void setNumRatio(float numRatio) {
        mNumRatio = numRatio;
        invalidate();
    }

    /**
     * Converts dp to pixels with the display density; at density 2, dp(6) is 12 px.
     */
    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /**
     * Position 0 is the only one that shows zeroValue. The hour dial (step 1, zero 12) reads 12,
     * 1..11; the minute dial (step 5, zero 0) reads 0, 5..55.
     */
    private int valueAt(int position) {
        return position == 0 ? mZeroValue : position * mStep;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 260 dp square. resolveSize keeps an exact parent size and caps the request at
        // an at-most limit, so the view can end up smaller or non-square.
        int size = (int) dp(260);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Uses the smaller half-side so the dial stays round in a non-square view, and leaves 6 dp
        // for the rim and shadow. A view 12 dp or less across draws nothing.
        float radius = Math.min(cx, cy) - dp(6);
        if (radius <= 0) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.rgb(0xF4, 0xF4, 0xF4));
        if (mShowBigCircleShader) {
            // The shadow sits on the paint only while the face is drawn; clearShadowLayer below
            // keeps it off the rim, ticks, hand and text.
            mPaint.setShadowLayer(dp(4), 0, dp(1), Color.argb(0x44, 0, 0, 0));
        }
        canvas.drawCircle(cx, cy, radius, mPaint);
        mPaint.clearShadowLayer();
        if (mBigCircleWidth > 0) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(mBigCircleWidth));
            mPaint.setColor(mBigCircleColor);
            canvas.drawCircle(cx, cy, radius, mPaint);
        }
        if (mShowPoint) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.GRAY);
            // Sixty dots, one every 6 degrees, just inside the rim; every fifth dot, at a label
            // position, is larger (1.5 dp against 0.8 dp). Using sin for x and subtracting cos
            // from y puts angle 0 at the top, running clockwise.
            for (int i = 0; i < 60; i++) {
                double a = Math.toRadians(i * 6);
                canvas.drawCircle(cx + (float) Math.sin(a) * (radius - dp(4)),
                        cy - (float) Math.cos(a) * (radius - dp(4)), dp(i % 5 == 0 ? 1.5f : 0.8f), mPaint);
            }
        }

        float numRadius = radius * mNumRatio;
        float textSize = dp(16);
        float highlight = textSize * 0.95f;
        // Pulls the number ring inward so the highlight circle stays inside the face. At density 1
        // and size 260, radius is 124 and the default ratio gives 99.2 + 15.2 = 114.4, which is
        // kept. A ratio of 0.95 gives 117.8 + 15.2 > 124, so numRadius becomes 108.8.
        if (numRadius + highlight > radius) {
            numRadius = radius - highlight;
        }
        double selAngle = Math.toRadians(mSelected * 30);
        float sx = cx + (float) Math.sin(selAngle) * numRadius;
        float sy = cy - (float) Math.cos(selAngle) * numRadius;
        mPaint.setColor(mSmallCircleColor);
        if (mShowArc) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(3));
            mPaint.setAlpha(0x66);
            // Canvas angles start at 3 o'clock, so -90 starts the arc at the top. It sweeps 30
            // degrees per position clockwise, so position 0 draws nothing.
            canvas.drawArc(new RectF(cx - numRadius, cy - numRadius, cx + numRadius, cy + numRadius),
                    -90, mSelected * 30, false, mPaint);
            // Restores full opacity, because the colour is set only once before the arc and the
            // hand and circles below reuse it.
            mPaint.setAlpha(0xFF);
        }
        mPaint.setStyle(Paint.Style.FILL);
        // drawLine uses the stroke width even in FILL style, which gives a 2 dp hand.
        mPaint.setStrokeWidth(dp(2));
        canvas.drawLine(cx, cy, sx, sy, mPaint);
        canvas.drawCircle(cx, cy, dp(mSmallCircleRadius), mPaint);
        // Drawn before the labels so the selected number, painted white, sits on top of this
        // circle.
        canvas.drawCircle(sx, sy, highlight, mPaint);

        mPaint.setTextSize(textSize);
        // Offset that moves the text's vertical centre onto the ring point. Ascent is negative, so
        // the result is half the glyph height below the point.
        float baseline = -(mPaint.descent() + mPaint.ascent()) / 2;
        for (int i = 0; i < 12; i++) {
            double a = Math.toRadians(i * 30);
            mPaint.setColor(i == mSelected ? Color.WHITE : Color.DKGRAY);
            canvas.drawText(String.valueOf(valueAt(i)), cx + (float) Math.sin(a) * numRadius,
                    cy - (float) Math.cos(a) * numRadius + baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture, so a drag around the dial
                // keeps reaching this view.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                select(event);
                // Returning true on DOWN is what makes the MOVE and UP events arrive at this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                select(event);
                return true;
            case MotionEvent.ACTION_UP:
                select(event);
                // performClick runs click handling and accessibility events before the value is
                // reported.
                performClick();
                onTouchUp(valueAt(mSelected));
                return true;
            // ACTION_CANCEL and other actions fall through here, so a cancelled drag leaves the
            // moved selection on screen but reports nothing.
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The number nearest to the touch direction, seen from the centre, clockwise from the top. */
    private void select(MotionEvent event) {
        // atan2(dx, -dy) measures clockwise from straight up, because the screen's y axis points
        // down. A touch right of centre gives 90; a touch left of centre gives -90.
        double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
        if (angle < 0) {
            angle += 360;
        }
        // Rounds to the nearest 30-degree slot. An angle of 350 gives 11.67, which rounds to 12
        // and wraps by % 12 to 0. A touch left of centre gives -90 + 360 = 270, which is position
        // 9.
        int position = (int) Math.round(angle / 30) % 12;
        // Redraws only when the slot changes, so moves within one slot cost nothing.
        if (position != mSelected) {
            mSelected = position;
            invalidate();
        }
    }
}
