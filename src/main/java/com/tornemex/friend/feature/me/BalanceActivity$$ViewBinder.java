/*
 * Binds BalanceActivity's layout to its fields. bind finds each required view by id in the source
 * and casts it into the matching field. It sends clicks on the confirm text, the back button and
 * the protocol link to the one onClick method through debouncing listeners. unbind clears only the
 * four view fields and leaves the listeners on the views.
 */
package com.tornemex.friend.feature.me;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;
import com.tornemex.friend.view.MyGridView;

public class BalanceActivity$$ViewBinder<T extends BalanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The same view is stored in tvSure and given a listener. The quoted description names both
    // the field and the method that depend on this id.
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = finder.castView(view, R.id.tv_sure, "field 'tvSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gv_product, "field 'gvProduct'");
    target.gvProduct = finder.castView(view, R.id.gv_product, "field 'gvProduct'");
    // back and tv_protocol have no field. They are looked up only so their clicks can reach
    // onClick.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvAccount = null;
    target.tvTitle = null;
    target.tvSure = null;
    target.gvProduct = null;
  }
}
