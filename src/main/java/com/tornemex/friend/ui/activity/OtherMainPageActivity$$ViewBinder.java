/*
 * Connects an OtherMainPageActivity to its layout. bind fills twenty view fields of the activity
 * from the views found under source, and attaches debounced click listeners to seven views, all of
 * which call the activity's onViewClicked. unbind clears the same twenty fields, so bind must run
 * before any of those fields is read.
 */
package com.tornemex.friend.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class OtherMainPageActivity$$ViewBinder<T extends com.tornemex.friend.ui.activity.OtherMainPageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of steps first asks the Finder for the view with the given id under source, then
   * casts it to the field's declared type. The quoted text names the field in the failure message
   * if the view is missing. Because the local view variable is reused, each listener line applies
   * to the view looked up just before it.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    target.llBg = finder.castView(view, R.id.ll_bg, "field 'llBg'");
    view = finder.findRequiredView(source, R.id.ll_img_content, "field 'llImgContent'");
    target.llImgContent = finder.castView(view, R.id.ll_img_content, "field 'llImgContent'");
    view = finder.findRequiredView(source, R.id.iv_ava, "field 'ivAva'");
    target.ivAva = finder.castView(view, R.id.iv_ava, "field 'ivAva'");
    view = finder.findRequiredView(source, R.id.tv_follow_count, "field 'tvFollowCount'");
    target.tvFollowCount = finder.castView(view, R.id.tv_follow_count, "field 'tvFollowCount'");
    view = finder.findRequiredView(source, R.id.tv_fan_count, "field 'tvFanCount'");
    target.tvFanCount = finder.castView(view, R.id.tv_fan_count, "field 'tvFanCount'");
    view = finder.findRequiredView(source, R.id.iv_fans01, "field 'ivFans01'");
    target.ivFans01 = finder.castView(view, R.id.iv_fans01, "field 'ivFans01'");
    view = finder.findRequiredView(source, R.id.iv_fans02, "field 'ivFans02'");
    target.ivFans02 = finder.castView(view, R.id.iv_fans02, "field 'ivFans02'");
    view = finder.findRequiredView(source, R.id.iv_fans03, "field 'ivFans03'");
    target.ivFans03 = finder.castView(view, R.id.iv_fans03, "field 'ivFans03'");
    view = finder.findRequiredView(source, R.id.visitor_container, "field 'visitorContainer'");
    target.visitorContainer = finder.castView(view, R.id.visitor_container, "field 'visitorContainer'");
    view = finder.findRequiredView(source, R.id.iv_follow, "field 'ivFollow'");
    target.ivFollow = finder.castView(view, R.id.iv_follow, "field 'ivFollow'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // This id supplies both a field and a click handler, so the lookup message names both. The
    // listener is attached to the same view right after the field is set.
    view = finder.findRequiredView(source, R.id.iv_report, "field 'ivReport' and method 'onViewClicked'");
    target.ivReport = finder.castView(view, R.id.iv_report, "field 'ivReport'");
    // DebouncingOnClickListener ignores clicks that come too soon after a previous one and
    // forwards the others to doClick. Every handler here passes the clicked view to onViewClicked,
    // which picks the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // tab and viewPager are linked later by the activity's initView, so both must already be bound
    // when it runs.
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = finder.castView(view, R.id.tab, "field 'tab'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_isfollow, "field 'tvIsfollow'");
    target.tvIsfollow = finder.castView(view, R.id.tv_isfollow, "field 'tvIsfollow'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'");
    target.tvLevel = finder.castView(view, R.id.tv_level, "field 'tvLevel'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    // R.id.text fills mText, which the activity uses as the holder of comment text and keeps
    // focused.
    view = finder.findRequiredView(source, R.id.text, "field 'mText'");
    target.mText = finder.castView(view, R.id.text, "field 'mText'");
    // The next six ids are looked up only to attach a listener. No field keeps these views, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_follow, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_gift, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_yue, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_chat, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Sets each of the twenty bound fields back to null, in the order they were bound. After this
   * the activity holds no references to those views.
   */
  @Override
  public void unbind(T target) {
    target.llBg = null;
    target.llImgContent = null;
    target.ivAva = null;
    target.tvFollowCount = null;
    target.tvFanCount = null;
    target.ivFans01 = null;
    target.ivFans02 = null;
    target.ivFans03 = null;
    target.visitorContainer = null;
    target.ivFollow = null;
    target.ivBack = null;
    target.ivReport = null;
    target.tvTitle = null;
    target.tab = null;
    target.viewPager = null;
    target.tvIsfollow = null;
    target.tvName = null;
    target.tvLevel = null;
    target.appbar = null;
    target.mText = null;
  }
}
