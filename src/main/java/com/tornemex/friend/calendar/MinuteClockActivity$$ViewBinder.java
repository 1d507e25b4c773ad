/*
 * Connects MinuteClockActivity's layout to the activity. bind finds each view by id and stores the
 * minute label, minute dial and hour label in the activity's fields. It gives five views a
 * debouncing click listener that forwards to onViewClicked. unbind clears the three fields but
 * leaves the listeners in place.
 */
package com.tornemex.friend.calendar;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;
import com.tornemex.friend.clock.MinuteClock;

public class MinuteClockActivity$$ViewBinder<T extends MinuteClockActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups are required, so a missing id fails at bind time with the quoted description. The
   * field is not left null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_minute, "field 'tvMinute'");
    target.tvMinute = finder.castView(view, R.id.tv_minute, "field 'tvMinute'");
    view = finder.findRequiredView(source, R.id.tck, "field 'tClock'");
    target.tClock = finder.castView(view, R.id.tck, "field 'tClock'");
    view = finder.findRequiredView(source, R.id.tv_hour, "field 'tvHour'");
    target.tvHour = finder.castView(view, R.id.tv_hour, "field 'tvHour'");
    // The tappable views have no field. Each is found only to attach a listener, and all share one
    // handler that switches on the view id.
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
   * Only field references are cleared; the views keep their listeners.
   */
  @Override public void unbind(T target) {
    target.tvMinute = null;
    target.tClock = null;
    target.tvHour = null;
  }
}
