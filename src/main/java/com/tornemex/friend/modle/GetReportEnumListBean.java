/*
 * Response with a code and raw data text, plus a DataBean giving the id, name and order of one
 * option.
 */
package com.tornemex.friend.modle;

public class GetReportEnumListBean {

    public int code;
    public String data;

    public static class DataBean {

        public int id;
        public String name;
        public int order;


    }
}
