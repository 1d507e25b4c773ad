/*
 * Serializable holder for three description texts, each null until it is set.
 */
package com.tornemex.friend.modle;

import java.io.Serializable;

/**
 * 专家点击的详情实体类
 */

public class SkillDetailBean implements Serializable {
    public String videoDesc;//视频描述
    public String photoDesc;//照片描述
    public String intro;//简介
}
