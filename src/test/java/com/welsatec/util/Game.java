package com.welsatec.util;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import city.racing2.real3d.car.drive.fast.free.android.GameActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** The host's part in the tests: launches the game, runs its main looper and reads the engine's calls. */
final class Game {
    static GameActivity launch() {
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** What the engine received through OnConsole since the last clear. */
    static List<String> console() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("engine")) {
            if (item.msg.startsWith("OnConsole ")) {
                calls.add(item.msg.substring("OnConsole ".length()));
            }
        }
        return calls;
    }

    static void clear() {
        ShadowLog.clear();
    }
}
