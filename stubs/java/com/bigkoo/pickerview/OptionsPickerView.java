// Replacement for Android-PickerView (no registry serves it): a one- or two-column list picker; the second column follows the first.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView extends BasePickerView {
    private final OnOptionsSelectListener mListener;
    private List<?> mOptions1;
    private List<? extends List<?>> mOptions2;
    private String[] mLabels = {"", "", ""};
    private int mSelect1;
    private int mSelect2;
    private boolean mCyclic1;
    private boolean mCyclic2;
    private NumberPicker mPicker1;
    private NumberPicker mPicker2;

    private OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        mListener = listener;
    }

    /** options2 (may be null: one column) holds the second column's items for each item of the first. */
    public void setPicker(List<?> options1, List<? extends List<?>> options2) {
        mOptions1 = options1;
        mOptions2 = options2;
    }

    @Override
    void createPickers(LinearLayout row) {
        mPicker1 = addPicker(row);
        fill(mPicker1, names(mOptions1, mLabels[0]), mSelect1, mCyclic1);
        if (mOptions2 == null) {
            return;
        }
        mPicker2 = addPicker(row);
        fill(mPicker2, names(second(mPicker1.getValue()), mLabels[1]), mSelect2, mCyclic2);
        mPicker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(mPicker2, names(second(newVal), mLabels[1]), 0, mCyclic2);
            }
        });
    }

    @Override
    void onSubmit(View v) {
        // The third index is always 0 here, because this stub draws at most two columns; the
        // library's OptionsPickerView can show a third linked column and reports its selected
        // index in this argument.
        mListener.onOptionsSelect(mPicker1.getValue(), mPicker2 == null ? 0 : mPicker2.getValue(), 0, v);
    }

    private List<?> second(int index) {
        return index < mOptions2.size() ? mOptions2.get(index) : null;
    }

    private static String[] names(List<?> items, String label) {
        int size = items == null ? 0 : items.size();
        String[] names = new String[Math.max(1, size)];
        names[0] = "";
        for (int i = 0; i < size; i++) {
            names[i] = items.get(i) + label;
        }
        return names;
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final OptionsPickerView mView;

        public Builder(Context context, OnOptionsSelectListener listener) {
            mView = new OptionsPickerView(context, listener);
        }

        public Builder setSubmitText(String text) {
            mView.mSubmitText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            mView.mCancelText = text;
            return this;
        }

        public Builder setTitleText(String text) {
            mView.mTitle = text;
            return this;
        }

        /** Text size of the submit and cancel buttons. */
        public Builder setSubCalSize(int size) {
            mView.mSubCalSize = size;
            return this;
        }

        public Builder setTitleSize(int size) {
            mView.mTitleSize = size;
            return this;
        }

        public Builder setContentTextSize(int size) {
            // The wheels keep the system text size.
            return this;
        }

        /** Appended to the items of each column. */
        public Builder setLabels(String label1, String label2, String label3) {
            // label3 is stored but never shown here, since only the first two labels are used,
            // where the library appends it to a third column.
            mView.mLabels = new String[]{label1, label2, label3};
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            // Every item carries its label.
            return this;
        }

        /**
         * cyclic3 is ignored here, unlike the library, which applies it to a third column.
         */
        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            mView.mCyclic1 = cyclic1;
            mView.mCyclic2 = cyclic2;
            return this;
        }

        /**
         * option3 is ignored here, unlike the library, which selects it in a third column.
         */
        public Builder setSelectOptions(int option1, int option2, int option3) {
            mView.mSelect1 = option1;
            mView.mSelect2 = option2;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            mView.mOutSideCancelable = cancelable;
            return this;
        }

        /** false: a sheet at the bottom; true: a centred dialog. */
        public Builder isDialog(boolean isDialog) {
            mView.mIsDialog = isDialog;
            return this;
        }

        public OptionsPickerView build() {
            return mView;
        }
    }
}
