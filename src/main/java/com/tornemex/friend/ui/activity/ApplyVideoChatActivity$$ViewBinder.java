/*
 * Connects the video-chat card's player, name, message, avatar and tag grid to the activity's
 * fields. Taps on the close and next layouts go to the activity's onViewClicked through
 * ButterKnife's debouncing listener. Each view is required and cast to its field type. unbind
 * clears the five fields but leaves the listeners on the two layouts.
 */
package com.tornemex.friend.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;
import com.tornemex.friend.view.MyGridView;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

public class ApplyVideoChatActivity$$ViewBinder<T extends ApplyVideoChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nice_video_player, "field 'mNiceVideoPlayer'");
    target.mNiceVideoPlayer = finder.<NiceVideoPlayer>castView(view, R.id.nice_video_player, "field 'mNiceVideoPlayer'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.<TextView>castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = finder.<TextView>castView(view, R.id.tv_message, "field 'tvMessage'");
    view = finder.findRequiredView(source, R.id.civ_ava, "field 'civAva'");
    target.civAva = finder.<CircleImageView>castView(view, R.id.civ_ava, "field 'civAva'");
    view = finder.findRequiredView(source, R.id.gv_tip, "field 'gvTip'");
    target.gvTip = finder.<MyGridView>castView(view, R.id.gv_tip, "field 'gvTip'");
    // The close and next layouts get click listeners only, with no field to store or clear.
    view = finder.findRequiredView(source, R.id.ll_close, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_next, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mNiceVideoPlayer = null;
    target.tvName = null;
    target.tvMessage = null;
    target.civAva = null;
    target.gvTip = null;
  }
}
