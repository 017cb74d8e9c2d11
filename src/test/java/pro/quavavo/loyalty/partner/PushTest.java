/*
 * Checks push registration and incoming push messages under Robolectric: launching through the
 * splash registers the device, which the server records by registration id, and the app reports
 * the id with push/register requests. Unregistering goes the same way through push/unregister,
 * after which both the server's device list and the locally stored id are empty. Message tests
 * broadcast a GCM receive intent to the app's package and wait for its intent service before
 * looking at the notification manager.
 */
package pro.quavavo.loyalty.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;

import java.util.List;

import pro.quavavo.loyalty.partner.activity.MainActivity;
import pro.quavavo.loyalty.partner.activity.SplashActivity;

/** Jobs 14 and 15: push registration and push messages. */
public class PushTest extends AppTestBase {

    @Test
    public void splashRegistersAndTheServerKeepsTheDeviceWhichMainSendsAgain() {
        launchApp();

        String registrationId = GCMRegistrar.getRegistrationId(app);
        // The registration id starts with the partner's sender id from the resources followed by a
        // colon.
        assertTrue(registrationId.startsWith(app.getString(R.string.partner_gsm_id) + ":"));
        JsonNode device = server.devices().get(registrationId);
        assertEquals("ANDROID", device.path("deviceType").asText());
        assertEquals("7", device.path("cityId").asText());
        // Once from the registration callback, once from the main screen.
        List<String> registrations = waitForRequests("push/register", 2);
        // The second register request, the main screen's, carries the same id.
        assertTrue(registrations.get(1).contains(registrationId));
    }

    @Test
    public void withoutARegistrationIdTheMainScreenSendsNothing() {
        // Starting MainActivity directly skips the splash, so no registration id is stored and
        // nothing is sent.
        assertQueuesNoRequest(() -> start(MainActivity.class, new Intent(app, MainActivity.class)));
    }

    @Test
    public void unregisteringTellsTheServerWhichDropsTheDevice() {
        launchApp();
        String registrationId = GCMRegistrar.getRegistrationId(app);

        app.pushUnregister();
        // Once from pushUnregister, once from the unregistration callback.
        waitForRequests("push/unregister", 2);

        assertTrue(server.devices().isEmpty());
        // The unregistration callback clears the stored id to an empty string.
        assertEquals("", GCMRegistrar.getRegistrationId(app));
        // Both unregister requests name the old id, which the callback receives as read before it
        // was cleared.
        assertTrue(server.requests().stream().filter(r -> r.startsWith("push/unregister "))
                .allMatch(r -> r.contains(registrationId)));
    }

    @Test
    public void aMessageWithTheMessageExtraPostsANotificationThatOpensTheSplash() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // A message without the MESSAGE extra posts no notification; waitForServices makes sure
        // the service has run before the check.
        app.sendBroadcast(gcmMessage().putExtra("OTHER", "ignored"));
        waitForServices();
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        app.sendBroadcast(gcmMessage().putExtra("MESSAGE", "Double points today"));
        // The notification is posted with id 0.
        Notification notification = waitFor("the notification", () -> shadowOf(manager).getNotification(0));

        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Double points today", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.ic_notifications, notification.getSmallIcon().getResId());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The content intent opens the splash as the last of its saved intents.
        Intent[] opened = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(SplashActivity.class.getName(), opened[opened.length - 1].getComponent().getClassName());
    }

    private Intent gcmMessage() {
        // The package category and target package address the broadcast to this app alone.
        return new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .setPackage(app.getPackageName());
    }
}
