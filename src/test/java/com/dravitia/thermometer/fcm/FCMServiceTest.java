/*
 * Checks that FCMService turns a data message carrying title, body and tag into a notification on
 * the FcmChannel channel. receive builds the message from a Bundle and hands it to a freshly
 * set-up service. It then returns every notification the NotificationManager holds so far, so
 * counts add up within a test.
 */
package com.dravitia.thermometer.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FCMServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private List<Notification> receive(String title, String body, String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("body", body);
        bundle.putString("tag", tag);
        Robolectric.setupService(FCMService.class).onMessageReceived(new RemoteMessage(bundle));
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void dataMessageBecomesNotification() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // With POST_NOTIFICATIONS granted, the title and body become the notification's title and
        // text.
        Notification notification = receive("Cold outside", "Close the windows", "t1").get(0);
        assertEquals("FcmChannel", notification.getChannelId());
        assertEquals("Cold outside", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Close the windows", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void noNotificationWithoutContentForSameTagOrWithoutPermission() {
        // Without the permission nothing is posted. With it, an empty title and body post nothing,
        // and a second message with tag t2 leaves the total at one.
        assertEquals(0, receive("Hi", "There", "t0").size());
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertEquals(0, receive("", "", "t1").size());
        assertEquals(1, receive("Hi", "There", "t2").size());
        assertEquals(1, receive("Hi again", "There", "t2").size());
    }
}
