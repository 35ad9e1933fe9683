// Stand-in for the OneSignal SDK (3.x API) and its push server, which cannot be had here: a small
// working replacement. init gives this device a player id, kept in SharedPreferences.
// postNotification reads the notification's JSON, refuses bad JSON and players that are not this
// device, and otherwise shows the notification through NotificationManager at its "send_after"
// time, or at the next "delivery_time_of_day" in local time, or at once.
package com.onesignal;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OneSignal {
    private static final String TAG = "OneSignal";
    private static final String CHANNEL_ID = "onesignal";
    private static Context s_context;
    private static String s_userId;
    private static LOG_LEVEL s_logLevel = LOG_LEVEL.WARN;
    private static final List<Integer> s_shown = new ArrayList<>();
    private static int s_nextNotificationId = 1;

    public enum LOG_LEVEL {
        NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE
    }

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public interface PostNotificationResponseHandler {
        void onSuccess(JSONObject response);

        void onFailure(JSONObject response);
    }

    public static class Builder {
        private final Context m_context;

        Builder(Context context) {
            m_context = context.getApplicationContext();
        }

        /**
         * Ignored in this stub, so in-focus display has no effect.
         */
        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        public void init() {
            s_context = m_context;
            SharedPreferences preferences = s_context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            s_userId = preferences.getString("player_id", null);
            if (s_userId == null) {
                s_userId = UUID.randomUUID().toString();
                preferences.edit().putString("player_id", s_userId).apply();
            }
            log("init: player id " + s_userId);
        }
    }

    public static class OSSubscriptionState {
        public String getUserId() {
            return s_userId;
        }
    }

    public static class OSPermissionSubscriptionState {
        public OSSubscriptionState getSubscriptionStatus() {
            return new OSSubscriptionState();
        }
    }

    private static void log(String message) {
        if (s_logLevel.compareTo(LOG_LEVEL.DEBUG) >= 0) Log.d(TAG, message);
    }

    /**
     * The visual level is ignored here.
     */
    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLevel) {
        s_logLevel = logCatLevel;
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static OSPermissionSubscriptionState getPermissionSubscriptionState() {
        return new OSPermissionSubscriptionState();
    }

    public static void postNotification(String json, final PostNotificationResponseHandler handler) {
        final JSONObject response = new JSONObject();
        boolean success = false;
        try {
            JSONObject notification = new JSONObject(json);
            // Only include_player_ids targeting works here, while the service also accepts other
            // targets such as segments.
            JSONArray players = notification.getJSONArray("include_player_ids");
            for (int i = 0; i < players.length(); i++) {
                if (!players.getString(i).equals(s_userId)) {
                    throw new JSONException("invalid_player_ids: " + players.getString(i));
                }
            }
            JSONObject contents = notification.getJSONObject("contents");
            // Uses whichever contents language keys() gives first, rather than matching the
            // device's language.
            String language = contents.keys().next();
            final String content = contents.getString(language);
            // A missing "headings" object fails the post here, though the service treats headings
            // as optional.
            final String heading = notification.getJSONObject("headings").optString(language);
            long delay = delayMillis(notification);
            // Pending notifications wait only on this process's main looper, not on a server.
            new Handler(Looper.getMainLooper()).postDelayed(() -> show(heading, content), delay);
            response.put("id", UUID.randomUUID().toString()).put("recipients", players.length());
            success = true;
        } catch (JSONException | ParseException | RuntimeException e) {
            try {
                response.put("errors", new JSONArray().put(String.valueOf(e.getMessage())));
            } catch (JSONException ignored) {
            }
        }
        final boolean succeeded = success;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (succeeded) handler.onSuccess(response);
            else handler.onFailure(response);
        });
    }

    /** How long from now until the notification is to be shown. */
    private static long delayMillis(JSONObject notification) throws ParseException {
        long now = System.currentTimeMillis();
        if (notification.has("send_after")) {
            String sendAfter = notification.optString("send_after");
            // Only this date form parses here, and a past time gives 0, so the notification shows
            // at once.
            return Math.max(0, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z").parse(sendAfter).getTime() - now);
        }
        if (notification.has("delivery_time_of_day")) {
            Calendar time = Calendar.getInstance();
            // Only the "h:mma" form, such as "9:00AM", parses here.
            time.setTime(new SimpleDateFormat("h:mma", Locale.US).parse(notification.optString("delivery_time_of_day")));
            Calendar next = Calendar.getInstance();
            next.setTimeInMillis(now);
            next.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
            next.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
            next.set(Calendar.SECOND, 0);
            next.set(Calendar.MILLISECOND, 0);
            if (next.getTimeInMillis() <= now) next.add(Calendar.DAY_OF_MONTH, 1);
            return next.getTimeInMillis() - now;
        }
        return 0;
    }

    private static void show(String heading, String content) {
        NotificationManager manager = (NotificationManager) s_context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, TAG, NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(s_context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(heading)
                .setContentText(content)
                .build();
        int id = s_nextNotificationId++;
        manager.notify(id, notification);
        s_shown.add(id);
    }

    /**
     * Cancels only the notifications this process showed.
     */
    public static void clearOneSignalNotifications() {
        NotificationManager manager = (NotificationManager) s_context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int id : s_shown) {
            manager.cancel(id);
        }
        s_shown.clear();
    }
}
