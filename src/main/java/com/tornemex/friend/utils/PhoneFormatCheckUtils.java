package com.tornemex.friend.utils;

import java.util.regex.Pattern;

/**
 * Mainland China mobile numbers: 11 digits, starting with 13 to 19.
 */
public class PhoneFormatCheckUtils {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneLegal(String str) {
        return str != null && PHONE.matcher(str).matches();
    }
}
