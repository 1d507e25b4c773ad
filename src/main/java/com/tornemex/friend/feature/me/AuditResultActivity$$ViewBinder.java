/*
 * Binds AuditResultActivity's title, three circular image views, sex label and ll container by id
 * for ButterKnife. It routes clicks on back through a debouncing listener to target.onClick().
 * bind fails through findRequiredView when any of these ids is missing from source. unbind nulls
 * the six stored fields.
 */
package com.tornemex.friend.feature.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AuditResultActivity$$ViewBinder<T extends AuditResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_1, "field 'iv1'");
    target.iv1 = finder.castView(view, R.id.iv_1, "field 'iv1'");
    view = finder.findRequiredView(source, R.id.iv_2, "field 'iv2'");
    target.iv2 = finder.castView(view, R.id.iv_2, "field 'iv2'");
    view = finder.findRequiredView(source, R.id.iv_3, "field 'iv3'");
    target.iv3 = finder.castView(view, R.id.iv_3, "field 'iv3'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    // Back is only given a click handler and is not stored, so unbind skips it.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target's onClick takes no argument, so the clicked view is not passed on.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.tvSex = null;
    target.ll = null;
  }
}
