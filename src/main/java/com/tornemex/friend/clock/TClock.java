package com.tornemex.friend.clock;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The hour dial: 12 at the top, then 1 to 11. Lifting the finger reports the hour picked
 * (1-12); setChooseUnm(0) selects 12.
 */
public class TClock extends ClockDial {

    public interface ITLockListener {
        void onTClockTouchUp(int clockNum);
    }

    private ITLockListener mListener;

    public TClock(Context context) {
        this(context, null);
    }

    public TClock(Context context, AttributeSet attrs) {
        super(context, attrs, 1, 12);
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
