/*
 * Colours each non-overlapping occurrence of a keyword in a text by scanning it left to right with
 * indexOf.
 */
package com.tornemex.friend.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Highlighting of words inside a text.
 */
public class SpanUtils {

    /**
     * text with every literal occurrence of keyword in color.
     */
    public static SpannableString getKeyWordSpan(int color, String text, String keyword) throws Exception {
        SpannableString span = new SpannableString(text);
        // An empty keyword would match at every index with end equal to start, so the scan would
        // never move on.
        if (keyword == null || keyword.isEmpty()) {
            return span;
        }
        int start = text.indexOf(keyword);
        while (start >= 0) {
            int end = start + keyword.length();
            span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Resuming the search at end keeps matches apart: "aaa" with "aa" colours only 0..2.
            start = text.indexOf(keyword, end);
        }
        return span;
    }
}
