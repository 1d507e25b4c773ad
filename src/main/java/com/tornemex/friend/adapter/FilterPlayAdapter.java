package com.tornemex.friend.adapter;

import com.tornemex.friend.modle.FilterBean;

import java.util.List;

/**
 * Filter popup of InteractActivity. Tapping an option hands the group and the option's index to
 * the listener, which moves the selection and refreshes.
 */
public class FilterPlayAdapter extends FilterGroupAdapter {
    private OnSubFilterClickListener mListener;

    public FilterPlayAdapter(List<FilterBean> list) {
        super(list);
    }

    public void setOnSubFilterClickListener(OnSubFilterClickListener listener) {
        mListener = listener;
    }

    @Override
    void onOptionClick(FilterBean bean, int index) {
        mListener.onSubFilterClick(bean, index);
    }

    public interface OnSubFilterClickListener {
        void onSubFilterClick(FilterBean item, int position);
    }
}
