/*
 * School entry made of an int id and a name; toString prints, for example, SchoolBean{id=3,
 * name='x'}.
 */
package com.tornemex.friend.modle;

public class SchoolBean {
    public int id;
    public String name;

    @Override
    public String toString() {
        return "SchoolBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}
