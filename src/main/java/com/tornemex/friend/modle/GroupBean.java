/*
 * Plain holder for a group's id, name and portrait URI, all kept as strings.
 */
package com.tornemex.friend.modle;

public class GroupBean {
    public String groupId;
    public String groupName;
    public String groupPortraitUri;
}
