/*
 * Response with a code and raw data text, plus a DataBean holding an isIdol flag, a uId and a
 * photo list.
 */
package com.tornemex.friend.modle;

import java.util.List;

public class GetNextUserListBean {

    public int code;
    public String data;

    public static class DataBean {

        public int isIdol;
        public int uId;
        public List<String> auditPhotoList;

    }
}
