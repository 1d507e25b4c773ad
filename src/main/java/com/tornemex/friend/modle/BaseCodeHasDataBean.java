/*
 * Generic paged response holder with a code, a hasmore flag, raw data text and msg.
 */
package com.tornemex.friend.modle;

public class BaseCodeHasDataBean {

    public int code;
    public int hasmore;
    public String data;

    public String msg;

    /**
     * Omits msg, so a logged instance never shows the message text.
     */
    @Override
    public String toString() {
        return "BaseCodeHasDataBean{" +
                "code=" + code +
                ", hasmore=" + hasmore +
                ", data='" + data + '\'' +
                '}';
    }
}
