/*
 * Serializable filter group made of a key, a title and its option list.
 */
package com.tornemex.friend.modle;

import java.io.Serializable;
import java.util.List;

public class FilterBean implements Serializable {

    //筛选的子实体用这个key作为key,用来拼接最终请求的filter
    public String key;
    public String title;
    public List<SubFilterBean> list;

    /**
     * Inner class, so serializing an option also serializes its enclosing FilterBean, which works
     * because the outer class is Serializable too. select is a per-option flag that defaults to
     * false.
     */
    public class SubFilterBean implements Serializable {
        public String id;
        public String name;
        public String type;
        public boolean select;

    }
}
