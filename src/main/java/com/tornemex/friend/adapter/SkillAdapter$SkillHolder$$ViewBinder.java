/*
 * Looks up the three SkillHolder views by id in the given source and casts them into the holder's
 * fields; findRequiredView fails when a view is absent.
 */
package com.tornemex.friend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tornemex.friend.R;

public class SkillAdapter$SkillHolder$$ViewBinder<T extends SkillAdapter.SkillHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.iv_state, "field 'ivState'");
    target.ivState = finder.castView(view, R.id.iv_state, "field 'ivState'");
  }

  /**
   * Clears exactly the three fields set in bind, so the holder drops its view references.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvPrice = null;
    target.ivState = null;
  }
}
