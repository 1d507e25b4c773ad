/*
 * Copies the publish screen's views into PublishShowActivity's fields and sends clicks on the
 * confirm and back views to its onClick. bind looks each view up by id in the source and fails
 * with the given description when it is missing. unbind nulls the same fields again.
 */
package com.tornemex.friend.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;
import com.tornemex.friend.view.MyGridView;

public class PublishShowActivity$$ViewBinder<T extends PublishShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.gv_image, "field 'mGvImage'");
    target.mGvImage = finder.castView(view, R.id.gv_image, "field 'mGvImage'");
    view = finder.findRequiredView(source, R.id.gv_prefecture, "field 'gvPrefecture'");
    target.gvPrefecture = finder.castView(view, R.id.gv_prefecture, "field 'gvPrefecture'");
    // tv_sure is both a field and a click target, so one lookup serves both the cast and the
    // listener.
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvNext' and method 'onClick'");
    target.tvNext = finder.castView(view, R.id.tv_sure, "field 'tvNext'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so one tap cannot publish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The back view gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are cleared here; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mContent = null;
    target.mGvImage = null;
    target.gvPrefecture = null;
    target.tvNext = null;
    target.tvTitle = null;
  }
}
