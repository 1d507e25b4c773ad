package com.tornemex.friend.modle;

import java.io.Serializable;

/**
 * A reply without data, read and then turned into an LzyResponse.
 */
public class SimpleResponse implements Serializable {
    public int code;
    public String msg;

    public LzyResponse toLzyResponse() {
        LzyResponse response = new LzyResponse();
        response.code = code;
        response.msg = msg;
        return response;
    }
}
