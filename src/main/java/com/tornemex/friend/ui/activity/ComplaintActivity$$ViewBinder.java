/*
 * Connects ComplaintActivity to its views. bind looks up each required id in source, casts it to
 * the field's type and stores it on target. It also attaches click listeners that all forward to
 * the single target.onClick(View), which then branches on the view id. The seven reason rows are
 * split: clicks come from tv_01..tv_07, while the stv_01..stv_07 fields are what the activity
 * repaints. unbind clears only the stored fields, so the listeners stay on their views.
 */
package com.tornemex.friend.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.coorchice.library.SuperTextView;
import com.tornemex.friend.R;

public class ComplaintActivity$$ViewBinder<T extends ComplaintActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each result is cast or given its listener before the
    // next assignment overwrites it.
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the member in that error; castView reports a view whose type does not match the field in the
    // same way.
    view = finder.findRequiredView(source, R.id.stv_01, "field 'mStv01'");
    target.mStv01 = (SuperTextView) finder.castView(view, R.id.stv_01, "field 'mStv01'");
    view = finder.findRequiredView(source, R.id.stv_02, "field 'mStv02'");
    target.mStv02 = (SuperTextView) finder.castView(view, R.id.stv_02, "field 'mStv02'");
    view = finder.findRequiredView(source, R.id.stv_03, "field 'mStv03'");
    target.mStv03 = (SuperTextView) finder.castView(view, R.id.stv_03, "field 'mStv03'");
    view = finder.findRequiredView(source, R.id.stv_04, "field 'mStv04'");
    target.mStv04 = (SuperTextView) finder.castView(view, R.id.stv_04, "field 'mStv04'");
    view = finder.findRequiredView(source, R.id.stv_05, "field 'mStv05'");
    target.mStv05 = (SuperTextView) finder.castView(view, R.id.stv_05, "field 'mStv05'");
    view = finder.findRequiredView(source, R.id.stv_06, "field 'mStv06'");
    target.mStv06 = (SuperTextView) finder.castView(view, R.id.stv_06, "field 'mStv06'");
    view = finder.findRequiredView(source, R.id.stv_07, "field 'mStv07'");
    target.mStv07 = (SuperTextView) finder.castView(view, R.id.stv_07, "field 'mStv07'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = (EditText) finder.castView(view, R.id.content, "field 'mContent'");
    // This view is both a field and a click source, so the description names both, and the same
    // view object is cast and then given its listener.
    view = finder.findRequiredView(source, R.id.stv_submit, "field 'mStvSubmit' and method 'onClick'");
    target.mStvSubmit = (SuperTextView) finder.castView(view, R.id.stv_submit, "field 'mStvSubmit'");
    // ButterKnife's debouncing listener ignores clicks that arrive before its re-enable step has
    // run, which keeps a quick double tap on submit from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // back and tv_01..tv_07 have no field, so they are looked up only to attach a listener, and
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_01, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_02, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_03, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_04, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_05, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_06, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_07, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears all ten fields that bind stored, so the activity keeps no view references; code
    // reading them after this sees null.
    target.mStv01 = null;
    target.mStv02 = null;
    target.mStv03 = null;
    target.mStv04 = null;
    target.mStv05 = null;
    target.mStv06 = null;
    target.mStv07 = null;
    target.mContent = null;
    target.mStvSubmit = null;
    target.tvTitle = null;
  }
}
