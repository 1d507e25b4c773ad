/*
 * Detail record for one show post. Its fields are flat except sCommentList, which is typed as a
 * list of SCommentListBean rather than the JsonArray used by GetShowInfoListPageBean.DataBean. sId
 * is text here but an int there.
 */
package com.tornemex.friend.modle;

import java.util.List;

/**
 * 秀萌点击详情 实体类  除了列表
 */

public class ShowInfoBean {

    public String sTime;
    public String sTimePlus;
    public int uId;
    public List<String> sPhotoUrl;
    public String uName;
    public String sId;
    public String sContent;

    public int sLikeCount;
    public int sCommentCount;

    /*用户头像地址*/
    public String userPhotoUrl;
    public String uSex;
    public int isVip;
    public String vipLevelId;
    public String vLevelId;
    public String uAddressName;
    public String sOrP;
    public String isIdentification;

    /*是否点赞了*/
    public int isLike;
    public List<SCommentListBean> sCommentList;


    /**
     * One comment, with uId and sCommentId as ints and the name, content and time kept as strings.
     */
    public static class SCommentListBean {
        public int uId;
        public int sCommentId;
        public String uName;
        public String sCommentContent;
        public String sCommentTime;
    }
}
