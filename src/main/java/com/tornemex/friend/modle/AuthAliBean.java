/*
 * Holds an avatar and nickname pair, both Strings that stay null until set.
 */
package com.tornemex.friend.modle;

public class AuthAliBean {

    public String aliAvatar;
    public String aliNickName;

}
