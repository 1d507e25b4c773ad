package com.tornemex.friend.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid for a RecyclerView inside a scrolling parent; with auto-measure on it takes the full
 * height of all its rows.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
