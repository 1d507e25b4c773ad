/*
 * Empty class with no fields, so mapping data onto it keeps nothing.
 */
package com.tornemex.friend.modle;

public class GetActivityNoticeBean {
}
