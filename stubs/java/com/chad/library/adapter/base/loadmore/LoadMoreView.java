// Replacement for BaseRecyclerViewAdapterHelper (no registry serves it): a load-more footer made of a layout with loading, failed and end children.
package com.chad.library.adapter.base.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    protected abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();

    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }

    /** Shows the child that matches the status; all three are hidden while idle. */
    public void convert(View footer, int status) {
        show(footer, getLoadingViewId(), status == STATUS_LOADING);
        show(footer, getLoadFailViewId(), status == STATUS_FAIL);
        show(footer, getLoadEndViewId(), status == STATUS_END);
    }

    private void show(View footer, int id, boolean visible) {
        View v = footer.findViewById(id);
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
