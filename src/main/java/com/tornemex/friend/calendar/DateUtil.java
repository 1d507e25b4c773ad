package com.tornemex.friend.calendar;

import java.util.HashMap;
import java.util.Map;

public class DateUtil {

    /**
     * Splits endMillis - nowMillis into "day", "hour" (0-23), "min" and "s". For example 2 days,
     * 5 hours, 3 minutes and 4 seconds gives 2, 5, 3 and 4.
     */
    public static Map<String, Long> timeGap(long endMillis, long nowMillis) {
        long between = endMillis - nowMillis;
        long day = between / (24 * 60 * 60 * 1000);
        long hour = between / (60 * 60 * 1000) - day * 24;
        long min = between / (60 * 1000) - day * 24 * 60 - hour * 60;
        long s = between / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;
        Map<String, Long> map = new HashMap<>();
        map.put("day", day);
        map.put("hour", hour);
        map.put("min", min);
        map.put("s", s);
        return map;
    }
}
