/*
 * Wires the detail screen's layout views into the activity's fields and hooks up its click
 * handlers. bind looks up each view by resource id in source through the Finder, casts it to the
 * field's declared type and assigns it to target. Four of the views also get a debounced click
 * listener that forwards to one of target's two onClick methods. unbind sets back to null every
 * field that bind assigned, so bind must run before any code reads those fields, and nothing may
 * use them after unbind.
 */
package com.tornemex.friend.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

/**
 * Generic over T so one binder serves the activity and any subclass of it; it writes target's
 * fields directly, so those fields cannot be private.
 */
public class ShowDetailsActivtiy$$ViewBinder<T extends ShowDetailsActivtiy> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field or method when the id is missing
   * from source, so every id here must exist in the bound layout. The single local view is reused
   * for each lookup, so each setOnClickListener call must stay right after its own lookup to reach
   * the right view.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.report, "field 'tvReport' and method 'onClick'");
    target.tvReport = finder.castView(view, R.id.report, "field 'tvReport'");
    // DebouncingOnClickListener drops taps that arrive while an earlier click is still being
    // handled, then calls doClick, which passes the tapped view on so onClick(View) can switch on
    // its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.userPhotoUrl, "field 'mUserPhotoUrl'");
    target.mUserPhotoUrl = finder.castView(view, R.id.userPhotoUrl, "field 'mUserPhotoUrl'");
    view = finder.findRequiredView(source, R.id.uName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.uName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.uSex, "field 'ivSex'");
    target.ivSex = finder.castView(view, R.id.uSex, "field 'ivSex'");
    view = finder.findRequiredView(source, R.id.sTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.sTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.sContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.sContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.sCommentCount, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.sCommentCount, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.aCommentCount, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.aCommentCount, "field 'tvCommentCount'");
    view = finder.findRequiredView(source, R.id.aLikeCount, "field 'tvLikeCount'");
    target.tvLikeCount = finder.castView(view, R.id.aLikeCount, "field 'tvLikeCount'");
    // This view is bound both to a field and to the parameterless onClick, so its listener below
    // drops the view argument.
    view = finder.findRequiredView(source, R.id.ll_like_content, "field 'llLikeContent' and method 'onClick'");
    target.llLikeContent = finder.castView(view, R.id.ll_like_content, "field 'llLikeContent'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // Calls the no-argument overload, which opens LikeShowActivity, not the id switch in
          // onClick(View).
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    view = finder.findRequiredView(source, R.id.gv_image, "field 'mGvImage'");
    target.mGvImage = finder.castView(view, R.id.gv_image, "field 'mGvImage'");
    // The like counter is both a field and a click target; its taps go to the id switch, which
    // sends the like request.
    view = finder.findRequiredView(source, R.id.sLikeCount, "field 'mSLikeCount' and method 'onClick'");
    target.mSLikeCount = finder.castView(view, R.id.sLikeCount, "field 'mSLikeCount'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_like01, "field 'mIvLike01'");
    target.mIvLike01 = finder.castView(view, R.id.iv_like01, "field 'mIvLike01'");
    view = finder.findRequiredView(source, R.id.iv_like02, "field 'mIvLike02'");
    target.mIvLike02 = finder.castView(view, R.id.iv_like02, "field 'mIvLike02'");
    view = finder.findRequiredView(source, R.id.iv_like03, "field 'mIvLike03'");
    target.mIvLike03 = finder.castView(view, R.id.iv_like03, "field 'mIvLike03'");
    view = finder.findRequiredView(source, R.id.iv_like04, "field 'mIvLike04'");
    target.mIvLike04 = finder.castView(view, R.id.iv_like04, "field 'mIvLike04'");
    view = finder.findRequiredView(source, R.id.likemore, "field 'mLikemore'");
    target.mLikemore = finder.castView(view, R.id.likemore, "field 'mLikemore'");
    view = finder.findRequiredView(source, R.id.text, "field 'mText'");
    target.mText = finder.castView(view, R.id.text, "field 'mText'");
    view = finder.findRequiredView(source, R.id.vLevelId, "field 'mvLevelId'");
    target.mvLevelId = finder.castView(view, R.id.vLevelId, "field 'mvLevelId'");
    view = finder.findRequiredView(source, R.id.uAddressName, "field 'mUAddressName'");
    target.mUAddressName = finder.castView(view, R.id.uAddressName, "field 'mUAddressName'");
    view = finder.findRequiredView(source, R.id.sOrP, "field 'mSOrP'");
    target.mSOrP = finder.castView(view, R.id.sOrP, "field 'mSOrP'");
    view = finder.findRequiredView(source, R.id.vipLevelId, "field 'mVipLevelId'");
    target.mVipLevelId = finder.castView(view, R.id.vipLevelId, "field 'mVipLevelId'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.gv_image2, "field 'gvImage2'");
    target.gvImage2 = finder.castView(view, R.id.gv_image2, "field 'gvImage2'");
    // The back view only gets a listener and is not stored in a field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on their views and keep their
   * reference to target for as long as those views live.
   */
  @Override
  public void unbind(T target) {
    target.tvReport = null;
    target.tvEmpty = null;
    target.mUserPhotoUrl = null;
    target.tvName = null;
    target.ivSex = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvComment = null;
    target.tvCommentCount = null;
    target.tvLikeCount = null;
    target.llLikeContent = null;
    target.mRv = null;
    target.mGvImage = null;
    target.mSLikeCount = null;
    target.mIvLike01 = null;
    target.mIvLike02 = null;
    target.mIvLike03 = null;
    target.mIvLike04 = null;
    target.mLikemore = null;
    target.mText = null;
    target.mvLevelId = null;
    target.mUAddressName = null;
    target.mSOrP = null;
    target.mVipLevelId = null;
    target.ivImg = null;
    target.gvImage2 = null;
  }
}
