/*
 * Shows picked local photo paths as grid tiles. The sentinel entry is drawn as the add tile and is
 * not loaded as a photo. update swaps in a whole new list reference and redraws.
 */
package com.tornemex.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tornemex.friend.R;
import com.tornemex.friend.utils.UIUtils;

import java.util.List;

/**
 * Picked photos (local paths) of a new post. The entry "default" is the add tile. getItem gives
 * the list element itself, which PublishShowActivity compares with "default" by reference.
 */
public class ImagePickAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Not final because update replaces it. Held by reference, so edits the caller makes to the
     * passed list show at the next redraw.
     */
    private List<String> mList;

    public ImagePickAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    public void update(List<String> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_publish_image, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.im_upadd);
        String path = mList.get(position);
        // The test is equals, not ==, so any string equal to default becomes the add tile. For
        // example, the list [path1, "default"] shows one photo followed by the add tile.
        if ("default".equals(path)) {
            image.setImageResource(R.drawable.add_img);
        } else {
            // Every other entry is treated as a photo path and handed to the shared loader.
            UIUtils.getPhoto(image, path);
        }
        return convertView;
    }
}
