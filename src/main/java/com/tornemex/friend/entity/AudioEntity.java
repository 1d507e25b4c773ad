package com.tornemex.friend.entity;

/**
 * A voice note: its URL or local path and its length in whole seconds.
 */
public class AudioEntity {
    private String url;
    private int duration;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
