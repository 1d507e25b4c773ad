/*
 * Binds each picked media item to a grid cell through BaseQuickAdapter, which inflates
 * item_personal_show and calls convert for each row.
 */
package com.tornemex.friend.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tornemex.friend.R;
import com.tornemex.friend.utils.UIUtils;

import java.util.List;

/**
 * Personal show grid: one thumbnail per picture or video; videos carry a play mark.
 */
public class PersonalShowAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    public PersonalShowAdapter(Context context, List<LocalMedia> list) {
        // The given list becomes the adapter's data.
        super(R.layout.item_personal_show, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        UIUtils.getPhoto((ImageView) helper.getView(R.id.iv_img), item.getPath());
        // The play mark is shown only when the mime type equals PictureConfig.TYPE_VIDEO and is
        // hidden otherwise, so a recycled cell does not keep it.
        helper.getView(R.id.tv_play).setVisibility(item.getMimeType() == PictureConfig.TYPE_VIDEO ? View.VISIBLE : View.GONE);
    }
}
