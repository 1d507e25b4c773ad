/*
 * Binds the bid detail screen's views to the activity's fields and routes five clickable views to
 * its single click handler. bind looks up each required view in the source by resource ID, casts
 * it to the target field's type and stores it; four of those views, plus the back view that has no
 * field, also get a click listener. unbind sets the same 27 fields back to null, so it must run
 * only after bind and leaves any listeners in place on the views.
 */
package com.tornemex.friend.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;
import com.tornemex.friend.view.CommonSoundItemView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter lets the same binder fill fields on BidDetailActivity or any subclass of it,
 * since every access goes through the target.
 */
public class BidDetailActivity$$ViewBinder<T extends BidDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the ID is absent from the source, and the quoted text names
        // the field in that error; castView does the same when the view's class does not match the
        // field type.
        view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
        target.llHeader = finder.castView(view, R.id.ll_header, "field 'llHeader'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // The description mentions both the field and the method because this view is stored and
        // also wired to onViewClicked, so a missing view fails both bindings at once.
        view = finder.findRequiredView(source, R.id.civ_ava, "field 'civAva' and method 'onViewClicked'");
        target.civAva = finder.castView(view, R.id.civ_ava, "field 'civAva'");
        // DebouncingOnClickListener suppresses a second click arriving before the first has been
        // handled, so a quick double tap calls onViewClicked once; the handler tells the views
        // apart by their ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_interest, "field 'tvInterest'");
        target.tvInterest = finder.castView(view, R.id.tv_interest, "field 'tvInterest'");
        view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
        target.tvDay = finder.castView(view, R.id.tv_day, "field 'tvDay'");
        view = finder.findRequiredView(source, R.id.tv_hour, "field 'tvHour'");
        target.tvHour = finder.castView(view, R.id.tv_hour, "field 'tvHour'");
        view = finder.findRequiredView(source, R.id.tv_minute, "field 'tvMinute'");
        target.tvMinute = finder.castView(view, R.id.tv_minute, "field 'tvMinute'");
        view = finder.findRequiredView(source, R.id.tv_second, "field 'tvSecond'");
        target.tvSecond = finder.castView(view, R.id.tv_second, "field 'tvSecond'");
        view = finder.findRequiredView(source, R.id.tv_current_price, "field 'tvCurrentPrice'");
        target.tvCurrentPrice = finder.castView(view, R.id.tv_current_price, "field 'tvCurrentPrice'");
        view = finder.findRequiredView(source, R.id.tv_theme, "field 'tvTheme'");
        target.tvTheme = finder.castView(view, R.id.tv_theme, "field 'tvTheme'");
        view = finder.findRequiredView(source, R.id.tv_activity_start, "field 'tvActivityStart'");
        target.tvActivityStart = finder.castView(view, R.id.tv_activity_start, "field 'tvActivityStart'");
        view = finder.findRequiredView(source, R.id.tv_activity_end, "field 'tvActivityEnd'");
        target.tvActivityEnd = finder.castView(view, R.id.tv_activity_end, "field 'tvActivityEnd'");
        view = finder.findRequiredView(source, R.id.tv_range, "field 'tvRange'");
        target.tvRange = finder.castView(view, R.id.tv_range, "field 'tvRange'");
        view = finder.findRequiredView(source, R.id.tv_seckill, "field 'tvSecKill'");
        target.tvSecKill = finder.castView(view, R.id.tv_seckill, "field 'tvSecKill'");
        view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
        target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
        view = finder.findRequiredView(source, R.id.tv_apply_count, "field 'tvApplyCount'");
        target.tvApplyCount = finder.castView(view, R.id.tv_apply_count, "field 'tvApplyCount'");
        view = finder.findRequiredView(source, R.id.tv_describe, "field 'tvDescribe'");
        target.tvDescribe = finder.castView(view, R.id.tv_describe, "field 'tvDescribe'");
        // The price decrease, bid and increase controls are bound the same way as the avatar: a
        // field plus a debounced call into onViewClicked.
        view = finder.findRequiredView(source, R.id.ll_reduce, "field 'llReduce' and method 'onViewClicked'");
        target.llReduce = finder.castView(view, R.id.ll_reduce, "field 'llReduce'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tv_bid_now, "field 'tvBidNow' and method 'onViewClicked'");
        target.tvBidNow = finder.castView(view, R.id.tv_bid_now, "field 'tvBidNow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'onViewClicked'");
        target.llAdd = finder.castView(view, R.id.ll_add, "field 'llAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The recording view is a project view type, cast like the others; it only needs to be
        // found here, with no listener.
        view = finder.findRequiredView(source, R.id.recording, "field 'mRecording'");
        target.mRecording = finder.castView(view, R.id.recording, "field 'mRecording'");
        // The four bidder avatars are bound in order, and setBidderList fills them in that same
        // order from the applicant photo list.
        view = finder.findRequiredView(source, R.id.iv_bider1, "field 'ivBider1'");
        target.ivBider1 = finder.castView(view, R.id.iv_bider1, "field 'ivBider1'");
        view = finder.findRequiredView(source, R.id.iv_bider2, "field 'ivBider2'");
        target.ivBider2 = finder.castView(view, R.id.iv_bider2, "field 'ivBider2'");
        view = finder.findRequiredView(source, R.id.iv_bider3, "field 'ivBider3'");
        target.ivBider3 = finder.castView(view, R.id.iv_bider3, "field 'ivBider3'");
        view = finder.findRequiredView(source, R.id.iv_bider4, "field 'ivBider4'");
        target.ivBider4 = finder.castView(view, R.id.iv_bider4, "field 'ivBider4'");
        // The back view is located only to attach a listener, so there is no castView call and no
        // field for unbind to clear.
        view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.llHeader = null;
        target.tvTitle = null;
        target.civAva = null;
        target.tvName = null;
        target.tvInterest = null;
        target.tvDay = null;
        target.tvHour = null;
        target.tvMinute = null;
        target.tvSecond = null;
        target.tvCurrentPrice = null;
        target.tvTheme = null;
        target.tvActivityStart = null;
        target.tvActivityEnd = null;
        target.tvRange = null;
        target.tvSecKill = null;
        target.tvLocation = null;
        target.tvApplyCount = null;
        target.tvDescribe = null;
        target.llReduce = null;
        target.tvPrice = null;
        target.tvBidNow = null;
        target.llAdd = null;
        target.mRecording = null;
        target.ivBider1 = null;
        target.ivBider2 = null;
        target.ivBider3 = null;
        target.ivBider4 = null;
    }
}
