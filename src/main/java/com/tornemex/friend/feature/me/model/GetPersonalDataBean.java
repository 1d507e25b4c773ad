package com.tornemex.friend.feature.me.model;

import com.tornemex.friend.base.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the own profile; data holds the JSON of DataBean.
 */
public class GetPersonalDataBean extends Response {

    /**
     * The editable profile. uSex "0" is male, other values female, null not chosen yet;
     * socialIdentity "0" student, "1" employed, with sOrP the school or the job.
     */
    public static class DataBean {
        public String userPhotoUrl;
        public String uName;
        public int uId;
        public String uSex;
        public String uBirthday;
        public String uAddressName;
        public String socialIdentity;
        public String sOrP;
        public List<TagListBean> tagList = new ArrayList<>();
        public String oneselfIntroduce;

        public String getUserPhotoUrl() {
            return userPhotoUrl;
        }

        public String getUName() {
            return uName;
        }

        public int getUId() {
            return uId;
        }

        public String getUSex() {
            return uSex;
        }

        public String getUBirthday() {
            return uBirthday;
        }

        public String getUAddressName() {
            return uAddressName;
        }

        public String getSocialIdentity() {
            return socialIdentity;
        }

        public String getSOrP() {
            return sOrP;
        }

        public List<TagListBean> getTagList() {
            return tagList;
        }

        /**
         * One interest tag.
         */
        public static class TagListBean implements Serializable {
            public String hobby;
            public int id;

            public String getHobby() {
                return hobby;
            }

            public void setHobby(String hobby) {
                this.hobby = hobby;
            }
        }
    }
}
