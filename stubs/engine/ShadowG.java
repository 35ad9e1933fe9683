package engine;

import android.util.Log;

import com.welsatec.util.g;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native engine library: a Robolectric shadow of com.welsatec.util.g.
 * It draws and plays nothing; each call the Java side makes is written to the log under the tag
 * "engine" as "name arg, arg, ...".
 */
@Implements(g.class)
public class ShadowG {
    public static final String TAG = "engine";

    private static void log(String name, Object... args) {
        StringBuilder line = new StringBuilder(name);
        for (int i = 0; i < args.length; i++) {
            line.append(i == 0 ? " " : ", ").append(args[i]);
        }
        Log.i(TAG, line.toString());
    }

    @Implementation
    protected static void OnConsole(String method, String param) {
        log("OnConsole", method, param);
    }

    @Implementation
    protected static void OnAccelerometer(float x, float y, float z) {
        log("OnAccelerometer", x, y, z);
    }

    @Implementation
    protected static void onCreate() {
        log("onCreate");
    }

    @Implementation
    protected static void resize(int width, int height, boolean landscape) {
        log("resize", width, height, landscape);
    }

    @Implementation
    protected static void onTouch(int type, int index, int x, int y) {
        log("onTouch", type, index, x, y);
    }

    @Implementation
    protected static void oneframe() {
        log("oneframe");
    }

    @Implementation
    protected static void onPause(boolean state) {
        log("onPause", state);
    }
}
