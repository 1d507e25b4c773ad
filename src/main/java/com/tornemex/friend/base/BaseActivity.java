package com.tornemex.friend.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.tornemex.friend.R;
import com.tornemex.friend.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Base of the app's screens. onCreate shows getLayoutResId(), binds the @Bind fields and then runs
 * initData(). BACK on a screen whose onIsExit() is true asks for a second press within 2 seconds
 * and then closes every screen of the app.
 */
public abstract class BaseActivity extends FragmentActivity {

    private static final long EXIT_INTERVAL = 2000;
    private static final List<BaseActivity> sActivities = new ArrayList<>();

    private long mExitPressTime;
    private ProgressDialog mProgressDialog;
    private boolean mKeyBoardActive;

    public abstract int getLayoutResId();

    /**
     * Runs at the end of BaseActivity.onCreate, with the views bound.
     */
    protected void initData() {
    }

    /**
     * Whether BACK on this screen leaves the app (root screens).
     */
    protected boolean onIsExit() {
        return true;
    }

    /**
     * Whether the status bar takes the app colour.
     */
    protected boolean useMStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivities.add(this);
        setContentView(getLayoutResId());
        if (useMStatusBar()) {
            StatusBarUtil.setColor(this, UIUtils.getColor(R.color.main_yellow), 0);
        }
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        hideProgressDialog();
        sActivities.remove(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && onIsExit()) {
            long now = System.currentTimeMillis();
            if (now - mExitPressTime > EXIT_INTERVAL) {
                mExitPressTime = now;
                showToast("再按一次退出程序");
            } else {
                for (BaseActivity activity : new ArrayList<>(sActivities)) {
                    activity.finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens cls; this screen stays.
     */
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showProgressDialog(String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * The wait dialog is the progress dialog.
     */
    public void hideWaitDialog() {
        hideProgressDialog();
    }

    /**
     * Records whether the soft keyboard is open, as seen by the screen's layout listener.
     */
    public void updateKeyBoardActiveStatus(boolean active) {
        mKeyBoardActive = active;
    }

    public void startCommentDialogFragment() {
        startCommentDialogFragment(null);
    }

    /**
     * Opens the comment box; type is the show feed the comment comes from.
     */
    public void startCommentDialogFragment(String type) {
        CommentDialogFragment.newInstance(type).show(getSupportFragmentManager(), "CommentDialogFragment");
    }
}
