/*
 * Holds one activity and the users listed under it, each a UListBean, with no logic.
 */
package com.tornemex.friend.modle;

import java.util.List;

public class GetAEvaluateListBean {

    public int aId;
    public String aPublishTime;
    public String aTypeName;
    public int isLaunch;
    public List<UListBean> uList;

    public static class UListBean {

        public int uId;
        public String uName;
        /**
         * Here uSex and isVip are Strings while vLevelId and vipLevelId are ints, the reverse of
         * several other beans.
         */
        public String uSex;
        public String userPhotoUrl;
        public int vLevelId;
        public int vipLevelId;
        public String isIdentification;
        public String isVip;
    }
}
