/*
 * Holds a video string and a list of headline entries, each carrying only a content string.
 */
package com.tornemex.friend.modle;

import java.util.List;

public class GetPublishInfoBean{

    public String video;
    public List<HeadlineInfo> headlineInfo;

    public static class HeadlineInfo{

        public String content;
    }
}
