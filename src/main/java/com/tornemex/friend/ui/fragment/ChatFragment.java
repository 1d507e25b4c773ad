package com.tornemex.friend.ui.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseFragment;
import com.tornemex.friend.ui.activity.AddFriendActivity;
import com.tornemex.friend.ui.activity.ApplyPrivateChatActivity;
import com.tornemex.friend.ui.activity.ContactsActivity;
import com.tornemex.friend.ui.activity.ConversationListActivity;
import com.tornemex.friend.utils.UIUtils;

/**
 * The message tab (FragmentFactory position 3): rows that open the conversation list, the contacts,
 * the user search and the private-chat requests, above the notice hub NotificationFragment. FragmentFactory keeps one instance that MainActivity replaces on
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

    @OnClick({R.id.ll_conversation, R.id.ll_contacts, R.id.ll_add_friend, R.id.ll_chat_request})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_conversation:
                startActivity(new Intent(UIUtils.getContext(), ConversationListActivity.class));
                break;
            case R.id.ll_contacts:
                startActivity(new Intent(UIUtils.getContext(), ContactsActivity.class));
                break;
            case R.id.ll_add_friend:
                startActivity(new Intent(UIUtils.getContext(), AddFriendActivity.class));
                break;
            case R.id.ll_chat_request:
                startActivity(new Intent(UIUtils.getContext(), ApplyPrivateChatActivity.class));
                break;
        }
    }
}
