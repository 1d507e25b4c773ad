/*
 * Handles taps on a rolling header banner by opening a screen chosen from the tapped item's
 * bannerType, using the Context given to the constructor to start it.
 */
package com.tornemex.friend.callback;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tornemex.friend.comm.BannerItem;
import com.tornemex.friend.modle.RollHeaderModel;
import com.tornemex.friend.ui.activity.ActivityDetailActivity;
import com.tornemex.friend.ui.activity.PrivacyActivity;
import com.tornemex.friend.utils.StringUtils;
import com.tornemex.friend.widget.RollHeaderView;

public class MyHeaderViewClickListener implements RollHeaderView.HeaderViewClickListener {
    private Context context;

    public MyHeaderViewClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void HeaderViewClick(int index, BannerItem item) {
        // Every item must be a RollHeaderModel; any other BannerItem makes this cast throw
        // ClassCastException.
        RollHeaderModel rollHeaderModel = (RollHeaderModel) item;

        // Type 0 opens the activity detail screen with parameter as activityId, type 1 only logs,
        // and type 3 acts only on a non-empty parameter; any other type does nothing.
        if (rollHeaderModel.bannerType == 0) {
            Log.e("friend", "" + rollHeaderModel.bannerType);
            Intent intent = new Intent(context, ActivityDetailActivity.class);
            intent.putExtra("activityId", rollHeaderModel.parameter);
            context.startActivity(intent);

        } else if (rollHeaderModel.bannerType == 1) {
            Log.e("friend", "" + rollHeaderModel.bannerType);

        } else if (rollHeaderModel.bannerType == 3) {
            Log.e("friend", "" + rollHeaderModel.bannerType);

            if (!StringUtils.isEmpty(rollHeaderModel.parameter)) {
                Intent intent = new Intent(context, PrivacyActivity.class);
                // The parameter is passed as payUrl together with index 3.
                intent.putExtra("payUrl", rollHeaderModel.parameter);
                intent.putExtra("index", 3);
                context.startActivity(intent);
            }
        }
    }
}
