package com.tornemex.friend.clock;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The minute dial: 0 at the top, then 5 to 55. Lifting the finger reports the minute picked.
 */
public class MinuteClock extends ClockDial {

    public interface ITLockListener {
        void onTClockTouchUp(int clockNum);
    }

    private ITLockListener mListener;

    public MinuteClock(Context context) {
        this(context, null);
    }

    public MinuteClock(Context context, AttributeSet attrs) {
        super(context, attrs, 5, 0);
    }

    public void setOnTLockListener(ITLockListener listener) {
        mListener = listener;
    }

    @Override
    void onTouchUp(int value) {
        if (mListener != null) {
            mListener.onTClockTouchUp(value);
        }
    }
}
