/*
 * Binds the account-detail screen's RecyclerView and title into the activity's fields and sends
 * clicks on the back view to its no-argument onClick. unbind clears only those two fields, since
 * the back view is never stored.
 */
package com.tornemex.friend.feature.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

public class MyAccountDetailActivity$$ViewBinder<T extends com.tornemex.friend.feature.me.MyAccountDetailActivity> implements ButterKnife.ViewBinder<T>{


  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // The clicked view is dropped because the target handler takes no argument.
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mRv = null;
    target.tvTitle = null;
  }
}
