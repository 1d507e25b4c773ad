package com.tornemex.friend;

import java.io.IOException;

import server.FriendServer;

/** The backend replacement, started once on a free loopback port; the app is pointed at it. */
public class TestServer {
    private static FriendServer sServer;

    public static synchronized FriendServer get() {
        if (sServer == null) {
            try {
                sServer = FriendServer.start(0);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            System.setProperty("friend.url_root", sServer.url());
        }
        return sServer;
    }
}
