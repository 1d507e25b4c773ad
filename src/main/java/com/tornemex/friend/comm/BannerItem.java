/*
 * Lets a banner widget get each item's image URL.
 */
package com.tornemex.friend.comm;

public interface BannerItem {

    String getImgUrl();

}
