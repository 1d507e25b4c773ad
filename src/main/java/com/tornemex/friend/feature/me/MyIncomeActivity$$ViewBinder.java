/*
 * Binds the views of MyIncomeActivity's layout to the activity's fields and routes their clicks to
 * its single onClick method. bind must run before the activity touches any of these fields: it
 * finds each view by id in source, checks its type, and stores it on target. For the clickable ids
 * it also attaches a debounced listener that forwards to onClick. unbind later clears the same
 * fields, so the activity stops holding its views.
 */
package com.tornemex.friend.feature.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

/**
 * Implements ButterKnife's ViewBinder for MyIncomeActivity or a subclass of it. It writes the
 * activity's package-private fields directly, which works because both classes share this package.
 */
public class MyIncomeActivity$$ViewBinder<T extends com.tornemex.friend.feature.me.MyIncomeActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // findRequiredView fails with an error naming the quoted field if the id is absent from
    // source, so every id used here must exist in the layout. castView then checks the class, so
    // the layout must use a TextView at this id.
    View view = (View)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = ((TextView)finder.castView(view, R.id.tv_title, "field 'tvTitle'"));
    // The one local view is reused for every lookup; the listener below is attached to the view
    // found on this line before the variable is reassigned.
    view = (View)finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = ((TextView)finder.castView(view, R.id.tv_sure, "field 'tvSure'"));
    // After a click, DebouncingOnClickListener ignores further clicks on any debounced listener
    // until a re-enable it posts has run. A quick double tap therefore reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        // Every forwarding listener calls the same target.onClick, which tells the views apart by
        // id. target is declared final so these anonymous classes can capture it.
        target.onClick(clickedView);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount' and method 'onClick'");
    target.tvAccount = ((TextView)finder.castView(view, R.id.tv_account, "field 'tvAccount'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.btn_duizuan, "field 'btnDuizuan' and method 'onClick'");
    // btn_duizuan and btn_tixian are cast to LinearLayout, so giving either id another view class
    // in the layout makes castView fail.
    target.btnDuizuan = ((LinearLayout)finder.castView(view, R.id.btn_duizuan, "field 'btnDuizuan'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.btn_tixian, "field 'btnTixian' and method 'onClick'");
    target.btnTixian = ((LinearLayout)finder.castView(view, R.id.btn_tixian, "field 'btnTixian'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.tv_custom_num, "field 'tvCustomNum' and method 'onClick'");
    target.tvCustomNum = ((TextView)finder.castView(view, R.id.tv_custom_num, "field 'tvCustomNum'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = ((TextView)finder.castView(view, R.id.btn_submit, "field 'btnSubmit'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    // Views from here on that have no click method only get a field assigned; nothing is attached
    // to them.
    view = (View)finder.findRequiredView(source, R.id.ll_zhifu, "field 'llZhifu'");
    target.llZhifu = ((LinearLayout)finder.castView(view, R.id.ll_zhifu, "field 'llZhifu'"));
    view = (View)finder.findRequiredView(source, R.id.tv_duizuan_title, "field 'tvDuizuanTitle'");
    target.tvDuizuanTitle = ((TextView)finder.castView(view, R.id.tv_duizuan_title, "field 'tvDuizuanTitle'"));
    view = (View)finder.findRequiredView(source, R.id.tv_duizuan_count, "field 'tvDuizuanCount'");
    target.tvDuizuanCount = ((TextView)finder.castView(view, R.id.tv_duizuan_count, "field 'tvDuizuanCount'"));
    view = (View)finder.findRequiredView(source, R.id.tv_duizuan_zengsong, "field 'tvDuizuanZengsong'");
    target.tvDuizuanZengsong = ((TextView)finder.castView(view, R.id.tv_duizuan_zengsong, "field 'tvDuizuanZengsong'"));
    view = (View)finder.findRequiredView(source, R.id.tv_tixian, "field 'tvTixian'");
    target.tvTixian = ((TextView)finder.castView(view, R.id.tv_tixian, "field 'tvTixian'"));
    view = (View)finder.findRequiredView(source, R.id.tixian_count, "field 'tixianCount'");
    target.tixianCount = ((TextView)finder.castView(view, R.id.tixian_count, "field 'tixianCount'"));
    view = (View)finder.findRequiredView(source, R.id.tv_add_card, "field 'tvAddCard' and method 'onClick'");
    target.tvAddCard = ((TextView)finder.castView(view, R.id.tv_add_card, "field 'tvAddCard'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.tv_card_name, "field 'tvCardName'");
    target.tvCardName = ((TextView)finder.castView(view, R.id.tv_card_name, "field 'tvCardName'"));
    view = (View)finder.findRequiredView(source, R.id.tv_name_and_card_no, "field 'tvNameAndCardNo'");
    target.tvNameAndCardNo = ((TextView)finder.castView(view, R.id.tv_name_and_card_no, "field 'tvNameAndCardNo'"));
    view = (View)finder.findRequiredView(source, R.id.tv_change_card, "field 'tvChangeCard' and method 'onClick'");
    target.tvChangeCard = ((TextView)finder.castView(view, R.id.tv_change_card, "field 'tvChangeCard'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.ll_card_info, "field 'llCardInfo'");
    target.llCardInfo = ((LinearLayout)finder.castView(view, R.id.ll_card_info, "field 'llCardInfo'"));
    // back gets a listener but no field, which is why unbind has nothing to clear for it.
    view = (View)finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Sets the 18 bound fields to null so the activity no longer references its views. The click
   * listeners attached in bind are left on the views.
   */
  @Override
  public void unbind(T target)
  {
    target.tvTitle = null;
    target.tvSure = null;
    target.tvAccount = null;
    target.btnDuizuan = null;
    target.btnTixian = null;
    target.tvCustomNum = null;
    target.btnSubmit = null;
    target.llZhifu = null;
    target.tvDuizuanTitle = null;
    target.tvDuizuanCount = null;
    target.tvDuizuanZengsong = null;
    target.tvTixian = null;
    target.tixianCount = null;
    target.tvAddCard = null;
    target.tvCardName = null;
    target.tvNameAndCardNo = null;
    target.tvChangeCard = null;
    target.llCardInfo = null;
  }
}
