/*
 * Supplies the activity_subconversation layout to BaseActivity and adds no behaviour of its own.
 */
package com.tornemex.friend.ui.activity;

import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;

public class SubConversationListActivtiy extends BaseActivity{
    @Override
    public int getLayoutResId() {
        return R.layout.activity_subconversation;
    }
}
