/*
 * Formats second counts as minute and second strings.
 */
package com.tornemex.friend.utils;

public class StringTimeUtil {

    public static String formatRecordTime(long recTime, long maxRecordTime) {
        // 剩余秒数
        int time = (int) ((maxRecordTime - recTime) / 1000);

        int minute = time / 60;
        int second = time % 60;
        // %2d pads with spaces, not zeros: max 60000 ms, elapsed 5000 ms gives 55 s, " 0:55".
        return String.format("%2d:%2d", minute, second);
    }


    public static String formatTime(int recTime) {
        int mi = 60;


        int minute = recTime / mi;
        // 125 gives " 2’ 5”".
        int second = recTime % 60;
        return  String.format("%2d’%2d”",  minute,  second);
    }
}
