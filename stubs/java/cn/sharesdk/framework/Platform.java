// Plain stand-in for ShareSDK's Platform base.
package cn.sharesdk.framework;

public abstract class Platform {
}
