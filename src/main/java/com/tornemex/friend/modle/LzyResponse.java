/*
 * Generic reply envelope holding code, msg and a data payload typed as T. It is Serializable with
 * a fixed serialVersionUID, and toString puts each field on its own tab-indented line.
 */
package com.tornemex.friend.modle;

import java.io.Serializable;

public class LzyResponse<T> implements Serializable{
    /**
     * code : 100
     * msg:
     * data : {}
     */
    private static final long serialVersionUID = 5213230387175987834L;
    public int code;
    public String msg;
    public T data;

    @Override
    public String toString() {
        return "LzyResponse{" + "\n"
                + "\tcode=" + code + "\n"
                + "\tmsg='" + msg + "'" + "\n"
                + "\tdata=" + data + "\n"
                + '}';
    }
}
