/*
 * Holds one activity notice: ids, title, content, a timestamp, and a noticeType string whose known
 * values are listed beside it.
 */
package com.tornemex.friend.modle;

public class ActivityNoticeBean {

    public String activityId;
    public String content;//消息内容
    public String createTime;
    public int id;
    /**
     * Compared as a String, so checks must match the exact spelling listed, for example
     * "confirmParticipation".
     */
    public String noticeType;//confirmParticipation  确认参加
                                //succeedParticipation    参加成功
                                //notPassParticipation    无法参加
                                //rejectParticipation
    public String title;

    public String userId;
}
