/*
 * Wires ActivityDetailActivity to its layout. bind looks up each required view by id in source,
 * casts it to the type of the matching field, and stores it on the target. Six of those views also
 * get a click listener that forwards to target.onViewClicked, which tells them apart by view id.
 * unbind is the counterpart: it sets each of the 22 fields it fills back to null, so the activity
 * holds no view references after unbinding.
 */
package com.tornemex.friend.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.coorchice.library.SuperTextView;
import com.tornemex.friend.R;

/**
 * The type bound T must extend ActivityDetailActivity because every field and onViewClicked is
 * reached directly on the target. The target's fields therefore cannot be private.
 */
public class ActivityDetailActivity$$ViewBinder<T extends ActivityDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source. The quoted description is only
    // text for that failure's message, so a layout missing any of these ids stops binding at that
    // point.
    view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
    target.llHeader = finder.castView(view, R.id.ll_header, "field 'llHeader'");
    // The description names both the field and the handler because this view is stored and also
    // made clickable.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops rapid repeat clicks. A double tap on back, like, report,
    // share, comment or textView reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All six listeners call the same method with the clicked view. Adding a clickable id here
        // means adding a case for it in onViewClicked's switch, or the click does nothing.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = finder.castView(view, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.tab, "field 'mTab'");
    target.mTab = finder.castView(view, R.id.tab, "field 'mTab'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_like, "field 'tvLike'");
    target.tvLike = finder.castView(view, R.id.tv_like, "field 'tvLike'");
    view = finder.findRequiredView(source, R.id.iv_like, "field 'ivLike'");
    target.ivLike = finder.castView(view, R.id.iv_like, "field 'ivLike'");
    view = finder.findRequiredView(source, R.id.ll_like, "field 'llLike' and method 'onViewClicked'");
    target.llLike = finder.castView(view, R.id.ll_like, "field 'llLike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_report, "field 'llReport' and method 'onViewClicked'");
    target.llReport = finder.castView(view, R.id.ll_report, "field 'llReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
    target.llShare = finder.castView(view, R.id.ll_share, "field 'llShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom'");
    target.mLlBottom = finder.castView(view, R.id.ll_bottom, "field 'mLlBottom'");
    view = finder.findRequiredView(source, R.id.ll_img_content, "field 'llImgContent'");
    target.llImgContent = finder.castView(view, R.id.ll_img_content, "field 'llImgContent'");
    view = finder.findRequiredView(source, R.id.text, "field 'mText'");
    target.mText = finder.castView(view, R.id.text, "field 'mText'");
    view = finder.findRequiredView(source, R.id.textView, "field 'textView' and method 'onViewClicked'");
    // No castView here, because the textView field is declared as a plain View.
    target.textView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // comment is cast to SuperTextView. If the layout used a different widget type, the cast would
    // fail at bind time rather than on first use.
    view = finder.findRequiredView(source, R.id.comment, "field 'comment' and method 'onViewClicked'");
    target.comment = finder.castView(view, R.id.comment, "field 'comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'mLlComment'");
    target.mLlComment = finder.castView(view, R.id.ll_comment, "field 'mLlComment'");
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.llHeader = null;
    target.back = null;
    target.tvTitle = null;
    target.tvType = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.mTab = null;
    target.appbar = null;
    target.mViewPager = null;
    target.tvLike = null;
    target.ivLike = null;
    target.llLike = null;
    target.llReport = null;
    target.llShare = null;
    target.tvState = null;
    target.mLlBottom = null;
    target.llImgContent = null;
    target.mText = null;
    target.textView = null;
    target.ivBack = null;
    target.comment = null;
    target.mLlComment = null;
  }
}
