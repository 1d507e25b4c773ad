/*
 * Binds SubVipCenterActivity's layout views to its fields and click handler. bind looks up each
 * required view in the source and casts it into the matching field. Taps on the back view go
 * through a debouncing listener to onClick. unbind clears the two view fields.
 */
package com.tornemex.friend.feature.me;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;
import com.tornemex.friend.view.MyGridView;

public class SubVipCenterActivity$$ViewBinder<T extends SubVipCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.gv_vip, "field 'gvVip'");
    target.gvVip = finder.castView(view, R.id.gv_vip, "field 'gvVip'");
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the back view keeps its click listener.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.gvVip = null;
  }
}
