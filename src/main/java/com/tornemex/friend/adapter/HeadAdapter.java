/*
 * Shows one avatar cell per picked friend, loading the photo from userPhotoUrl. The adapter never
 * changes its own list: a tap on the delete mark only records the position and posts an event. The
 * subscriber that reads mPosition has to remove the entry and redraw the grid.
 */
package com.tornemex.friend.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tornemex.friend.R;
import com.tornemex.friend.feature.me.model.MyFriendModel;
import com.tornemex.friend.utils.MessageEvent;
import com.tornemex.friend.utils.UIUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Avatars of the friends picked so far. Tapping an avatar's delete mark stores its position in
 * mPosition and posts a MessageEvent with Index 1; WhoCanSeeActivity then removes that entry.
 */
public class HeadAdapter extends BaseAdapter {
    private final List<MyFriendModel> mList;
    /**
     * Position of the last tapped delete mark; it is 0 before any tap. It is only meaningful right
     * after the event is posted, because the next tap overwrites it.
     */
    public int mPosition;

    public HeadAdapter(List<MyFriendModel> list) {
        mList = list;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_head, parent, false);
        }
        UIUtils.getPhoto((ImageView) convertView.findViewById(R.id.iv_img), mList.get(position).userPhotoUrl);
        // The listener is replaced on every bind, so a recycled cell reports its current position
        // and not the one it showed before.
        convertView.findViewById(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPosition = position;
                MessageEvent event = new MessageEvent();
                event.Index = 1;
                EventBus.getDefault().post(event);
            }
        });
        return convertView;
    }
}
