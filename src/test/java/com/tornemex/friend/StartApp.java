package com.tornemex.friend;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the backend replacement, then the app from its launcher intent in Robolectric, printing
 * the screen it reaches. Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        System.out.println("backend replacement at " + TestServer.get().url());
        Activity launch = AppRun.open(AppRun.launcher());
        System.out.println("started: " + AppRun.describe(launch));
        System.out.println("reached: " + AppRun.describe(AppRun.follow(launch)));
    }
}
