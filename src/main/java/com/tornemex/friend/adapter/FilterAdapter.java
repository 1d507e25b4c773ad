package com.tornemex.friend.adapter;

import com.tornemex.friend.modle.FilterBean;

import java.util.List;

/**
 * Filter popup of the interact tabs. Tapping an option hands it to the listener together with the
 * type given to the constructor.
 */
public class FilterAdapter extends FilterGroupAdapter {
    private final int mType;
    private OnSubFilterClickListener mListener;

    public FilterAdapter(List<FilterBean> list, int type) {
        super(list);
        mType = type;
    }

    public void setOnSubFilterClickListener(OnSubFilterClickListener listener) {
        mListener = listener;
    }

    @Override
    void onOptionClick(FilterBean bean, int index) {
        mListener.onSubFilterClick(bean.list.get(index), mType);
    }

    public interface OnSubFilterClickListener {
        void onSubFilterClick(FilterBean.SubFilterBean item, int type);
    }
}
