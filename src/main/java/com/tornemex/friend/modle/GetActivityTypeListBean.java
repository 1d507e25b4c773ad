/*
 * Serializable activity type entry with a parent id, order, icon and banner, plus two booleans for
 * view state.
 */
package com.tornemex.friend.modle;

import java.io.Serializable;

public class GetActivityTypeListBean implements Serializable {
       /**
     * 获取所有的活动分类列表
     */
    public int id;//": 活动类型id,
    public String name;//": 活动类型对应名称
    public int parentId;//": 活动类型父id
    public int order;//": 顺序
    public String icon;//": 活动分类图标
    public String banner;//": 活动分类顶部的banner
    /**
     * isBlack and isSelected default to false when never set.
     */
    public boolean isBlack;
    public boolean isSelected;

}
