/*
 * Connects a ClusterActivity instance to its views. bind finds the off toggle, the title and the
 * list by id and stores them in the target's fields. It gives the off, back and exit views
 * debounced click listeners that all call the target's onClick. unbind nulls the three fields but
 * leaves the listeners attached.
 */
package com.tornemex.friend.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

public class ClusterActivity$$ViewBinder<T extends com.tornemex.friend.ui.activity.ClusterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The off view is looked up once and serves as both the mOff field and a click source, so the
    // description names both uses.
    view = finder.findRequiredView(source, R.id.off, "field 'mOff' and method 'onClick'");
    target.mOff = finder.castView(view, R.id.off, "field 'mOff'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.exit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mOff = null;
    target.tvTitle = null;
    target.mRv = null;
  }
}
