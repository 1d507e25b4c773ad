/*
 * Connects ClockActivity's layout to the activity. bind finds each view by id in the source and
 * stores the five widgets the activity reads in its fields. It also gives seven views a debouncing
 * click listener, and every one of them forwards to the single onViewClicked method, which
 * switches on the view id. unbind clears only those five field references, so the activity must
 * not read them after it has been unbound.
 */
package com.tornemex.friend.calendar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;
import com.tornemex.friend.clock.TClock;

public class ClockActivity$$ViewBinder<T extends ClockActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout that lacks any of these ids fails at bind time with the
   * quoted description. The field is not silently left null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_current, "field 'tvCurrent'");
    target.tvCurrent = finder.castView(view, R.id.tv_current, "field 'tvCurrent'");
    view = finder.findRequiredView(source, R.id.tv_morning, "field 'tvMorning' and method 'onViewClicked'");
    target.tvMorning = finder.castView(view, R.id.tv_morning, "field 'tvMorning'");
    // tv_morning and tv_evening are both stored and clickable, so the same view is used first for
    // the field and then for the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_evening, "field 'tvEvening' and method 'onViewClicked'");
    target.tvEvening = finder.castView(view, R.id.tv_evening, "field 'tvEvening'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // llSelect and tClock are only stored; taps on them are not routed through this binder.
    view = finder.findRequiredView(source, R.id.ll_select, "field 'llSelect'");
    target.llSelect = finder.castView(view, R.id.ll_select, "field 'llSelect'");
    view = finder.findRequiredView(source, R.id.tck, "field 'tClock'");
    target.tClock = finder.castView(view, R.id.tck, "field 'tClock'");
    // The views from here on have no field. Each is found only so a listener can be attached, and
    // all of them share the one handler.
    view = finder.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_empty, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_time, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bottom, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Listeners set in bind stay on the views; only the field references are released.
   */
  @Override public void unbind(T target) {
    target.tvCurrent = null;
    target.tvMorning = null;
    target.tvEvening = null;
    target.llSelect = null;
    target.tClock = null;
  }
}
