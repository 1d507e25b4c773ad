package com.tornemex.friend.ui.fragment;

import android.content.Intent;

import butterknife.OnClick;

import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseFragment;
import com.tornemex.friend.ui.activity.ConversationListActivity;
import com.tornemex.friend.utils.UIUtils;

/**
 * The message tab (FragmentFactory position 3): a row that opens the conversation list, above the
 * notice hub NotificationFragment. FragmentFactory keeps one instance that MainActivity replaces on
 * every tab switch, so the child page is added again each time the view is created.
 */
public class ChatFragment extends BaseFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_chat;
    }

    @Override
    protected void init() {
        getChildFragmentManager().beginTransaction().replace(R.id.fl_notice, new NotificationFragment()).commit();
    }

    @OnClick(R.id.ll_conversation)
    public void onClick() {
        startActivity(new Intent(UIUtils.getContext(), ConversationListActivity.class));
    }
}
