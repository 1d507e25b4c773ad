/*
 * Generic response holder with an int code and data kept as raw text, plus a toString meant for
 * logging.
 */
package com.tornemex.friend.modle;

public class BaseCodeDataBean {

    public int code;
    public String data;


    @Override
    public String toString() {
        // Wraps both values in long marker runs so the line stands out in a log; a null data
        // prints as 'null'.
        return "---------------------------------后台返回的数据是------------------------------------" +
                "BaseCodeDataBean{" +
                "code=============================================='" + code +
                "', data================================================'" + data + '\'' +
                '}';
    }
}
