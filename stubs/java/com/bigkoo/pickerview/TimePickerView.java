// Replacement for Android-PickerView (no registry serves it): a date/time picker with one wheel per chosen field, kept within a date range.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final OnTimeSelectListener mListener;
    private boolean[] mType = {true, true, true, true, true, true};
    private String[] mLabels = {"", "", "", "", "", ""};
    private Calendar mDate = Calendar.getInstance();
    private Calendar mStart;
    private Calendar mEnd;
    private final NumberPicker[] mPickers = new NumberPicker[6];
    // The value of the first item of each wheel: the first year, month 0, day 1, hour, minute, second 0.
    private final int[] mFirst = new int[6];

    private TimePickerView(Context context, OnTimeSelectListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    void createPickers(LinearLayout row) {
        int firstYear = mStart != null ? mStart.get(Calendar.YEAR) : 1900;
        int lastYear = mEnd != null ? mEnd.get(Calendar.YEAR) : 2100;
        // The day wheel always has 31 entries, and the month and day wheels are not narrowed to
        // the range, while the library fits the day count to the chosen month and limits each
        // wheel to the range; here a day that is too large is clipped, and a date outside the
        // range is moved to the nearer bound, only on submit.
        int[] counts = {lastYear - firstYear + 1, 12, 31, 24, 60, 60};
        mFirst[0] = firstYear;
        mFirst[2] = 1;
        for (int i = 0; i < 6; i++) {
            if (!mType[i]) {
                continue;
            }
            String[] names = new String[counts[i]];
            for (int j = 0; j < names.length; j++) {
                names[j] = (mFirst[i] + j + (i == 1 ? 1 : 0)) + mLabels[i];
            }
            mPickers[i] = addPicker(row);
            fill(mPickers[i], names, mDate.get(FIELDS[i]) - mFirst[i], false);
        }
    }

    @Override
    void onSubmit(View v) {
        Calendar c = (Calendar) mDate.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            int value = mPickers[i] == null ? mDate.get(FIELDS[i]) : mFirst[i] + mPickers[i].getValue();
            if (i == 2) {
                // Day 31 of a shorter month becomes its last day.
                value = Math.min(value, c.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
            c.set(FIELDS[i], value);
        }
        if (mStart != null && c.before(mStart)) {
            c = mStart;
        } else if (mEnd != null && c.after(mEnd)) {
            c = mEnd;
        }
        mListener.onTimeSelect(c.getTime(), v);
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final TimePickerView mView;

        public Builder(Context context, OnTimeSelectListener listener) {
            mView = new TimePickerView(context, listener);
        }

        public Builder setTitleText(String text) {
            mView.mTitle = text;
            return this;
        }

        /** Which wheels show: year, month, day, hour, minute, second. */
        public Builder setType(boolean[] type) {
            mView.mType = type;
            return this;
        }

        /** The date selected at first. */
        public Builder setDate(Calendar date) {
            mView.mDate = date;
            return this;
        }

        public Builder setContentSize(int size) {
            // The wheels keep the system text size.
            return this;
        }

        public Builder setTitleSize(int size) {
            mView.mTitleSize = size;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            mView.mStart = start;
            mView.mEnd = end;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            mView.mLabels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public TimePickerView build() {
            return mView;
        }
    }
}
