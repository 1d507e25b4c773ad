/*
 * Connects SettingActivity's layout to its fields and its click handler. bind stores five views in
 * fields and makes six views clickable, each forwarding the tapped view to the one onClick. unbind
 * clears the five fields. Every lookup is required, so the layout must contain all these ids.
 */
package com.tornemex.friend.feature.me;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tornemex.friend.R;

/**
 * The type bound lets the binder assign SettingActivity's package-private fields directly, also on
 * subclasses.
 */
public class SettingActivity$$ViewBinder<T extends com.tornemex.friend.feature.me.SettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // btn_voice, btn_video and btn_logout are both stored and clickable, so each single lookup
        // is cast into its field and then receives the listener.
        view = finder.findRequiredView(source, R.id.btn_voice, "field 'btnVoice' and method 'onClick'");
        target.btnVoice = finder.castView(view, R.id.btn_voice, "field 'btnVoice'");
        // The debouncing listener passes the tapped view on, and onClick uses its id to choose the
        // action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_video, "field 'btnVideo' and method 'onClick'");
        target.btnVideo = finder.castView(view, R.id.btn_video, "field 'btnVideo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
        target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
        view = finder.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onClick'");
        target.btnLogout = finder.castView(view, R.id.btn_logout, "field 'btnLogout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        // back and the two change buttons are clickable only, with no field to store or later
        // clear.
        view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_change_phone, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_change_psd, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the five fields are reset; the listeners set in bind stay on the views.
        target.tvTitle = null;
        target.btnVoice = null;
        target.btnVideo = null;
        target.tvVersion = null;
        target.btnLogout = null;
    }
}
