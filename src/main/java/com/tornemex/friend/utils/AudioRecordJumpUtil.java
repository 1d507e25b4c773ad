/*
 * Records a voice clip in a small dialog and announces the finished file over EventBus.
 * startRecordAudio asks for the microphone permission if it is missing and then shows RecordDialog
 * in either case. The first press of the dialog's button starts MediaRecorder and a one-second
 * Handler tick. A second press, or the tick reaching the limit, stops the recorder, keeps the file
 * and posts its path. Any other dismissal stops the recorder and deletes the file.
 */
package com.tornemex.friend.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.eventbus.EventBusConfig;
import com.tornemex.friend.eventbus.MainThreadEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Opens the voice recorder: a dialog that records from the microphone for at most 90 seconds and,
 * when finished, posts MainThreadEvent(SOUND_FEED_RECORD_FINISH, absolute path). Without the
 * RECORD_AUDIO permission the file stays empty, which the receivers report.
 */
public class AudioRecordJumpUtil {

    /**
     * Limit in milliseconds (90 s); run finishes at the first tick at or past it.
     */
    private static final long MAX_RECORD_TIME = 90000L;

    public static void startRecordAudio(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.RECORD_AUDIO}, Constants.PERMISSIONS_REQUEST_AUDIO);
        }
        new RecordDialog(activity).show();
    }

    private static class RecordDialog extends Dialog implements View.OnClickListener, Runnable {
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private final TextView mTvTime;
        private final Button mBtnRecord;
        private final File mFile;
        private MediaRecorder mRecorder;
        /**
         * Stays 0 until start runs; onClick uses it to tell the first press from the second.
         */
        private long mStartTime;
        /**
         * Set only by finishRecord, before dismiss, so the dismiss listener keeps the file instead
         * of deleting it.
         */
        private boolean mFinished;

        RecordDialog(Activity activity) {
            super(activity);
            // The file is named after the creation time and placed in the external cache dir, or
            // in the internal cache when there is no external one.
            File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
            mFile = new File(dir, "voice_" + System.currentTimeMillis() + ".m4a");
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            int padding = DisplayUtil.dip2px(activity, 24);
            layout.setPadding(padding, padding, padding, padding);
            mTvTime = new TextView(activity);
            mTvTime.setText(StringTimeUtil.formatRecordTime(0, MAX_RECORD_TIME));
            mTvTime.setTextSize(24);
            layout.addView(mTvTime);
            mBtnRecord = new Button(activity);
            mBtnRecord.setText("开始录音");
            mBtnRecord.setOnClickListener(this);
            layout.addView(mBtnRecord);
            setTitle("录制语音");
            setContentView(layout);
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // A dismissal that did not go through finishRecord, for example by the back
                    // key, discards the partial recording.
                    if (!mFinished) {
                        stopRecorder();
                        mFile.delete();
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            if (mStartTime == 0) {
                start();
            } else {
                finishRecord();
            }
        }

        private void start() {
            // Set before the recorder is built, so even a failed start leaves the button in its
            // finish role and the timer running.
            mStartTime = System.currentTimeMillis();
            mBtnRecord.setText("完成");
            try {
                mRecorder = new MediaRecorder();
                mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                mRecorder.setOutputFile(mFile.getAbsolutePath());
                mRecorder.prepare();
                mRecorder.start();
            } catch (Exception e) {
                // No permission or no microphone: the empty file is reported by the receiver.
                e.printStackTrace();
                // Releases the half-built recorder; the tick below is posted afterwards, so the
                // countdown and the finish button still work.
                stopRecorder();
            }
            mHandler.postDelayed(this, 1000);
        }

        /**
         * Ticks every second with the time left, and finishes when it runs out.
         */
        @Override
        public void run() {
            // Elapsed time is measured from mStartTime rather than by counting ticks, so late
            // ticks do not drift; for example, a tick at 90400 ms finishes.
            long recTime = System.currentTimeMillis() - mStartTime;
            if (recTime >= MAX_RECORD_TIME) {
                finishRecord();
                return;
            }
            mTvTime.setText(StringTimeUtil.formatRecordTime(recTime, MAX_RECORD_TIME));
            mHandler.postDelayed(this, 1000);
        }

        private void finishRecord() {
            // Stops the tick first, so a pending run cannot call finishRecord a second time.
            mHandler.removeCallbacks(this);
            stopRecorder();
            mFinished = true;
            dismiss();
            EventBus.getDefault().post(new MainThreadEvent(EventBusConfig.SOUND_FEED_RECORD_FINISH,
                    mFile.getAbsolutePath()));
        }

        private void stopRecorder() {
            mHandler.removeCallbacks(this);
            if (mRecorder != null) {
                try {
                    // MediaRecorder.stop throws a RuntimeException when no data was recorded, as
                    // with a very short take; release still follows, so the recorder is freed.
                    mRecorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                mRecorder.release();
                // Cleared so later calls, such as finishRecord after a failed start, skip the
                // recorder.
                mRecorder = null;
            }
        }
    }
}
