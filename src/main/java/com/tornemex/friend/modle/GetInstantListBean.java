/*
 * Response with code as a String and data as a typed list of date groups, each holding ItemBean
 * entries. Unlike most holders here, data is not raw text.
 */
package com.tornemex.friend.modle;

import java.util.List;

public class GetInstantListBean {

    public String code;
    public  List<DataBean> data;

    public static class DataBean {

        public String date;
        public List<ItemBean> item;

        public static class ItemBean {

            public String endTime;
            public String img;
            /**
             * isEnd and isStatr are ints, while endTime, statrTime and nowDate are Strings, so
             * comparing times needs parsing.
             */
            public int isEnd;
            public int isStatr;
            public String nowDate;
            public String parameterId;
            public String statrTime;
            public String title;
            public int type;
        }
    }
}
