/*
 * Tests OneSignalController's player id and its delayed and time-of-day notifications. A post
 * first gets a server answer, which the controller logs and answers() reads back. The notification
 * itself appears in the shadow NotificationManager only when its time comes. To let that time
 * pass, the tests advance the main looper's clock.
 */
package com.welsatec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSystem;

@RunWith(RobolectricTestRunner.class)
public class OneSignalControllerTest {
    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** What the controller logged of the server's answers. */
    private static List<String> answers() {
        List<String> answers = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OneSignalController")) {
            if (item.msg.contains("response = ")) {
                // A logged answer counts as success only if it contains the success marker; any
                // other answer counts as failure.
                answers.add(item.msg.contains("推送成功") ? "success" : "failure");
            }
        }
        return answers;
    }

    private static void assertShown(String title, String text) {
        // Exactly one notification must be showing, with the given title and text.
        assertEquals(1, notifications().size());
        Notification shown = notifications().getAllNotifications().get(0);
        assertEquals(title, shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(text, shown.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void playerIdIsKeptAcrossRestarts() {
        String id = Game.launch().m_oneSignal.GetUserId();
        assertNotNull(id);
        // A second launch must yield the same id, which shows the id is kept across restarts.
        assertEquals(id, Game.launch().m_oneSignal.GetUserId());
    }

    @Test
    public void delayedPostIsShownOnceTheDelayHasPassedAndCancelled() {
        OneSignalController controller = Game.launch().m_oneSignal;
        // The arguments are language, text, title, then the delay in seconds: text "Your car is
        // ready" and title "Garage", shown after 60 s.
        controller.PostNotification("en", "Your car is ready", "Garage", 60);
        Game.idleFor(Duration.ofSeconds(59));
        // The server answers at once, but nothing shows at 59 s; two more seconds pass the 60 s
        // mark.
        assertEquals(List.of("success"), answers());
        assertEquals(0, notifications().size());
        Game.idleFor(Duration.ofSeconds(2));
        assertShown("Garage", "Your car is ready");

        controller.CancelNotification();
        // Cancelling removes the notification that was shown.
        assertEquals(0, notifications().size());
    }

    @Test
    public void timeOfDayPostIsShownAtTheNextNineInTheMorning() {
        OneSignalController controller = Game.launch().m_oneSignal;
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(ShadowSystem.currentTimeMillis());
        Calendar nine = (Calendar) now.clone();
        nine.set(Calendar.HOUR_OF_DAY, 9);
        nine.set(Calendar.MINUTE, 0);
        nine.set(Calendar.SECOND, 0);
        // If 9:00 today is not later than now, the next 9:00 is tomorrow: from 10:30 the wait is
        // 22.5 hours, from 8:00 it is one hour.
        if (!nine.after(now)) nine.add(Calendar.DAY_OF_MONTH, 1);
        long wait = nine.getTimeInMillis() - now.getTimeInMillis();

        controller.PostNotification("en", "Daily race", "Race", "9:00AM");
        // One second before the target nothing is shown; two seconds later the notification must
        // be there.
        Game.idleFor(Duration.ofMillis(wait - 1000));
        assertEquals(List.of("success"), answers());
        assertEquals(0, notifications().size());
        Game.idleFor(Duration.ofSeconds(2));
        assertShown("Race", "Daily race");
    }

    @Test
    public void postWithAnUnreadableTimeIsRefusedAndNeverShown() {
        OneSignalController controller = Game.launch().m_oneSignal;
        controller.PostNotification("en", "Daily race", "Race", "soon");
        // An unparseable time is answered with failure, and no notification appears even after two
        // days.
        Game.idleFor(Duration.ofDays(2));
        assertEquals(List.of("failure"), answers());
        assertEquals(0, notifications().size());
    }
}
