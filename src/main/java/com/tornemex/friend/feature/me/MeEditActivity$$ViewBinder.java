/*
 * Connects MeEditActivity to its inflated layout. bind looks up each required view by id and casts
 * it into the matching activity field. On ten of those views it also routes clicks to the
 * activity's single onClick(View), which tells the views apart by their id. unbind later clears
 * the eighteen stored field references so the activity stops pointing at views it no longer shows.
 */
package com.tornemex.friend.feature.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

public class MeEditActivity$$ViewBinder<T extends MeEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView fails with an error naming the field or method when
   * the id is missing from source, so the layout must contain each id used here. The local view is
   * reused for every step, so each listener is attached to whatever view the lookup just before it
   * returned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = finder.castView(view, R.id.tv_sure, "field 'tvSure'");
    // ButterKnife's debouncing listener drops a click that arrives right after another one, then
    // forwards the click to target.onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onClick'");
    target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // et_name gets a click listener too, but onClick has no case for this id, so a click only does
    // what the edit text normally does.
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName' and method 'onClick'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_sex, "field 'etSex'");
    target.etSex = finder.castView(view, R.id.et_sex, "field 'etSex'");
    view = finder.findRequiredView(source, R.id.tv_userId, "field 'tvUserId'");
    target.tvUserId = finder.castView(view, R.id.tv_userId, "field 'tvUserId'");
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'");
    target.tvBirthday = finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
    // Clickable rows such as ll_birthday, ll_city and ll_school are stored as fields because the
    // activity disables and re-enables them around its pickers.
    view = finder.findRequiredView(source, R.id.ll_birthday, "field 'llBirthday' and method 'onClick'");
    target.llBirthday = finder.castView(view, R.id.ll_birthday, "field 'llBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_city, "field 'llCity' and method 'onClick'");
    target.llCity = finder.castView(view, R.id.ll_city, "field 'llCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_school, "field 'llSchool' and method 'onClick'");
    target.llSchool = finder.castView(view, R.id.ll_school, "field 'llSchool'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_local, "field 'tvLocal'");
    target.tvLocal = finder.castView(view, R.id.tv_local, "field 'tvLocal'");
    view = finder.findRequiredView(source, R.id.iv_major, "field 'ivMajor' and method 'onClick'");
    target.ivMajor = finder.castView(view, R.id.iv_major, "field 'ivMajor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_job, "field 'tvJob'");
    target.tvJob = finder.castView(view, R.id.tv_job, "field 'tvJob'");
    view = finder.findRequiredView(source, R.id.job_title, "field 'jobTitle'");
    target.jobTitle = finder.castView(view, R.id.job_title, "field 'jobTitle'");
    view = finder.findRequiredView(source, R.id.tv_school, "field 'tvSchool'");
    target.tvSchool = finder.castView(view, R.id.tv_school, "field 'tvSchool'");
    view = finder.findRequiredView(source, R.id.tv_hobby, "field 'tvHobby'");
    target.tvHobby = finder.castView(view, R.id.tv_hobby, "field 'tvHobby'");
    view = finder.findRequiredView(source, R.id.gv_hobby, "field 'gvHobby'");
    target.gvHobby = finder.castView(view, R.id.gv_hobby, "field 'gvHobby'");
    view = finder.findRequiredView(source, R.id.et_self, "field 'etSelf'");
    target.etSelf = finder.castView(view, R.id.et_self, "field 'etSelf'");
    // back, rl_sex and rl_hobby only get a listener and no field is stored for them, so unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_sex, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_hobby, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every bound field, but the listeners stay on their views, and each still captures
   * target.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvSure = null;
    target.imgHead = null;
    target.etName = null;
    target.etSex = null;
    target.tvUserId = null;
    target.tvBirthday = null;
    target.llBirthday = null;
    target.llCity = null;
    target.llSchool = null;
    target.tvLocal = null;
    target.ivMajor = null;
    target.tvJob = null;
    target.jobTitle = null;
    target.tvSchool = null;
    target.tvHobby = null;
    target.gvHobby = null;
    target.etSelf = null;
  }
}
