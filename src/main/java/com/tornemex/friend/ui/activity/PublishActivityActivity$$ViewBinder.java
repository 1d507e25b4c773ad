/*
 * Connects each view the publish-activity screen uses to its field on the activity, and routes
 * every clickable control to the activity's single onViewClicked handler. bind runs once with the
 * inflated layout as source. For each id it looks the view up, casts it to the field's declared
 * type, stores it, and where the view is clickable attaches a debouncing listener. unbind clears
 * every view field bind set. The activity's onCreate starts the binding through ButterKnife.bind,
 * and the view fields must be filled before initView reads them.
 */
package com.tornemex.friend.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

/**
 * T is bounded by the activity class so the binder can write its package-private view fields and
 * call onViewClicked directly.
 */
public class PublishActivityActivity$$ViewBinder<T extends com.tornemex.friend.ui.activity.PublishActivityActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder hides whether source is an Activity, a View or a Dialog. target is the object whose
   * fields are filled. Each binding takes two steps: findRequiredView fetches the view by id and
   * fails with the quoted description if the layout lacks it, and castView converts it to the
   * field's type, failing with the same kind of description on a type mismatch.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The reusable local view holds the looked-up view only until it is cast and, for clickable
    // ids, given its listener.
    view = finder.findRequiredView(source, R.id.iv_wall, "field 'ivWall'");
    target.ivWall = finder.castView(view, R.id.iv_wall, "field 'ivWall'");
    view = finder.findRequiredView(source, R.id.tv_project, "field 'tvProject'");
    target.tvProject = finder.castView(view, R.id.tv_project, "field 'tvProject'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    // The description names both the field and the method because this id feeds a field and a
    // click binding, so a missing view is reported for both.
    view = finder.findRequiredView(source, R.id.tv_one_count, "field 'tvOneCount' and method 'onViewClicked'");
    target.tvOneCount = finder.castView(view, R.id.tv_one_count, "field 'tvOneCount'");
    // ButterKnife's DebouncingOnClickListener lets one click through, then ignores clicks on any
    // debounced view until a re-enable it posts to the main thread has run, so a quick double tap
    // calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every listener forwards the clicked view, and onViewClicked picks its action by the
        // view's id, so the same anonymous body can serve every control.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_two_count, "field 'tvTwoCount' and method 'onViewClicked'");
    target.tvTwoCount = finder.castView(view, R.id.tv_two_count, "field 'tvTwoCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_three_count, "field 'tvThreeCount' and method 'onViewClicked'");
    target.tvThreeCount = finder.castView(view, R.id.tv_three_count, "field 'tvThreeCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etSelfCount gets only a field and no click listener. The activity attaches its own touch
    // listener to it, which handles the custom head-count entry.
    view = finder.findRequiredView(source, R.id.et_self_count, "field 'etSelfCount'");
    target.etSelfCount = finder.castView(view, R.id.et_self_count, "field 'etSelfCount'");
    view = finder.findRequiredView(source, R.id.tv_me_invite, "field 'tvMeInvite' and method 'onViewClicked'");
    target.tvMeInvite = finder.castView(view, R.id.tv_me_invite, "field 'tvMeInvite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_free, "field 'tvFree' and method 'onViewClicked'");
    target.tvFree = finder.castView(view, R.id.tv_free, "field 'tvFree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_aa, "field 'tvAa' and method 'onViewClicked'");
    target.tvAa = finder.castView(view, R.id.tv_aa, "field 'tvAa'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_first_cost, "field 'tvFirstCost' and method 'onViewClicked'");
    target.tvFirstCost = finder.castView(view, R.id.tv_first_cost, "field 'tvFirstCost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_second_cost, "field 'tvSecondCost' and method 'onViewClicked'");
    target.tvSecondCost = finder.castView(view, R.id.tv_second_cost, "field 'tvSecondCost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_third_cost, "field 'tvThirdCost' and method 'onViewClicked'");
    target.tvThirdCost = finder.castView(view, R.id.tv_third_cost, "field 'tvThirdCost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_self_cost, "field 'etSelfCost'");
    target.etSelfCost = finder.castView(view, R.id.et_self_cost, "field 'etSelfCost'");
    view = finder.findRequiredView(source, R.id.et_describe, "field 'etDescribe'");
    target.etDescribe = finder.castView(view, R.id.et_describe, "field 'etDescribe'");
    // The recording view is cast to the app's own sound-item view type, so the layout element
    // behind this id must be of that class or castView fails.
    view = finder.findRequiredView(source, R.id.recording, "field 'recording'");
    target.recording = finder.castView(view, R.id.recording, "field 'recording'");
    view = finder.findRequiredView(source, R.id.ll_voice_content, "field 'llVoiceContent'");
    target.llVoiceContent = finder.castView(view, R.id.ll_voice_content, "field 'llVoiceContent'");
    view = finder.findRequiredView(source, R.id.iv_add_img, "field 'ivAddImg' and method 'onViewClicked'");
    target.ivAddImg = finder.castView(view, R.id.iv_add_img, "field 'ivAddImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_reset, "field 'ivReset' and method 'onViewClicked'");
    target.ivReset = finder.castView(view, R.id.iv_reset, "field 'ivReset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add_voice, "field 'ivAddVoice' and method 'onViewClicked'");
    target.ivAddVoice = finder.castView(view, R.id.iv_add_voice, "field 'ivAddVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_gallery, "field 'idGallery'");
    target.idGallery = finder.castView(view, R.id.id_gallery, "field 'idGallery'");
    view = finder.findRequiredView(source, R.id.hScrollView, "field 'hScrollView'");
    target.hScrollView = finder.castView(view, R.id.hScrollView, "field 'hScrollView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.rl_pic_content, "field 'rlPicContent'");
    target.rlPicContent = finder.castView(view, R.id.rl_pic_content, "field 'rlPicContent'");
    // The five ids from here on are bound only for clicks and have no field, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_project, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_time, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_location, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The publish button goes through the same debounced listener, so one quick double tap starts
    // a single publish attempt.
    view = finder.findRequiredView(source, R.id.tv_publish, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * unbind sets each of the 25 view fields that bind filled to null, so the activity drops its
   * view references. The listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.ivWall = null;
    target.tvProject = null;
    target.tvTime = null;
    target.tvLocation = null;
    target.tvOneCount = null;
    target.tvTwoCount = null;
    target.tvThreeCount = null;
    target.etSelfCount = null;
    target.tvMeInvite = null;
    target.tvFree = null;
    target.tvAa = null;
    target.tvFirstCost = null;
    target.tvSecondCost = null;
    target.tvThirdCost = null;
    target.etSelfCost = null;
    target.etDescribe = null;
    target.recording = null;
    target.llVoiceContent = null;
    target.ivAddImg = null;
    target.ivReset = null;
    target.ivAddVoice = null;
    target.idGallery = null;
    target.hScrollView = null;
    target.scrollView = null;
    target.rlPicContent = null;
  }
}
