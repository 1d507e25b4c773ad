/*
 * Connects each view field of HisProfileFragment to its view in the inflated layout, and clears
 * those fields again when the view is torn down. bind looks up each id in source through the
 * finder and casts the view to the field's type. unbind nulls the same sixteen fields, so the
 * fragment's callbacks can detect a destroyed view by checking a field for null.
 */
package com.tornemex.friend.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tornemex.friend.R;
import com.tornemex.friend.view.MyGridView;

public class HisProfileFragment$$ViewBinder<T extends HisProfileFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The same local is reused for every lookup. findRequiredView fails instead of returning
        // null when an id is absent, so the layout must contain all sixteen ids. The quoted string
        // names the field in that failure message.
        View view;
        view = finder.findRequiredView(source, R.id.iv_photo01, "field 'ivPhoto01'");
        target.ivPhoto01 = finder.castView(view, R.id.iv_photo01, "field 'ivPhoto01'");
        view = finder.findRequiredView(source, R.id.iv_photo02, "field 'ivPhoto02'");
        target.ivPhoto02 = finder.castView(view, R.id.iv_photo02, "field 'ivPhoto02'");
        view = finder.findRequiredView(source, R.id.iv_photo03, "field 'ivPhoto03'");
        target.ivPhoto03 = finder.castView(view, R.id.iv_photo03, "field 'ivPhoto03'");
        view = finder.findRequiredView(source, R.id.gv_image, "field 'gvImage'");
        target.gvImage = finder.castView(view, R.id.gv_image, "field 'gvImage'");
        view = finder.findRequiredView(source, R.id.interest, "field 'interest'");
        target.interest = finder.castView(view, R.id.interest, "field 'interest'");
        view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
        target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
        view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
        target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
        view = finder.findRequiredView(source, R.id.uAddressName, "field 'uAddressName'");
        target.uAddressName = finder.castView(view, R.id.uAddressName, "field 'uAddressName'");
        view = finder.findRequiredView(source, R.id.sOrP, "field 'sOrP'");
        target.sOrP = finder.castView(view, R.id.sOrP, "field 'sOrP'");
        view = finder.findRequiredView(source, R.id.tv_vip, "field 'tvVip'");
        target.tvVip = finder.castView(view, R.id.tv_vip, "field 'tvVip'");
        view = finder.findRequiredView(source, R.id.tv_id, "field 'tvId'");
        target.tvId = finder.castView(view, R.id.tv_id, "field 'tvId'");
        view = finder.findRequiredView(source, R.id.tv_self, "field 'tvSelf'");
        target.tvSelf = finder.castView(view, R.id.tv_self, "field 'tvSelf'");
        // The field name and the id differ here: recyclerView is bound to R.id.recycler.
        view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.ll_show, "field 'llShow'");
        target.llShow = finder.castView(view, R.id.ll_show, "field 'llShow'");
        view = finder.findRequiredView(source, R.id.gv_skill, "field 'gvSkill'");
        target.gvSkill = finder.castView(view, R.id.gv_skill, "field 'gvSkill'");
        view = finder.findRequiredView(source, R.id.skill, "field 'skill'");
        target.skill = finder.castView(view, R.id.skill, "field 'skill'");
    }

    /**
     * Reached through ButterKnife.unbind in the fragment's onDestroyView.
     */
    @Override
    public void unbind(T target) {
        // Must clear exactly the fields assigned in bind. After this, every bound field stays null
        // until bind runs again, which is what the fragment's null checks on llShow and
        // recyclerView depend on.
        target.ivPhoto01 = null;
        target.ivPhoto02 = null;
        target.ivPhoto03 = null;
        target.gvImage = null;
        target.interest = null;
        target.tvSex = null;
        target.tvAge = null;
        target.uAddressName = null;
        target.sOrP = null;
        target.tvVip = null;
        target.tvId = null;
        target.tvSelf = null;
        target.recyclerView = null;
        target.llShow = null;
        target.gvSkill = null;
        target.skill = null;
    }
}
