/*
 * Same shape as GetReportEnumListBean, plus a mutable isSelect flag on each DataBean that defaults
 * to false.
 */
package com.tornemex.friend.modle;

public class GetShowEnumListBean {

    public int code;
    public String data;

    public static class DataBean {

        public int id;
        public boolean isSelect;
        public String name;
        public int order;
    }
}
