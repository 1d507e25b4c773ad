package com.tornemex.friend.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts space (in dp) between the items of any RecyclerView: half of it on each side of every
 * item, so neighbours end up space apart.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int half = (int) (space * view.getResources().getDisplayMetrics().density / 2 + 0.5f);
        outRect.set(half, half, half, half);
    }
}
