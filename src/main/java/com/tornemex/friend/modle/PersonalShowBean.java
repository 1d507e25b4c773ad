/*
 * Holds a url and a type string, and reports item type 1 through MultiItemEntity, the same value
 * RecommendUserBean returns, so a multi-item adapter gives both the same view type.
 */
package com.tornemex.friend.modle;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 编辑秀萌 图片地址的JavaBean对象
 */

public class PersonalShowBean implements MultiItemEntity, Serializable {
    public String url;
    public String type;

    @Override
    public int getItemType() {
        return 1;
    }
}
