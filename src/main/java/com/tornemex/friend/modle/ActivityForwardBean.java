/*
 * Holds only an int code, so a response mapped onto it keeps nothing but that value.
 */
package com.tornemex.friend.modle;

public class ActivityForwardBean {

    public int code;

}
