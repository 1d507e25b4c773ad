package com.tornemex.friend.modle;

import java.io.Serializable;

/**
 * A picked place: its name (title) and its city, e.g. "深圳市".
 */
public class LocationBean implements Serializable {
    private String title;
    private String city;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
