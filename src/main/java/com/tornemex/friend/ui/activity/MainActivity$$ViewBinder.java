package com.tornemex.friend.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'mText'");
    target.mText = finder.castView(view, R.id.text, "field 'mText'");
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'mLlComment'");
    target.mLlComment = finder.castView(view, R.id.ll_comment, "field 'mLlComment'");
    view = finder.findRequiredView(source, R.id.iv_interac, "field 'ivInterac'");
    target.ivInterac = finder.castView(view, R.id.iv_interac, "field 'ivInterac'");
    view = finder.findRequiredView(source, R.id.ll_interac, "field 'llInterac' and method 'onViewClicked'");
    target.llInterac = finder.castView(view, R.id.ll_interac, "field 'llInterac'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_show, "field 'ivShow'");
    target.ivShow = finder.castView(view, R.id.iv_show, "field 'ivShow'");
    view = finder.findRequiredView(source, R.id.ll_show, "field 'llShow' and method 'onViewClicked'");
    target.llShow = finder.castView(view, R.id.ll_show, "field 'llShow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_message, "field 'ivMessage'");
    target.ivMessage = finder.castView(view, R.id.iv_message, "field 'ivMessage'");
    view = finder.findRequiredView(source, R.id.ll_message, "field 'llMessage' and method 'onViewClicked'");
    target.llMessage = finder.castView(view, R.id.ll_message, "field 'llMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_self, "field 'ivSelf'");
    target.ivSelf = finder.castView(view, R.id.iv_self, "field 'ivSelf'");
    view = finder.findRequiredView(source, R.id.ll_self, "field 'llSelf' and method 'onViewClicked'");
    target.llSelf = finder.castView(view, R.id.ll_self, "field 'llSelf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_runon, "field 'ivRunon' and method 'onViewClicked'");
    target.ivRunon = finder.castView(view, R.id.iv_runon, "field 'ivRunon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_interac, "field 'tvInterac'");
    target.tvInterac = finder.castView(view, R.id.tv_interac, "field 'tvInterac'");
    view = finder.findRequiredView(source, R.id.ll_tv_interac, "field 'llTvInterac' and method 'onViewClicked'");
    target.llTvInterac = finder.castView(view, R.id.ll_tv_interac, "field 'llTvInterac'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_show, "field 'tvShow'");
    target.tvShow = finder.castView(view, R.id.tv_show, "field 'tvShow'");
    view = finder.findRequiredView(source, R.id.ll_tv_show, "field 'llTvShow' and method 'onViewClicked'");
    target.llTvShow = finder.castView(view, R.id.ll_tv_show, "field 'llTvShow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_runon, "field 'tvRunon'");
    target.tvRunon = finder.castView(view, R.id.tv_runon, "field 'tvRunon'");
    view = finder.findRequiredView(source, R.id.ll_tv_runon, "field 'llTvRunon' and method 'onViewClicked'");
    target.llTvRunon = finder.castView(view, R.id.ll_tv_runon, "field 'llTvRunon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
    view = finder.findRequiredView(source, R.id.ll_tv_message, "field 'llTvMessage' and method 'onViewClicked'");
    target.llTvMessage = finder.castView(view, R.id.ll_tv_message, "field 'llTvMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_self, "field 'tvSelf'");
    target.tvSelf = finder.castView(view, R.id.tv_self, "field 'tvSelf'");
    view = finder.findRequiredView(source, R.id.ll_tv_self, "field 'llTvSelf' and method 'onViewClicked'");
    target.llTvSelf = finder.castView(view, R.id.ll_tv_self, "field 'llTvSelf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_red, "field 'ivRed'");
    target.ivRed = finder.castView(view, R.id.iv_red, "field 'ivRed'");
  }

  @Override public void unbind(T target) {
    target.mText = null;
    target.mLlComment = null;
    target.ivInterac = null;
    target.llInterac = null;
    target.ivShow = null;
    target.llShow = null;
    target.ivMessage = null;
    target.llMessage = null;
    target.ivSelf = null;
    target.llSelf = null;
    target.ivRunon = null;
    target.tvInterac = null;
    target.llTvInterac = null;
    target.tvShow = null;
    target.llTvShow = null;
    target.tvRunon = null;
    target.llTvRunon = null;
    target.tvMessage = null;
    target.llTvMessage = null;
    target.tvSelf = null;
    target.llTvSelf = null;
    target.ivRed = null;
  }
}
