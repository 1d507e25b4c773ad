/*
 * Connects MineFragment's fields and click handler to the views of its inflated layout. bind looks
 * up each id under source and casts it into the matching field; for clickable ids it attaches a
 * debouncing listener that passes the clicked view to onViewClicked. unbind nulls the fields
 * again. The fragment calls bind through ButterKnife.bind in onCreateView and unbind through
 * ButterKnife.unbind in onDestroyView, so the fields are non-null only between those two calls.
 */
package com.tornemex.friend.feature.me.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;
import com.tornemex.friend.widget.DampScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.github.rockerhieu.emojicon.EmojiconTextView;

/**
 * Typed on T extends MineFragment so the binder can write the fragment's package-private fields
 * directly, which needs this class to sit in the same package.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in order and each is required: the first id not found under source stops binding
   * with an exception naming the field or method from its description string, so later fields stay
   * unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each found view in turn; the listeners capture target, not view, so reusing
    // the variable does not change what a listener calls.
    View view;
    // iv_bg both fills ivBg and takes clicks, so its description names the field and the method
    // together.
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg' and method 'onViewClicked'");
    target.ivBg = (ImageView) finder.castView(view, R.id.iv_bg, "field 'ivBg'");
    // A debouncing listener ignores a click that arrives while an earlier click is still being
    // handled, so a quick double tap on the cover opens one dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on unchanged; onViewClicked tells the targets apart by its
        // id.
        target.onViewClicked(p0);
      }
    });
    // The scroll container gets a field but no listener; the fragment hands it ivBg right after
    // binding.
    view = finder.findRequiredView(source, R.id.dsv_content, "field 'dsvContent'");
    target.dsvContent = (DampScrollView) finder.castView(view, R.id.dsv_content, "field 'dsvContent'");
    // The avatar is both stored and clickable; a tap opens the profile editor.
    view = finder.findRequiredView(source, R.id.iv_ava, "field 'ivAva' and method 'onViewClicked'");
    target.ivAva = (CircleImageView) finder.castView(view, R.id.iv_ava, "field 'ivAva'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (EmojiconTextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    // ivEdit is stored but gets no listener; the ll_edit row further down is what starts editing.
    view = finder.findRequiredView(source, R.id.iv_edit, "field 'ivEdit'");
    target.ivEdit = (ImageView) finder.castView(view, R.id.iv_edit, "field 'ivEdit'");
    view = finder.findRequiredView(source, R.id.tv_follow_count, "field 'tvFollowCount'");
    target.tvFollowCount = (TextView) finder.castView(view, R.id.tv_follow_count, "field 'tvFollowCount'");
    view = finder.findRequiredView(source, R.id.tv_fans_count, "field 'tvFansCount'");
    target.tvFansCount = (TextView) finder.castView(view, R.id.tv_fans_count, "field 'tvFansCount'");
    view = finder.findRequiredView(source, R.id.tv_waitAgree_count, "field 'tvWaitAgreeCount'");
    target.tvWaitAgreeCount = (TextView) finder.castView(view, R.id.tv_waitAgree_count, "field 'tvWaitAgreeCount'");
    view = finder.findRequiredView(source, R.id.tv_haveInHand_count, "field 'tvHaveInHandCount'");
    target.tvHaveInHandCount = (TextView) finder.castView(view, R.id.tv_haveInHand_count, "field 'tvHaveInHandCount'");
    view = finder.findRequiredView(source, R.id.tv_waitEvaluate_count, "field 'tvWaitEvaluateCount'");
    target.tvWaitEvaluateCount = (TextView) finder.castView(view, R.id.tv_waitEvaluate_count, "field 'tvWaitEvaluateCount'");
    view = finder.findRequiredView(source, R.id.tv_income, "field 'tvIncome'");
    target.tvIncome = (TextView) finder.castView(view, R.id.tv_income, "field 'tvIncome'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = (TextView) finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.tv_froze, "field 'tvFroze'");
    target.tvFroze = (TextView) finder.castView(view, R.id.tv_froze, "field 'tvFroze'");
    // The four visitor avatars are bound in slot order, matching indices 0 to 3 of the visitor
    // list that the fragment loads into them.
    view = finder.findRequiredView(source, R.id.iv_visitor01, "field 'ivVisitor01'");
    target.ivVisitor01 = (CircleImageView) finder.castView(view, R.id.iv_visitor01, "field 'ivVisitor01'");
    view = finder.findRequiredView(source, R.id.iv_visitor02, "field 'ivVisitor02'");
    target.ivVisitor02 = (CircleImageView) finder.castView(view, R.id.iv_visitor02, "field 'ivVisitor02'");
    view = finder.findRequiredView(source, R.id.iv_visitor03, "field 'ivVisitor03'");
    target.ivVisitor03 = (CircleImageView) finder.castView(view, R.id.iv_visitor03, "field 'ivVisitor03'");
    view = finder.findRequiredView(source, R.id.iv_visitor04, "field 'ivVisitor04'");
    target.ivVisitor04 = (CircleImageView) finder.castView(view, R.id.iv_visitor04, "field 'ivVisitor04'");
    // From here on, ids are looked up only to attach the click handler; no field keeps them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_edit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_audit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_album, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_interact, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_show, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_invite, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The follow and fans rows both reach onViewClicked, which opens the same contacts screen and
    // tells them apart with flag 0 or 1.
    view = finder.findRequiredView(source, R.id.ll_follow, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fans, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_visitor, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_account, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_vip, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_service, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four interaction rows share the handler as well; the fragment maps each of them to a tab
    // index extra.
    view = finder.findRequiredView(source, R.id.rl_confirm, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_underway, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_evaluate, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_finished, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the 17 fields that bind set, so a late callback such as displayData finds ivAva null and
   * returns early instead of drawing into views of a destroyed layout; the click listeners are not
   * removed.
   */
  @Override public void unbind(T target) {
    target.ivBg = null;
    target.dsvContent = null;
    target.ivAva = null;
    target.tvName = null;
    target.ivEdit = null;
    target.tvFollowCount = null;
    target.tvFansCount = null;
    target.tvWaitAgreeCount = null;
    target.tvHaveInHandCount = null;
    target.tvWaitEvaluateCount = null;
    target.tvIncome = null;
    target.tvAccount = null;
    target.tvFroze = null;
    target.ivVisitor01 = null;
    target.ivVisitor02 = null;
    target.ivVisitor03 = null;
    target.ivVisitor04 = null;
  }
}
