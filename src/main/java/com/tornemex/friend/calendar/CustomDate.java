package com.tornemex.friend.calendar;

import java.io.Serializable;

/**
 * A picked calendar day; month is 1-based (March is 3).
 */
public class CustomDate implements Serializable {

    public int year;
    public int month;
    public int day;

    public CustomDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
