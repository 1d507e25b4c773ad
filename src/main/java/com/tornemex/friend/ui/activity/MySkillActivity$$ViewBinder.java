/*
 * Binds a MySkillActivity's no-skill text, title, skill grid and unopened-skill list by id into
 * the target's fields, and routes clicks on the back view to onViewClicked through a debouncing
 * listener. unbind nulls the four fields and leaves the listener set.
 */
package com.tornemex.friend.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;
import com.tornemex.friend.view.MyGridView;
import com.tornemex.friend.widget.UnSlipeListView;

public class MySkillActivity$$ViewBinder<T extends MySkillActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_no_skill, "field 'tvNoSkill'");
    target.tvNoSkill = finder.castView(view, R.id.tv_no_skill, "field 'tvNoSkill'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.gv_myskill, "field 'gvMySkill'");
    target.gvMySkill = finder.castView(view, R.id.gv_myskill, "field 'gvMySkill'");
    view = finder.findRequiredView(source, R.id.lv_unskill, "field 'lvUnskill'");
    target.lvUnskill = finder.castView(view, R.id.lv_unskill, "field 'lvUnskill'");
    // The back view is required too: binding throws if the layout lacks it, even though no field
    // stores it.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvNoSkill = null;
    target.tvTitle = null;
    target.gvMySkill = null;
    target.lvUnskill = null;
  }
}
