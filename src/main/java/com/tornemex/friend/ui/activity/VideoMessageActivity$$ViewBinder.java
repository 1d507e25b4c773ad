/*
 * Wires the video-message dialog's views to VideoMessageActivity. It looks up the avatar, the two
 * price text views and the content input into the activity's fields. Clicks on the close and next
 * views go to onViewClicked, which picks the action by view id.
 */
package com.tornemex.friend.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VideoMessageActivity$$ViewBinder<T extends VideoMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.civ_ava, "field 'civAva'");
    target.civAva = finder.castView(view, R.id.civ_ava, "field 'civAva'");
    view = finder.findRequiredView(source, R.id.tv_message1, "field 'tvMessage1'");
    target.tvMessage1 = finder.castView(view, R.id.tv_message1, "field 'tvMessage1'");
    view = finder.findRequiredView(source, R.id.tv_message2, "field 'tvMessage2'");
    target.tvMessage2 = finder.castView(view, R.id.tv_message2, "field 'tvMessage2'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    // castView fails at bind time unless this view is an EditText. sendMessage later reads its
    // text.
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.ll_close, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_next, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Clears only the four fields; the close and next listeners stay attached to their views.
    target.civAva = null;
    target.tvMessage1 = null;
    target.tvMessage2 = null;
    target.etContent = null;
  }
}
