/*
 * Simple id and name pair, both Strings, with a toString for debugging.
 */
package com.tornemex.friend.modle;

public class Bean {

    public String id;
    public String name;

    @Override
    public String toString() {
        // id prints without quotes and name with them, for example Bean{id=7, name='x'}.
        return "Bean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }


}
