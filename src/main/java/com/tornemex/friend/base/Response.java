package com.tornemex.friend.base;

/**
 * Server reply: code 0 is success, 1 failure with msg; data is the payload as raw JSON text and
 * hasmore is 1 while another page exists.
 */
public class Response {
    public int code;
    public String msg;
    public String data;
    public int hasmore;
}
