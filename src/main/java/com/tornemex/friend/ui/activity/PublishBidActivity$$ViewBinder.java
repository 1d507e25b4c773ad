/*
 * Connects PublishBidActivity to its layout. bind looks up each view by resource id in the given
 * source, casts it into the matching activity field and attaches click listeners, and unbind
 * clears those fields again. Every listener forwards to the single target.onViewClicked, which
 * tells the clicked view apart by its id. Adding a clickable view therefore needs both a listener
 * here and a case in that switch. bind must run before the activity touches any field, and after
 * unbind the fields are null, so they must not be used.
 */
package com.tornemex.friend.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;
import com.tornemex.friend.view.CommonSoundItemView;

/**
 * The type is bounded to PublishBidActivity or a subclass, so bind can write the target's
 * package-visible view fields directly.
 */
public class PublishBidActivity$$ViewBinder<T extends com.tornemex.friend.ui.activity.PublishBidActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are bound in a fixed order. If a view is missing or has the wrong class, the lookup or
   * cast throws with the description string, and fields later in the order stay unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup. For views that have a listener, it also receives
    // setOnClickListener after the cast.
    View view;
    // The description text is used only in the error message when R.id.tv_title is absent from
    // source.
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_project, "field 'tvProject'");
    target.tvProject = (TextView) finder.castView(view, R.id.tv_project, "field 'tvProject'");
    view = (View) finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = (TextView) finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    // The description names both the field and the click method because rlLocation is stored and
    // is also made clickable.
    view = (View) finder.findRequiredView(source, R.id.rl_location, "field 'rlLocation' and method 'onViewClicked'");
    target.rlLocation = (RelativeLayout) finder.castView(view, R.id.rl_location, "field 'rlLocation'");
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first
    // one. A quick double tap therefore opens the location search once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same method with the clicked view, and onViewClicked branches
        // on v.getId().
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_stop, "field 'tvStop'");
    target.tvStop = (TextView) finder.castView(view, R.id.tv_stop, "field 'tvStop'");
    view = (View) finder.findRequiredView(source, R.id.tv_start, "field 'tvStart'");
    target.tvStart = (TextView) finder.castView(view, R.id.tv_start, "field 'tvStart'");
    view = (View) finder.findRequiredView(source, R.id.tv_range, "field 'tvRange'");
    target.tvRange = (TextView) finder.castView(view, R.id.tv_range, "field 'tvRange'");
    view = (View) finder.findRequiredView(source, R.id.tv_record, "field 'tvRecord'");
    target.tvRecord = (TextView) finder.castView(view, R.id.tv_record, "field 'tvRecord'");
    // The four step views tv_first_item to tv_forth_item are fields, so their backgrounds can be
    // highlighted, and they are also click targets.
    view = (View) finder.findRequiredView(source, R.id.tv_first_item, "field 'tvFirstItem' and method 'onViewClicked'");
    target.tvFirstItem = (TextView) finder.castView(view, R.id.tv_first_item, "field 'tvFirstItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_second_item, "field 'tvSecondItem' and method 'onViewClicked'");
    target.tvSecondItem = (TextView) finder.castView(view, R.id.tv_second_item, "field 'tvSecondItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_third_item, "field 'tvThirdItem' and method 'onViewClicked'");
    target.tvThirdItem = (TextView) finder.castView(view, R.id.tv_third_item, "field 'tvThirdItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_forth_item, "field 'tvForthItem' and method 'onViewClicked'");
    target.tvForthItem = (TextView) finder.castView(view, R.id.tv_forth_item, "field 'tvForthItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The duration options are bound the same way, and onViewClicked sets hour from whichever one
    // was clicked.
    view = (View) finder.findRequiredView(source, R.id.tv_two_hour, "field 'tvTwoHour' and method 'onViewClicked'");
    target.tvTwoHour = (TextView) finder.castView(view, R.id.tv_two_hour, "field 'tvTwoHour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_four_hour, "field 'tvFourHour' and method 'onViewClicked'");
    target.tvFourHour = (TextView) finder.castView(view, R.id.tv_four_hour, "field 'tvFourHour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_six_hour, "field 'tvSixHour' and method 'onViewClicked'");
    target.tvSixHour = (TextView) finder.castView(view, R.id.tv_six_hour, "field 'tvSixHour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These input fields get no listener here, and publish reads their text when the form is
    // submitted.
    view = (View) finder.findRequiredView(source, R.id.et_init, "field 'etInit'");
    target.etInit = (EditText) finder.castView(view, R.id.et_init, "field 'etInit'");
    view = (View) finder.findRequiredView(source, R.id.et_finish, "field 'etFinish'");
    target.etFinish = (EditText) finder.castView(view, R.id.et_finish, "field 'etFinish'");
    view = (View) finder.findRequiredView(source, R.id.ll_init, "field 'llInit'");
    target.llInit = (LinearLayout) finder.castView(view, R.id.ll_init, "field 'llInit'");
    view = (View) finder.findRequiredView(source, R.id.et_theme, "field 'etTheme'");
    target.etTheme = (EditText) finder.castView(view, R.id.et_theme, "field 'etTheme'");
    view = (View) finder.findRequiredView(source, R.id.et_describe, "field 'etDescribe'");
    target.etDescribe = (EditText) finder.castView(view, R.id.et_describe, "field 'etDescribe'");
    view = (View) finder.findRequiredView(source, R.id.et_self_hour, "field 'etSelfHour'");
    target.etSelfHour = (EditText) finder.castView(view, R.id.et_self_hour, "field 'etSelfHour'");
    // llRecord starts recording, llPic opens the image picker and tvPublish triggers publish, all
    // through onViewClicked.
    view = (View) finder.findRequiredView(source, R.id.ll_record, "field 'llRecord' and method 'onViewClicked'");
    target.llRecord = (LinearLayout) finder.castView(view, R.id.ll_record, "field 'llRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_pic, "field 'llPic' and method 'onViewClicked'");
    target.llPic = (LinearLayout) finder.castView(view, R.id.ll_pic, "field 'llPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = (TextView) finder.castView(view, R.id.tv_publish, "field 'tvPublish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // recording must be a CommonSoundItemView in the layout, or the cast fails.
    view = (View) finder.findRequiredView(source, R.id.recording, "field 'recording'");
    target.recording = (CommonSoundItemView) finder.castView(view, R.id.recording, "field 'recording'");
    view = (View) finder.findRequiredView(source, R.id.ll_voice_content, "field 'llVoiceContent'");
    target.llVoiceContent = (LinearLayout) finder.castView(view, R.id.ll_voice_content, "field 'llVoiceContent'");
    view = (View) finder.findRequiredView(source, R.id.id_gallery, "field 'idGallery'");
    target.idGallery = (LinearLayout) finder.castView(view, R.id.id_gallery, "field 'idGallery'");
    view = (View) finder.findRequiredView(source, R.id.ll_pic_content, "field 'llPicContent'");
    target.llPicContent = (LinearLayout) finder.castView(view, R.id.ll_pic_content, "field 'llPicContent'");
    // Both scroll views are stored so the activity can scroll them after it rebuilds the photo
    // strip.
    view = (View) finder.findRequiredView(source, R.id.hScrollView, "field 'hScrollView'");
    target.hScrollView = (HorizontalScrollView) finder.castView(view, R.id.hScrollView, "field 'hScrollView'");
    view = (View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // From here on only click listeners are attached. back, rl_project, rl_stop, rl_start and
    // rl_edit have no field in the activity, so the looked-up view is used just for
    // setOnClickListener.
    view = (View) finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_project, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rl_stop and rl_start open the calendar screen. The chosen time comes back by event, not
    // through a field bound here.
    view = (View) finder.findRequiredView(source, R.id.rl_stop, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_start, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rl_edit has no field of its own. Its click moves focus to the description field.
    view = (View) finder.findRequiredView(source, R.id.rl_edit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears each of the 30 fields set in bind so the activity no longer holds its views. The click
   * listeners attached in bind are not removed here and still refer to target.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvProject = null;
    target.tvLocation = null;
    target.rlLocation = null;
    target.tvStop = null;
    target.tvStart = null;
    target.tvRange = null;
    target.tvRecord = null;
    target.tvFirstItem = null;
    target.tvSecondItem = null;
    target.tvThirdItem = null;
    target.tvForthItem = null;
    target.tvTwoHour = null;
    target.tvFourHour = null;
    target.tvSixHour = null;
    target.etInit = null;
    target.etFinish = null;
    target.llInit = null;
    target.etTheme = null;
    target.etDescribe = null;
    target.etSelfHour = null;
    target.llRecord = null;
    target.llPic = null;
    target.tvPublish = null;
    target.recording = null;
    target.llVoiceContent = null;
    target.idGallery = null;
    target.llPicContent = null;
    target.hScrollView = null;
    target.scrollView = null;
  }
}
