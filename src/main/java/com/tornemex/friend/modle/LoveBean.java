/*
 * Reply holding category entries: a code plus data kept as raw text, which the sample above shows
 * as an array of objects with id, name, order and parentId. DataBean mirrors one such object, so
 * the text has to be turned into DataBean values separately.
 */
package com.tornemex.friend.modle;

public class LoveBean {

    /**
     * code : 100
     * data : [{"id":2,"name":"歌曲","order":0,"parentId":0},{"id":3,"name":"运动","order":0,"parentId":0},{"id":4,"name":"乐器","order":0,"parentId":0},{"id":5,"name":"交友","order":0,"parentId":0},{"id":6,"name":"萌妹子","order":0,"parentId":0},{"id":7,"name":"炫舞","order":0,"parentId":0},{"id":8,"name":"交易","order":0,"parentId":0},{"id":9,"name":"美容","order":0,"parentId":0},{"id":10,"name":"电影","order":0,"parentId":0},{"id":11,"name":"心情","order":0,"parentId":0},{"id":12,"name":"麦当劳","order":0,"parentId":0},{"id":13,"name":"吃鸡","order":0,"parentId":0}]
     */

    public int code;
    public String data;

    public static class DataBean {
        /**
         * id : 2
         * name : 歌曲
         * order : 0
         * parentId : 0
         */

        public int id;
        public String name;
        public int order;
        public int parentId;

        @Override
        public String toString() {
            // For the first sample entry this prints DataBean{id=2, name='歌曲', order=0,
            // parentId=0}.
            return "DataBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", order=" + order +
                    ", parentId=" + parentId +
                    '}';
        }
    }
}
