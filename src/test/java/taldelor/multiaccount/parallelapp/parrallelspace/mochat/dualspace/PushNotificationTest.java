/*
 * Drives GCM push handling end to end. receive broadcasts a RECEIVE intent with an app name, an
 * icon URL on the local server, a Play link and a message. It checks that GcmBroadcastReceiver
 * started GCMNotificationIntentService, then runs that service's handleIntent directly. The tests
 * read the posted notifications from the shadow NotificationManager. NOTIFICATION_ID is static and
 * carries over between tests, so the cycle test sets it first.
 */
package taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace.notiGCM.GCMNotificationIntentService;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // The icon body is plain text; the server only has to answer the icon URL.
        server = AppRun.serve(Map.of("/icon.png", "icon"));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Delivers a GCM message as the system does and runs the service that the receiver starts with it. */
    private void receive(String appName) {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("app_name", appName)
                .putExtra("icon", System.getProperty("api_splash") + "icon.png")
                .putExtra("play_link", "market://details?id=notes")
                .putExtra("message", "Try it");
        app.sendBroadcast(message);
        // Delivers the broadcast to the receiver before the started service is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GCMNotificationIntentService.class.getName(), started.getComponent().getClassName());
        // Robolectric records started services without running them, so the service is built from
        // the recorded intent and run here.
        Robolectric.buildIntentService(GCMNotificationIntentService.class, started).create().handleIntent();
    }

    @Test
    public void gcmMessagePostsANotificationThatOpensThePlayLink() {
        receive("Notes");

        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Notes", notification.tickerText.toString());
        assertEquals(R.layout.notification_layout, notification.contentView.getLayoutId());
        // Tapping the notification fires an intent whose data is the message's play_link.
        assertEquals("market://details?id=notes", shadowOf(notification.contentIntent).getSavedIntent().getDataString());
    }

    @Test
    public void messageWithoutAppNamePostsNothing() {
        // A message with no app_name is expected to post no notification.
        receive(null);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void notificationIdsCycleFromOneToTwenty() {
        // Set because the counter is static and earlier tests advance it.
        GCMNotificationIntentService.NOTIFICATION_ID = 1;
        for (int i = 0; i < 21; i++) {
            receive("Notes");
        }
        assertEquals(20, shadowOf(notifications).getAllNotifications().size());
        // Starting at 1, twenty messages use ids 1 to 20 and the 21st reuses id 1, so it replaces
        // the first notification; 20 remain and the counter stands at 2.
        assertEquals(2, GCMNotificationIntentService.NOTIFICATION_ID);
    }
}
