/*
 * Binds a LikeNoticeActivity's views. bind looks up the title, empty-state and list views by id,
 * casts each into its field on the target, and routes clicks on the back view to the target's
 * onClick through a debouncing listener. unbind clears the three fields but does not remove the
 * click listener.
 */
package com.tornemex.friend.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

public class LikeNoticeActivity$$ViewBinder<T extends LikeNoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    // findRequiredView throws when the id is absent, so the bound layout must contain every id
    // listed here, back included.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.tvEmpty = null;
    target.mRv = null;
  }
}
