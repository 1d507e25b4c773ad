/*
 * Shows a finishing screen for 1.5 seconds, then switches to MainActivity with a fade transition
 * and closes itself. onCreate posts a delayed empty message to a Handler whose callback performs
 * the switch, and onDestroy clears that Handler's queue.
 */
package com.tornemex.friend.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import butterknife.ButterKnife;

import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;

public class FinishGuideActivity extends BaseActivity{

    private Handler mHandler;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_finishguide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                startActivity(new Intent(getApplicationContext(),MainActivity.class));
                overridePendingTransition(R.anim.fade,R.anim.hold);
                finish();
                return false;
            }
        });
        // A 1500 ms delay; the callback does not check the message's what value of 0.
        mHandler.sendEmptyMessageDelayed(0,1500);

    }

    @Override
    public void onDestroy() {
        // Removing pending messages stops the delayed switch from opening MainActivity after this
        // screen is gone, for example when the user leaves within the 1.5 seconds.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

}
