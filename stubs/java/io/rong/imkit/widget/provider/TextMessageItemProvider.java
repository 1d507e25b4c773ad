// Plain stand-in for RongCloud IMKit's text-message row provider (nothing is rendered here).
package io.rong.imkit.widget.provider;

public class TextMessageItemProvider {
}
