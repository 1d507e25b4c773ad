/*
 * Connects the views of the reward-explanation screen to the activity's fields and sends taps on
 * three of them to its single onViewClicked handler. bind finds each view by id in the source,
 * fails if one is missing, and casts it before storing it. Each click is wrapped in ButterKnife's
 * debouncing listener. unbind only nulls the five stored fields. The click listeners stay on the
 * views.
 */
package com.tornemex.friend.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.coorchice.library.SuperTextView;
import com.tornemex.friend.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ApplyExplainActivity$$ViewBinder<T extends ApplyExplainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.<TextView>castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.userPhotoUrl, "field 'mUserPhotoUrl'");
    target.mUserPhotoUrl = finder.<CircleImageView>castView(view, R.id.userPhotoUrl, "field 'mUserPhotoUrl'");
    view = finder.findRequiredView(source, R.id.text, "field 'mText'");
    target.mText = finder.<TextView>castView(view, R.id.text, "field 'mText'");
    // This view fills a field and also gets a listener. That is why the description names both, so
    // a missing-view error reports both uses.
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = finder.<SuperTextView>castView(view, R.id.tv_next, "field 'tvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment, "field 'mComment' and method 'onViewClicked'");
    target.mComment = finder.<SuperTextView>castView(view, R.id.comment, "field 'mComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view has no field, only a click listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.mUserPhotoUrl = null;
    target.mText = null;
    target.tvNext = null;
    target.mComment = null;
  }
}
