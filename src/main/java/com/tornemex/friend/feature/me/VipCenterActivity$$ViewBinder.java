/*
 * Connects VipCenterActivity's layout to its fields and its single onClick handler. bind looks up
 * each required view by id in the source and casts it into the named field. For ll1, ll2,
 * btnSubmit and the back view, it also attaches a debouncing listener that forwards the tapped
 * view to target.onClick, which tells them apart by id. unbind nulls the eleven view fields but
 * leaves those four listeners attached.
 */
package com.tornemex.friend.feature.me;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VipCenterActivity$$ViewBinder<T extends VipCenterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The text passed to findRequiredView names the field or method that needs the view, for the
   * error raised when the id is not in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.tv_authority, "field 'tvAuthority'");
    target.tvAuthority = finder.castView(view, R.id.tv_authority, "field 'tvAuthority'");
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.tv_silver, "field 'tvSilver'");
    target.tvSilver = finder.castView(view, R.id.tv_silver, "field 'tvSilver'");
    // ll1 is both stored in a field and given a click listener, so one lookup serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.ll1, "field 'll1' and method 'onClick'");
    target.ll1 = finder.castView(view, R.id.ll1, "field 'll1'");
    // The debouncing listener suppresses clicks that arrive in rapid succession, so a quick double
    // tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Each listener captures only target, so reassigning view for the next lookup does not change
    // which handler runs.
    view = finder.findRequiredView(source, R.id.tv_gold, "field 'tvGold'");
    target.tvGold = finder.castView(view, R.id.tv_gold, "field 'tvGold'");
    view = finder.findRequiredView(source, R.id.ll2, "field 'll2' and method 'onClick'");
    target.ll2 = finder.castView(view, R.id.ll2, "field 'll2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.silverLevelValidTime, "field 'silverLevelValidTime'");
    target.silverLevelValidTime = finder.castView(view, R.id.silverLevelValidTime, "field 'silverLevelValidTime'");
    view = finder.findRequiredView(source, R.id.goldLevelValidTime, "field 'goldLevelValidTime'");
    target.goldLevelValidTime = finder.castView(view, R.id.goldLevelValidTime, "field 'goldLevelValidTime'");
    // The back view has no field; it is looked up only to receive the click listener.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.imgHead = null;
    target.tvAuthority = null;
    target.sex = null;
    target.tvSilver = null;
    target.ll1 = null;
    target.tvGold = null;
    target.ll2 = null;
    target.btnSubmit = null;
    target.silverLevelValidTime = null;
    target.goldLevelValidTime = null;
  }
}
