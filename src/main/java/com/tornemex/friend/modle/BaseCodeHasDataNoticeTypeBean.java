/*
 * Paged response holder that also carries an int noticeType, with its values listed beside it, so
 * the category of data arrives alongside the data itself.
 */
package com.tornemex.friend.modle;

public class BaseCodeHasDataNoticeTypeBean {

    public int code;
    public int hasmore;
    public String data;
    public int noticeType;// 通知类型，0:系统通知，1:点赞通知，2:礼物通知


    /**
     * Unlike BaseCodeHasDataBean's toString, this one includes noticeType. There is no msg field
     * here to print.
     */
    @Override
    public String toString() {
        return "BaseCodeHasDataNoticeTypeBean{" +
                "code=" + code +
                ", hasmore=" + hasmore +
                ", data='" + data + '\'' +
                ", noticeType=" + noticeType +
                '}';
    }
}
