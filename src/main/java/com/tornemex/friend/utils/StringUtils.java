package com.tornemex.friend.utils;

import android.text.TextUtils;

import java.util.List;

/**
 * String checks, and a list of photo URLs packed into one string for an Intent extra.
 */
public class StringUtils {

    private static final String SEPARATOR = ",";

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * ["a", "b"] gives "a,b"; null gives "".
     */
    public static String listToString(List<String> list) {
        return list == null ? "" : TextUtils.join(SEPARATOR, list);
    }

    /**
     * The inverse of listToString; null for null or empty input.
     */
    public static String[] stringToArray(String s) {
        return isEmpty(s) ? null : s.split(SEPARATOR);
    }
}
