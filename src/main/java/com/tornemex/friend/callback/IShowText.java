/*
 * Callback contract with a single, no-argument show action.
 */
package com.tornemex.friend.callback;

public interface IShowText {
    void show();
}
