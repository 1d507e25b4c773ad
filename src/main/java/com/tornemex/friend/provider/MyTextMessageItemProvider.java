package com.tornemex.friend.provider;

import com.tornemex.friend.message.RequestMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.TextMessageItemProvider;

/**
 * 不显示头像
 * 居中显示消息
 */
@ProviderTag(messageContent = RequestMessage.class, centerInHorizontal = true, showPortrait = false)
public class MyTextMessageItemProvider extends TextMessageItemProvider {
}
