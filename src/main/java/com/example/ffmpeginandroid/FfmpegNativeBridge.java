/*
 * Loads the native ffmpeg-lib library when the class initializes and exposes its command runner
 * and debug switch.
 */
package com.example.ffmpeginandroid;

/**
 * 加载和调用ffmpeg底层编译的代码
 *
 */

public class FfmpegNativeBridge {

    public static native int RunCommand(String[] commond_and_args); //native函数

    public static native void setDebug(boolean debug);

    static {
        System.loadLibrary("ffmpeg-lib");//加载编译入口库
    }
}
