/*
 * Holds a list of job entries, and each Bean carries an int id, a name and an int parentId.
 * JobBean.toString hands off to the list's toString, which prints every Bean through
 * Bean.toString, or prints null if job was never set.
 */
package com.tornemex.friend.modle;

import java.util.List;

public class JobBean {
    public List<Bean> job;

    @Override
    public String toString() {
        return "JobBean{" +
                "job=" + job +
                '}';
    }

    public static class Bean {
        /**
         * id : 0
         * name : 在校学生
         * parentId : 0
         */

        public int id;
        public String name;
        public int parentId;

        @Override
        public String toString() {
            return "Bean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", parentId=" + parentId +
                    '}';
        }
    }
}
