/*
 * Robolectric tests that pin down how the app's launcher, push handler and delegation service
 * behave. The launch test expects the opened URL to carry the FirebaseMessaging token and a twa
 * flag, and then expects the activity to finish. The push test sends the same mutable data map
 * three times. It checks the notification under id 101, its tap target with and without urlLink,
 * and that a blank title shows nothing. The location test calls the getLocation extra command
 * before and after fine location is granted.
 */
package com.fenlavan.twa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void launchOpensSiteWithToken() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Drains pending main-looper tasks, so a launch that setup posted rather than ran directly
        // is still recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://fenlavan.com/?token=" + FirebaseMessaging.getInstance().getToken().getResult()
                + "&twa=true", opened.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pushShowsNotificationOnlyWithTitle() {
        FirebaseService service = Robolectric.setupService(FirebaseService.class);
        NotificationManager manager = service.getSystemService(NotificationManager.class);
        // This is a mutable copy because later steps put urlLink into this same map and blank its
        // title.
        Map<String, String> data = new HashMap<>(Map.of("title", "Sale", "body", "Body"));
        service.onMessageReceived(new RemoteMessage(data));
        // Every message reuses id 101, so each later message replaces the earlier notification
        // instead of adding one.
        Notification shown = shadowOf(manager).getNotification(101);
        assertEquals("444", shown.getChannelId());
        assertEquals("Sale", shadowOf(shown).getContentTitle());
        assertEquals("Body", shadowOf(shown).getBigText());
        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(LauncherActivity.class.getName(), tapped.getComponent().getClassName());

        data.put("urlLink", "https://fenlavan.com/sale");
        service.onMessageReceived(new RemoteMessage(data));
        tapped = shadowOf(shadowOf(manager).getNotification(101).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tapped.getAction());
        assertEquals("https://fenlavan.com/sale", tapped.getDataString());

        // Cleared first so that the size check below counts only what the blank-title message
        // might post.
        manager.cancelAll();
        data.put("title", "");
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void delegationAnswersLocationOnlyWhenGranted() {
        DelegationService service = Robolectric.setupService(DelegationService.class);
        // Null args is passed because the command name alone selects the handler.
        Bundle answer = service.onExtraCommand("getLocation", null);
        assertFalse(answer.getBoolean("granted"));
        // When permission is denied, no coordinates are returned at all, rather than zeros.
        assertFalse(answer.containsKey("latitude"));

        shadowOf(service.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.5);
        fix.setLongitude(13.4);
        // Sets the GPS provider's last known fix, which the handler reads back with
        // getLastKnownLocation.
        shadowOf(service.getSystemService(LocationManager.class)).simulateLocation(fix);
        answer = service.onExtraCommand("getLocation", null);
        assertTrue(answer.getBoolean("granted"));
        assertEquals(52.5, answer.getDouble("latitude"), 0);
        assertEquals(13.4, answer.getDouble("longitude"), 0);
    }
}
