/*
 * Holds one comment notice. It has fields for both an a-prefixed and an s-prefixed comment, plus
 * the reply that comment answers.
 */
package com.tornemex.friend.modle;

public class GetCommentNoticeBean {

    public String aCommentContent;             //评论内容
    public String aCommentId;
    public String aCommentTime;                //评论时间
    public String aDescription;
    public String aId;
    public String aTypeName;
    public String activityUserPhotoUrl;        //活动对应图片
    /**
     * isEnable is a String, so test it by text comparison rather than as a boolean.
     */
    public String isEnable;                    //活动是否可以用，即删除与否
    public String replayCommentContent;
    /**
     * replayCommentId is the only int field; the ids sId, aId and aCommentId are Strings.
     */
    public int replayCommentId;
    public String replayName;
    public String sCommentContent;
    public String sCommentId;
    public String sCommentTime;
    public String sContent;
    public String sId;
    public String sOnePhotoUrl;
    public String uName;
    public String uSex;
    public String userPhotoUrl;


}
