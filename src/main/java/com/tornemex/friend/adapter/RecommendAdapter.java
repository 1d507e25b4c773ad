/*
 * Binds recommended users to item_recommend cells, giving each position its own content height so
 * the cells look staggered.
 */
package com.tornemex.friend.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornemex.friend.R;
import com.tornemex.friend.modle.RecommendUserBean;
import com.tornemex.friend.utils.DisplayUtil;
import com.tornemex.friend.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RecommendAdapter extends BaseQuickAdapter<RecommendUserBean, BaseViewHolder> {

    /**
     * Holds one height per layout position, filled on the first bind so a rebound cell keeps the
     * height it had before.
     */
    private List<Integer> mHeights = new ArrayList<>();

    public RecommendAdapter(List<RecommendUserBean> data) {
        super(R.layout.item_recommend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendUserBean item) {
        helper.setText(R.id.tv_type_name, item.uName)
                .setText(R.id.tv_location, item.cityName+"市")
                .setText(R.id.tv_cost, item.fanCount + "");

        int position = helper.getLayoutPosition();
        int screenWidth = DisplayUtil.getScreenWidth(UIUtils.getContext());
        Random random = new Random();
        if (mHeights.size() <= position) {
            // A new height is half the screen width plus 0 to 99; a width of 1080 gives a height
            // from 540 to 639.
            mHeights.add(screenWidth / 2 + random.nextInt(100));
        }

        RelativeLayout rlContent = helper.getView(R.id.rl_content);
        // The cast requires the parent of rl_content to be a FrameLayout.
        FrameLayout.LayoutParams rlParam = (FrameLayout.LayoutParams) rlContent.getLayoutParams();
        rlParam.height = mHeights.get(position);
        rlContent.setLayoutParams(rlParam);

        UIUtils.getPhoto((ImageView) helper.getView(R.id.iv_img), item.userPhotoUrl);
    }
}
