/*
 * Wires the activity's view fields and click handling to views found in the given source. bind
 * looks up each id as a required view and casts it into the matching field on the target. For
 * btn_submit, back, ll_photo_desc and ll_video_desc it also installs a debounced listener that
 * forwards to target.onViewClicked, which then switches on the view id. unbind clears the ten
 * field references but leaves the listeners on the views.
 */
package com.tornemex.friend.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

public class SkillCertificationActivity$$ViewBinder<T extends SkillCertificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source and uses the quoted description
    // in its message, so a layout missing any of these views fails at bind time rather than later
    // through a null field.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_skill_intro, "field 'tvSkillIntro'");
    target.tvSkillIntro = finder.castView(view, R.id.tv_skill_intro, "field 'tvSkillIntro'");
    view = finder.findRequiredView(source, R.id.iv_up_photo, "field 'ivUpPhoto'");
    target.ivUpPhoto = finder.castView(view, R.id.iv_up_photo, "field 'ivUpPhoto'");
    view = finder.findRequiredView(source, R.id.tv_photo_desc, "field 'tvPhotoDesc'");
    target.tvPhotoDesc = finder.castView(view, R.id.tv_photo_desc, "field 'tvPhotoDesc'");
    view = finder.findRequiredView(source, R.id.iv_up_video, "field 'ivUpVideo'");
    target.ivUpVideo = finder.castView(view, R.id.iv_up_video, "field 'ivUpVideo'");
    view = finder.findRequiredView(source, R.id.tv_video_desc, "field 'tvVideoDesc'");
    target.tvVideoDesc = finder.castView(view, R.id.tv_video_desc, "field 'tvVideoDesc'");
    view = finder.findRequiredView(source, R.id.et_price, "field 'etPrice'");
    target.etPrice = finder.castView(view, R.id.et_price, "field 'etPrice'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // on submit does not reach onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_photo, "field 'llPhoto'");
    target.llPhoto = finder.castView(view, R.id.ll_photo, "field 'llPhoto'");
    view = finder.findRequiredView(source, R.id.ll_video, "field 'llVideo'");
    target.llVideo = finder.castView(view, R.id.ll_video, "field 'llVideo'");
    // back, ll_photo_desc and ll_video_desc have no fields and are looked up only to attach the
    // listener, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_photo_desc, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_video_desc, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; views that were looked up just for their listeners keep those
   * listeners.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvSkillIntro = null;
    target.ivUpPhoto = null;
    target.tvPhotoDesc = null;
    target.ivUpVideo = null;
    target.tvVideoDesc = null;
    target.etPrice = null;
    target.btnSubmit = null;
    target.llPhoto = null;
    target.llVideo = null;
  }
}
