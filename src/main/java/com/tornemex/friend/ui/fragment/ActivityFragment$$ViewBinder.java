/*
 * Binds rvHd and swipeLayout of ActivityFragment from their layout ids in bind(), throwing if
 * either is missing, and nulls both fields in unbind().
 */
package com.tornemex.friend.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.tornemex.friend.R;

public class ActivityFragment$$ViewBinder<T extends ActivityFragment> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder,final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.rv_hd, "field 'rvHd'");
		target.rvHd = finder.castView(view, R.id.rv_hd, "field 'rvHd'");
		view = (View) finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeLayout'");
		target.swipeLayout = finder.castView(view, R.id.swipeLayout, "field 'swipeLayout'");
	}

	@Override
	public void unbind(T target) {
		target.rvHd = null;
		target.swipeLayout = null;
	}

}
