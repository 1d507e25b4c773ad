// Plain stand-in for Umeng push's message.
package com.umeng.message.entity;

public class UMessage {
    public int builder_id;
    public String text;
}
