/*
 * ButterKnife view binder for CommentAdapter. bind looks up the title and gv_item views in source
 * and stores them in the target's fields, and unbind clears both fields again.
 */
package com.tornemex.friend.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tornemex.friend.R;
import com.tornemex.friend.view.MyGridView;

public class CommentAdapter$$ViewBinder<T extends CommentAdapter> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView fails instead of returning null when the layout lacks the id.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.gv_item, "field 'mGvItem'");
    target.mGvItem = finder.castView(view, R.id.gv_item, "field 'mGvItem'");
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mGvItem = null;
  }
}
