package com.tornemex.friend.modle;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable profile of another user, holding counts, texts, tags, skills and photos as public
 * fields. Tags use the nested TagListBean, which is Serializable too.
 */
public class GetOthersHomePageBean implements Serializable {
    public int fanCount;
    public int idolCount;

    public String businessCard;// 社交名片
    public String isVip;
    public String isAgreeRequest; //是否同意请求：0拒绝 1同意默认0
    public List<String> newestFanList;
    public String oneselfIntroduce;// 自我介绍,
    /**
     * Elements are SkillListBean.NotOpenSkillBean.ListBean. Java serialization of this bean needs
     * that type to be Serializable as well, or writing a non-empty list throws
     * NotSerializableException.
     */
    public List<SkillListBean.NotOpenSkillBean.ListBean> personalSkill;//个人技能
    public String socialIdentity;  //社会身份
    public List<TagListBean> tagList;//标签列表
    public String uAddress;
    public String isIdentification; //    "QH" 青芯
    // 表明是个人还是公司 Person，Company
    public String sOrP;
    public String uAddressName;
    public int uId;
    public String uSex;
    public String userPhotoUrl;
    public String uName;


    public String vipLevelId;
    public List<String> auditPhotoUrl;
    /**
     * An int that defaults to 0 when unset.
     */
    public int nexus;//": 人脉值
    public String vLevelId;

    /**
     * The String constructor sets only hobby and leaves id at 0. The no-argument constructor
     * leaves hobby null and id 0, and keeps the class creatable by tools that need a default
     * constructor.
     */
    public static class TagListBean implements Serializable {

        public TagListBean(String hobby) {
            this.hobby = hobby;
        }

        public TagListBean() {
        }

        public String hobby;


        public int id;
    }






}
