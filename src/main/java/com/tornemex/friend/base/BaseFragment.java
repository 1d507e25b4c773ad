package com.tornemex.friend.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tornemex.friend.utils.UIUtils;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments. onCreateView inflates getLayoutResId(), binds the @Bind fields and
 * runs init() before it returns the view.
 */
public abstract class BaseFragment extends Fragment {

    private ProgressDialog mProgressDialog;

    public abstract int getLayoutResId();

    /**
     * Runs on every view creation, with the views bound.
     */
    protected void init() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * Runs the action on the main thread through the host activity. Once the fragment has no
     * activity (a reply that comes after the screen closed) the action is dropped.
     */
    public void runOnUiThread(Runnable action) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(action);
        }
    }

    public void showToast(String msg) {
        Toast.makeText(UIUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog(String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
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
}
