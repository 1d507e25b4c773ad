package com.tornemex.friend.message;

import io.rong.imlib.model.MessageContent;

/**
 * IM message of a private-chat request: a text shown centred without avatar
 * (provider.MyTextMessageItemProvider).
 */
public class RequestMessage extends MessageContent {
    private final String content;

    public RequestMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
