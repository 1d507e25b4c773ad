package com.tornemex.friend.adapter;

import android.content.Context;

import java.util.List;

/**
 * Photo grid of an activity's detail page; same cells and tap-to-enlarge as a post's grid.
 */
public class DetailsItemAdapter extends ShowImageAdapter {
    public DetailsItemAdapter(Context context, List<String> list) {
        super(context, list);
    }
}
