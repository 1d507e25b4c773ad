/*
 * Holds one video-chat user listing in public fields that are read through getters. The class and
 * its nested tag type are both Serializable, so a whole listing, tags included, can be written out
 * as one object.
 */
package com.tornemex.friend.modle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A user offering video chat: prices in 乐币 (startPrice for the first 2 minutes, then unitPrice a
 * minute), intro video and tags.
 */
public class VideoChatListBean implements Serializable {
    public String uName;
    public String uId;
    public String userPhotoUrl;
    public int popularity;
    public int startPrice;
    public int unitPrice;
    public String video;
    /**
     * Starts as an empty list, so getTagList returns null only if a parser or caller sets the
     * field to null.
     */
    public List<TagListBean> tagList = new ArrayList<>();

    public String getuName() {
        return uName;
    }

    public String getUId() {
        return uId;
    }

    public String getUserPhotoUrl() {
        return userPhotoUrl;
    }

    public int getPopularity() {
        return popularity;
    }

    public int getStartPrice() {
        return startPrice;
    }

    public int getUnitPrice() {
        return unitPrice;
    }

    public String getVideo() {
        return video;
    }

    public List<TagListBean> getTagList() {
        return tagList;
    }

    /**
     * Only hobby has a getter; id is reachable solely through the public field.
     */
    public static class TagListBean implements Serializable {
        public String hobby;
        public int id;

        public String getHobby() {
            return hobby;
        }
    }
}
