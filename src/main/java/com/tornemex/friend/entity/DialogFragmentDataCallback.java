/*
 * Declares a getter and setter for a comment text string.
 */
package com.tornemex.friend.entity;

public interface DialogFragmentDataCallback {
    String getCommentText();
    void setCommentText(String text);
}
