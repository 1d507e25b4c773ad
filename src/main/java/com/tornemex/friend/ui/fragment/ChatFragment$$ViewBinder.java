/*
 * Connects ChatFragment's four entry rows to its onClick. One debouncing listener is shared by all
 * of them, and ChatFragment.onClick tells them apart by view id. Nothing is stored on the
 * fragment, so unbind has nothing to clear.
 */
package com.tornemex.friend.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

public class ChatFragment$$ViewBinder<T extends ChatFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    // Each row is required; a layout missing any of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.ll_conversation, "method 'onClick'");
    view.setOnClickListener(listener);
    view = finder.findRequiredView(source, R.id.ll_contacts, "method 'onClick'");
    view.setOnClickListener(listener);
    view = finder.findRequiredView(source, R.id.ll_add_friend, "method 'onClick'");
    view.setOnClickListener(listener);
    view = finder.findRequiredView(source, R.id.ll_chat_request, "method 'onClick'");
    view.setOnClickListener(listener);
  }

  @Override public void unbind(T target) {
  }
}
