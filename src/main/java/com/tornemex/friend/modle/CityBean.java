/*
 * Plain pair of id and name Strings with no behaviour.
 */
package com.tornemex.friend.modle;

public class CityBean {
    public String id;
    public String name;
}
