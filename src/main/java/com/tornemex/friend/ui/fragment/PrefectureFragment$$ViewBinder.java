package com.tornemex.friend.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.tornemex.friend.R;
import com.tornemex.friend.view.MyGridView;

public class PrefectureFragment$$ViewBinder<T extends com.tornemex.friend.ui.fragment.PrefectureFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_image, "field 'mGvImage'");
    target.mGvImage = (MyGridView) finder.castView(view, R.id.gv_image, "field 'mGvImage'");
  }

  @Override
  public void unbind(T target) {
    target.mGvImage = null;
  }
}
