/*
 * Has no members, so its instances carry no data.
 */
package com.tornemex.friend.modle;

public class MutualBean {
}
