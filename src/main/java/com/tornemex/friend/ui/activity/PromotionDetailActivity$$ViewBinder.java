/*
 * Connects PromotionDetailActivity's annotated view fields to the inflated layout. bind looks up
 * every view by resource id in source through the Finder, casts it to the field's declared type
 * and assigns it to target. Five of those views also get a debouncing click listener that forwards
 * to target.onClick. unbind sets the same fields back to null, so bind has to run before the
 * activity touches any field, and unbind releases the view references when the binding ends.
 */
package com.tornemex.friend.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;
import com.tornemex.friend.view.CommonSoundItemView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type bound lets one binder serve PromotionDetailActivity and any subclass, since it only
 * assigns the package-visible fields and calls onClick.
 */
public class PromotionDetailActivity$$ViewBinder<T extends PromotionDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Binds in a fixed order, and the first id that cannot be found or cast stops the method with
     * an exception, leaving every later field unassigned.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup because each view is stored in its field right
        // after it is found.
        View view;
        // The description string names both the field and the click method, so a failure message
        // shows which binding needs this id.
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        target.btnBack = (TextView) finder.castView(view, R.id.btn_back, "field 'btnBack'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            // DebouncingOnClickListener calls doClick only for clicks it does not filter as rapid
            // repeats, so a quick double tap does not run onClick twice in a row.
            @Override
            public void doClick(View p0) {
                // Every debounced view passes the clicked View itself, and onClick tells them
                // apart by getId.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // The poster avatar is bound as a CircleImageView and is clickable so it can open that
        // user's page.
        view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onClick'");
        target.imgHead = (CircleImageView) finder.castView(view, R.id.img_head, "field 'imgHead'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_state_title, "field 'tvStateTitle'");
        target.tvStateTitle = (TextView) finder.castView(view, R.id.tv_state_title, "field 'tvStateTitle'");
        view = finder.findRequiredView(source, R.id.tv_hours, "field 'tvHours'");
        target.tvHours = (TextView) finder.castView(view, R.id.tv_hours, "field 'tvHours'");
        view = finder.findRequiredView(source, R.id.tv_minutes, "field 'tvMinutes'");
        target.tvMinutes = (TextView) finder.castView(view, R.id.tv_minutes, "field 'tvMinutes'");
        view = finder.findRequiredView(source, R.id.tv_seconds, "field 'tvSeconds'");
        target.tvSeconds = (TextView) finder.castView(view, R.id.tv_seconds, "field 'tvSeconds'");
        view = finder.findRequiredView(source, R.id.ll_time, "field 'llTime'");
        target.llTime = (LinearLayout) finder.castView(view, R.id.ll_time, "field 'llTime'");
        view = finder.findRequiredView(source, R.id.tv_end, "field 'tvEnd'");
        target.tvEnd = (TextView) finder.castView(view, R.id.tv_end, "field 'tvEnd'");
        view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
        target.tvDescription = (TextView) finder.castView(view, R.id.tv_description, "field 'tvDescription'");
        view = finder.findRequiredView(source, R.id.ll_promotion, "field 'llPromotion'");
        target.llPromotion = (LinearLayout) finder.castView(view, R.id.ll_promotion, "field 'llPromotion'");
        // btn1 and btn2 share the same handler, so both lead to the same sign-up dialog.
        view = finder.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onClick'");
        target.btn1 = (TextView) finder.castView(view, R.id.btn1, "field 'btn1'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onClick'");
        target.btn2 = (TextView) finder.castView(view, R.id.btn2, "field 'btn2'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_count_down, "field 'rlCountDown'");
        target.rlCountDown = (RelativeLayout) finder.castView(view, R.id.rl_count_down, "field 'rlCountDown'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = (TextView) finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        // The avatar of the selected applicant is the fifth and last clickable view.
        view = finder.findRequiredView(source, R.id.img_head_select, "field 'imgHeadSelect' and method 'onClick'");
        target.imgHeadSelect = (CircleImageView) finder.castView(view, R.id.img_head_select, "field 'imgHeadSelect'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.ll_replay, "field 'llReplay'");
        target.llReplay = (LinearLayout) finder.castView(view, R.id.ll_replay, "field 'llReplay'");
        view = finder.findRequiredView(source, R.id.tv_replay, "field 'tvReplay'");
        target.tvReplay = (TextView) finder.castView(view, R.id.tv_replay, "field 'tvReplay'");
        view = finder.findRequiredView(source, R.id.tv_name_select, "field 'tvNameSelect'");
        target.tvNameSelect = (TextView) finder.castView(view, R.id.tv_name_select, "field 'tvNameSelect'");
        view = finder.findRequiredView(source, R.id.ll_head, "field 'llHead'");
        target.llHead = (LinearLayout) finder.castView(view, R.id.ll_head, "field 'llHead'");
        view = finder.findRequiredView(source, R.id.ll_head_select, "field 'llHeadSelect'");
        target.llHeadSelect = (LinearLayout) finder.castView(view, R.id.ll_head_select, "field 'llHeadSelect'");
        // The field is named mRecording while the id is recording; the string keeps the field name
        // for the error message.
        view = finder.findRequiredView(source, R.id.recording, "field 'mRecording'");
        target.mRecording = (CommonSoundItemView) finder.castView(view, R.id.recording, "field 'mRecording'");
        // ivList is the container that later receives the inflated image items.
        view = finder.findRequiredView(source, R.id.ivList, "field 'ivList'");
        target.ivList = (LinearLayout) finder.castView(view, R.id.ivList, "field 'ivList'");
        view = finder.findRequiredView(source, R.id.ll_v, "field 'llV'");
        target.llV = (LinearLayout) finder.castView(view, R.id.ll_v, "field 'llV'");
    }

    /**
     * Clears every field that bind assigned, so the activity no longer references the views; the
     * click listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.btnBack = null;
        target.title = null;
        target.tvTitle = null;
        target.imgHead = null;
        target.tvStateTitle = null;
        target.tvHours = null;
        target.tvMinutes = null;
        target.tvSeconds = null;
        target.llTime = null;
        target.tvEnd = null;
        target.tvDescription = null;
        target.llPromotion = null;
        target.btn1 = null;
        target.btn2 = null;
        target.rlCountDown = null;
        target.tvTime = null;
        target.tvAddress = null;
        target.imgHeadSelect = null;
        target.tvName = null;
        target.llReplay = null;
        target.tvReplay = null;
        target.tvNameSelect = null;
        target.llHead = null;
        target.llHeadSelect = null;
        target.mRecording = null;
        target.ivList = null;
        target.llV = null;
    }
}
