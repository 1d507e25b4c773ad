package com.tornemex.friend.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.tornemex.friend.R;

/**
 * The list footer while more rows load: loading, failed (tap to retry) or no more rows.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    protected int getLayoutId() {
        return R.layout.view_custom_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
