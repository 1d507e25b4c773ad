package com.tornemex.friend.modle;

import java.io.Serializable;
import java.util.List;

/**
 * The skills page: the user's own skills and, grouped, the skills not yet opened.
 */
public class SkillListBean implements Serializable {
    public List<NotOpenSkillBean> notOpenSkill;
    public List<NotOpenSkillBean.ListBean> mySkill;

    public List<NotOpenSkillBean> getNotOpenSkill() {
        return notOpenSkill;
    }

    public List<NotOpenSkillBean.ListBean> getMySkill() {
        return mySkill;
    }

    /**
     * A group of skills with its name.
     */
    public static class NotOpenSkillBean implements Serializable {
        public String name;
        public List<ListBean> list;

        public String getName() {
            return name;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One skill. state "0" needs an audit, "1" is being audited; skillPrice is in 元 per hour.
         * isClick is the selection on screen, not server data.
         */
        public static class ListBean implements Serializable {
            public int id;
            public String name;
            public int skillPrice;
            public String state;
            public transient boolean isClick;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getSkillPrice() {
                return skillPrice;
            }

            public String getState() {
                return state;
            }
        }
    }
}
