/*
 * Holds one comment: the author's profile fields, like state and count, and fields for the comment
 * it replies to.
 */
package com.tornemex.friend.modle;

public class CommentBean {

    public String uAddressName;

    /**
     * isCommentLike : 评论是否点赞了，0:未点赞，1:已点赞
     * sCommentLikeCount : 点赞数量
     * vLevelId : 等级
     * vipLevelId : vip等级
     */
    public String vipLevelId;
    public String vLevelId;
    public int isCommentLike;
    public String sCommentContent;
    /**
     * sCommentId is a String, while sId and uId are ints, so compare comment ids with equals.
     */
    public String sCommentId;
    public int sCommentLikeCount;
    public String sCommentTime;
    public String isIdentification;
    public int sId;
    public int uId;
    public String uName;
    public int uSex;
    public String userPhotoUrl;

    /**
     * An int that defaults to 0 when unset, while replayName and replayCommentContent default to
     * null.
     */
    public int replayCommentId;
    public String replayName;
    public int isVip;
    public String replayCommentContent;
}
