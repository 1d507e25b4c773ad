/*
 * Response holder with a code and raw data text, plus a DataBean holding a name and url pair.
 */
package com.tornemex.friend.modle;

public class FileBean {

    public int code;
    public String data;

    public static class DataBean {

        public String name;
        public String url;
    }
}
