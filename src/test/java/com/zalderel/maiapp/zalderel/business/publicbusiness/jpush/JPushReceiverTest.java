/*
 * Drives the push receiver under Robolectric by sending the broadcasts JPush would send and
 * checking the outcome. A received custom message must post exactly one RECEIVE_PUSH event on the
 * default EventBus, and an opened notification must start LaunchActivity. Both tests route their
 * intent through broadcast, which drains the main looper so the receiver has run before any
 * assertion.
 */
package com.zalderel.maiapp.zalderel.business.publicbusiness.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zalderel.maiapp.zalderel.business.launch.LaunchActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A received push message, broadcast as JPush does, reaches JPushReceiver, which posts its event;
 * a tapped notification opens the app.
 */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    /**
     * Collects every JPushEvents delivered while it is registered, in arrival order, so a test can
     * count and inspect them.
     */
    public static class Listener {
        final List<JPushEvents> events = new ArrayList<>();

        @Subscribe
        public void onEvent(JPushEvents event) {
            events.add(event);
        }
    }

    private final Listener listener = new Listener();

    @After
    public void tearDown() {
        // The default bus is shared by all tests, so the listener is removed after each one to
        // keep it from collecting events in a later test.
        EventBus.getDefault().unregister(listener);
    }

    @Test
    public void receivedMessagePostsThePushEvent() {
        // Registration must come before the broadcast, because a plain EventBus post reaches only
        // subscribers registered at that moment.
        EventBus.getDefault().register(listener);
        Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        intent.putExtra("cn.jpush.android.MESSAGE", "{\"type\":\"outbid\"}");
        intent.putExtra("cn.jpush.android.MSG_ID", "m1");
        broadcast(intent);

        // Requiring exactly one event also catches the message being posted twice.
        assertEquals(1, listener.events.size());
        assertEquals(JPushEvents.RECEIVE_PUSH, listener.events.get(0));
    }

    @Test
    public void tappedNotificationOpensTheApp() {
        Intent intent = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        intent.putExtra("cn.jpush.android.EXTRA", "{}");
        intent.putExtra("cn.jpush.android.MSG_ID", "m2");
        broadcast(intent);

        // The started intent is read from the application's shadow, because the test has no
        // activity running that could record it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LaunchActivity.class.getName(), started.getComponent().getClassName());
    }

    /** Sends the intent to this app as JPush broadcasts it, and lets the receiver run. */
    private static void broadcast(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        // Limits delivery to receivers in this app's package.
        intent.setPackage(app.getPackageName());
        app.sendBroadcast(intent);
        // Under Robolectric, sendBroadcast only queues delivery on the main looper, and idling
        // runs the receiver and anything it posts there before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
