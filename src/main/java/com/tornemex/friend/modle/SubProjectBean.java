/*
 * Pairs a title with a list of GetActivityTypeListBean items. The constructor stores the list
 * reference as given, without copying it, and it is Serializable.
 */
package com.tornemex.friend.modle;

import java.io.Serializable;
import java.util.List;

public class SubProjectBean implements Serializable {

    public String title;

    public List<GetActivityTypeListBean> item;


    public SubProjectBean(String title, List<GetActivityTypeListBean> item) {
        this.title = title;
        this.item = item;
    }
}
