package com.tornemex.friend.eventbus;

/**
 * EventBus event delivered on the main thread: what is one of the EventBusConfig codes and obj its
 * payload (for SOUND_FEED_RECORD_FINISH the absolute path of the recording).
 */
public class MainThreadEvent {
    private final int what;
    private final Object obj;

    public MainThreadEvent(int what, Object obj) {
        this.what = what;
        this.obj = obj;
    }

    public int getWhat() {
        return what;
    }

    public Object getObj() {
        return obj;
    }
}
