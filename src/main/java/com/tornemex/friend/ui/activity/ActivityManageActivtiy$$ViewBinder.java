/*
 * ButterKnife binder that looks up the screen's six views by resource id, casts them into the
 * target's fields and wires the back view to target.onClick(); unbind clears the same fields.
 */
package com.tornemex.friend.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

public class ActivityManageActivtiy$$ViewBinder<T extends com.tornemex.friend.ui.activity.ActivityManageActivtiy> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with the quoted field or method name if the id is absent from
   * source, so the layout must contain every id listed here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.aTypeName, "field 'mATypeName'");
    target.mATypeName = finder.castView(view, R.id.aTypeName, "field 'mATypeName'");
    view = finder.findRequiredView(source, R.id.aPublishTime, "field 'mAPublishTime'");
    target.mAPublishTime = finder.castView(view, R.id.aPublishTime, "field 'mAPublishTime'");
    view = finder.findRequiredView(source, R.id.num, "field 'mNum'");
    target.mNum = finder.castView(view, R.id.num, "field 'mNum'");
    view = finder.findRequiredView(source, R.id.num2, "field 'mNum2'");
    target.mNum2 = finder.castView(view, R.id.num2, "field 'mNum2'");
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    // DebouncingOnClickListener swallows rapid repeat taps, so one burst of clicks calls onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
  }

  /**
   * Only the view fields are nulled; the click listener set on the back view is not removed here.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.mATypeName = null;
    target.mAPublishTime = null;
    target.mNum = null;
    target.mNum2 = null;
    target.mRv = null;
  }
}
