package com.zalderel.maiapp.middlelib.event;

import org.greenrobot.eventbus.EventBus;

/** The app's EventBus: subscribers register here and events are posted here. */
public class EventBusManager {

    private static final EventBusManager INSTANCE = new EventBusManager();

    public static EventBusManager getInstance() {
        return INSTANCE;
    }

    /** Registers the subscriber once; a second call for the same object does nothing. */
    public void register(Object subscriber) {
        // EventBus throws when the same subscriber registers twice, so this check makes repeated
        // calls harmless.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
