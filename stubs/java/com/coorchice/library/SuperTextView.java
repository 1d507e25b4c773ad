// Replacement for SuperTextView (no registry serves it): a TextView on a rounded background whose fill and border colours are set in code.
package com.coorchice.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class SuperTextView extends TextView {
    private final GradientDrawable mShape = new GradientDrawable();

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Fill colour; from the first call on the shape replaces the layout's background. */
    public SuperTextView setSolid(int color) {
        mShape.setColor(color);
        setBackground(mShape);
        return this;
    }

    public SuperTextView setStrokeColor(int color) {
        mShape.setStroke(Math.max(1, Math.round(getResources().getDisplayMetrics().density)), color);
        setBackground(mShape);
        return this;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mShape.setCornerRadius(Math.min(w, h) / 2f);
    }
}
