package com.tornemex.friend.adapter;

import android.content.Context;

import com.tornemex.friend.R;

import java.util.List;

/**
 * Photo grid for posts with two or four photos: two columns of larger cells.
 */
public class ShowDoubleAdapter extends ShowImageAdapter {
    public ShowDoubleAdapter(Context context, List<String> list) {
        super(context, list);
        mLayoutId = R.layout.item_show_double;
    }
}
