/*
 * Supplies the activity_conversationlist layout to BaseActivity and adds no behavior of its own.
 */
package com.tornemex.friend.ui.activity;

import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;

public class ConversationListActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_conversationlist;
    }
}
