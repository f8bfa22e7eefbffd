/*
 * A single shared instance forwards each posted event to EventBus.getDefault(), so callers need no
 * bus reference.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

/** Posts events on the app's EventBus. */
public class EventPoster {

    private static final EventPoster INSTANCE = new EventPoster();

    public static EventPoster getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
