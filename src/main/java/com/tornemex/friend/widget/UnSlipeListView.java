package com.tornemex.friend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that does not scroll itself: it is as tall as all its rows, for use inside scrolling
 * parents and list rows.
 */
public class UnSlipeListView extends ListView {

    public UnSlipeListView(Context context) {
        super(context);
    }

    public UnSlipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnSlipeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
