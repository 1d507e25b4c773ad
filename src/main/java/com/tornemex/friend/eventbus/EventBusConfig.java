/*
 * Holds one public int constant, SOUND_FEED_RECORD_FINISH, for shared use.
 */
package com.tornemex.friend.eventbus;

/**
 * 描述：定义常量 统一管理
 */
public class EventBusConfig {
    public static final int SOUND_FEED_RECORD_FINISH = 200029;
}
