/*
 * Robolectric tests that feed hand-built messages to the messaging service and then check which
 * notifications the app posts. They also check which page the activity loads when opened from a
 * launcher or from a notification tap. Each helper works on the shared test Application, so
 * notifications and started activities within a test are read back from the same shadows.
 */
package com.bradatro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.webkit.WebView;

import com.bradatro.android.fcm.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BradatroTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A null title builds a message without a notification payload. The url must not be null,
     * because Map.of rejects null values.
     */
    private void receive(String title, String url) {
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage(Map.of("url", url), title == null ? null : new RemoteMessage.Notification(title, "body")));
    }

    private List<Notification> shown() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /**
     * setup() creates, starts and resumes the activity. A null result means loadUrl was never
     * called.
     */
    private String urlShownFor(Intent intent) {
        BradatroActivity activity = Robolectric.buildActivity(BradatroActivity.class, intent).setup().get();
        return shadowOf((WebView) shadowOf(activity).getContentView()).getLastLoadedUrl();
    }

    @Test
    public void launcherOpensEmptyPage() {
        // Confirms that the application class declared in the manifest is the one that runs.
        assertEquals(BradatroApplication.class, app.getClass());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(BradatroActivity.class.getName(), launch.getComponent().getClassName());
        assertNull(urlShownFor(launch));
    }

    @Test
    public void foregroundMessageShowsNotification() {
        receive("Sale", "u");
        assertEquals(1, shown().size());
        Notification notification = shown().get(0);
        assertEquals("Default", notification.getChannelId());
        assertEquals("Sale", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("body", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void dataOnlyOrBackgroundMessageShowsNone() {
        receive(null, "u");
        assertEquals(0, shown().size());
        // The first running process is this app. Marking it background makes the next message
        // arrive while the app is not in the foreground.
        app.getSystemService(ActivityManager.class).getRunningAppProcesses().get(0).importance =
                ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        receive("Sale", "u");
        assertEquals(0, shown().size());
    }

    @Test
    public void tapOpensLatestMessageUrl() throws Exception {
        receive("First", "https://example.com/41");
        receive("Second", "https://example.com/42");
        // Two messages leave only one notification, so the second one replaces the first.
        assertEquals(1, shown().size());
        // Sending the PendingIntent records the started activity, which getNextStartedActivity
        // then returns.
        shown().get(0).contentIntent.send();
        assertEquals("https://example.com/42", urlShownFor(shadowOf(app).getNextStartedActivity()));
    }
}
