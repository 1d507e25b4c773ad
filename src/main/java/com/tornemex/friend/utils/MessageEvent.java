/*
 * A single payload class for app events, made of public fields that each constructor fills only in
 * part. Fields a constructor does not set keep Java defaults (null, 0 or false), so a receiver
 * must know which constructor built an event before reading it. Several constructors differ only
 * in parameter types, which is how overloads that store the same fields are told apart, and some
 * parameters are never stored. Fields such as LIST, ISAGREE or VANISH have no constructor at all
 * and are set by direct assignment.
 */
package com.tornemex.friend.utils;

import android.widget.TextView;

import com.coorchice.library.SuperTextView;
import com.tornemex.friend.feature.me.model.MyFriendModel;
import com.tornemex.friend.modle.FilterBean;
import com.tornemex.friend.modle.LoveBean;
import com.tornemex.friend.modle.SchoolBean;
import com.tornemex.friend.ui.fragment.ActivityFragment;
import com.tornemex.friend.ui.fragment.RecommendFragment;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.List;

public class MessageEvent {
    /**
     * 是否结束
     */
    public boolean isFinish = false;

    /**
     * 标识
     */
    public int mCode;

    public MessageEvent() {
    }

    public MessageEvent(int mCode) {
        this.mCode = mCode;
    }
    /**
     * 生日滚轮的随机日期选择
     */
    public String time;

    /**
     * Only time is stored; the float argument only tells this overload apart from
     * MessageEvent(String).
     */
    public MessageEvent(String time, float flag) {
        this.time = time;
    }
    /**
     * The number argument is dropped; time and strFlag are stored.
     */
    public MessageEvent(String time, float number, String strFlag) {
        this.time = time;
        this.strFlag = strFlag;
    }
    public String strFlag;

    /**
     * 高级选项的性别，限制场景，择偶要求
     */
    public LoveBean.DataBean mLove;

    public MessageEvent(LoveBean.DataBean love) {
        this.mLove = love;
    }

    /**
     * 高级选项的学校
     */
    public SchoolBean mStu;

    public MessageEvent(SchoolBean stu) {
        this.mStu = stu;
    }

    public String LIST;

    public String commentContent;
    /**
     * Shared by several constructors (comment, message and TextView ones), so its meaning depends
     * on which constructor built the event.
     */
    public int position;
    public String commentUserName;

    public boolean COMMENTCOUNT;

    public MessageEvent(int position, String commentUserName,
                        String commentContent) {
        this.position = position;
        this.commentUserName = commentUserName;
        this.commentContent = commentContent;
    }

    /**
     * Same as the three-argument constructor, except that it also sets type.
     */
    public MessageEvent(String type, int position, String commentUserName,
                        String commentContent) {
        this.position = position;
        this.commentUserName = commentUserName;
        this.commentContent = commentContent;
        this.type = type;
    }
    public String GetCommentText;

    public int ISAGREE;

    /**
     * 是否进入详情页
     */
    public boolean ISHIDE;

    /**
     * 刷新好友列表
     */
    public boolean ISREFRESH;

    public boolean ISSHIELD;

    /**
     * 未读消息
     */
    public int UNREADMESSAGE;

    /**
     * 声音等详情界面动态评论
     */
    public int COMMENTACTIVITY;

    public int Index;

    public boolean TAB;

    public boolean mIsComment;

    public String mCommentRid;

    public String mTypeId;

    public int rid;

    public int refreshComment;

    public boolean VANISH;

    public TextView sCommentOk;

    public String mSid;

    public SuperTextView CONCEAL;

    public BaseResp resp;

    public MessageEvent(BaseResp resp) {
        this.resp = resp;
    }

    /**
     * 评论完成获取key 更新UI
     */
    public String getReplayCommentId;

    public int aCommentId;

    public boolean isDiss;

    /**
     * 更新余额
     */
    public String  mText;
    /**
     * Sets only mText; time, msg and the other String fields stay null.
     */
    public MessageEvent(String text) {
        this.mText = text;
    }


    public SuperTextView STV;

    public List<MyFriendModel> STVLIST;

    public TextView sShowCommentOk;

    /**
     * 更新用户列表
     */
    public List<MyFriendModel> USERLIST;

    public String type;

    /**
     * 数据上传成功与否
     */
    public String msg;

    public int update;

    public String targetId;

    public boolean flag;

    public String addressId;

    /**
     * Only addressId is stored, so the field flag stays false for this constructor.
     */
    public MessageEvent(String addressId, boolean flag) {
        this.addressId = addressId;
    }

    public boolean gotoClassify;

    public int filterType;

    public FilterBean.SubFilterBean item;


    /**
     * 推荐活动的筛选
     */
    public List<FilterBean> activityFilterList;

    public int tabPosition;


    public boolean isActivityTab;
    /**
     * 通知activity请求新的数据
     */
    public ActivityFragment activityFragment;


    public RecommendFragment recommendFragment;

    /**
     * Carries the activity filter list together with the tab it belongs to.
     */
    public MessageEvent(int tabPosition, List<FilterBean> activityFilterList) {
        this.tabPosition = tabPosition;
        this.activityFilterList = activityFilterList;
    }

    public MessageEvent(FilterBean.SubFilterBean item, int filterType) {
        this.item = item;
        this.filterType = filterType;
    }

    public MessageEvent(boolean gotoClassify) {
        this.gotoClassify = gotoClassify;
    }


    /**
     * This and the RecommendFragment overload share isActivityTab; each sets only its own fragment
     * field, and the other stays null.
     */
    public  MessageEvent(ActivityFragment fragment, boolean isActivityTab) {
        this.isActivityTab = isActivityTab;
        this.activityFragment = fragment;
    }

    public  MessageEvent(RecommendFragment fragment, boolean isActivityTab) {
        this.isActivityTab = isActivityTab;
        this.recommendFragment = fragment;
    }

    /**
     * Stores msg and position, while MessageEvent(String, String) stores msg and targetId instead.
     */
    public  MessageEvent(String msg, int position) {
        this.msg = msg;
        this.position = position;
    }

    public MessageEvent(String msg, String targetID) {
        this.msg = msg;
        this.targetId = targetID;
    }

    public MessageEvent(boolean flag, int update) {
        this.flag = flag;
        this.update = update;
    }

    /**
     * The three-argument form below also sets mTypeId; with this one it stays null.
     */
    public MessageEvent(boolean isCommeng, String mCommentRid) {
        this.mIsComment = isCommeng;
        this.mCommentRid = mCommentRid;
    }
    public MessageEvent(boolean isCommeng, String mCommentRid, String  mTypeId) {
        this.mIsComment = isCommeng;
        this.mCommentRid = mCommentRid;
        this.mTypeId = mTypeId;
    }

    public MessageEvent( String mSid, TextView commentOk) {
        this.mSid = mSid;
        this.sCommentOk = commentOk;
    }
    /**
     * Like the two-argument form, but it also records the list position.
     */
    public MessageEvent( String mSid, TextView commentOk, int position) {
        this.mSid = mSid;
        this.sCommentOk = commentOk;
        this.position = position;
    }
}
