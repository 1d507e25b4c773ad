// Plain stand-in for RongCloud IMLib's message-content base: the app's message types extend it.
package io.rong.imlib.model;

public abstract class MessageContent {
}
