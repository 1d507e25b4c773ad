// Plain stand-in for RongCloud IMKit's unread-count observer.
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
