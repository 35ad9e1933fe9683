package city.racing2.real3d.car.drive.fast.free.android;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the host's part and no more. It launches the game (WelsatecApplication starts
 * first), plays the renderer once, sends one touch and prints what the engine received.
 * Run it with: mvn -B -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        activity.onSurfaceChanged(null, 1280, 720);
        activity.onDrawFrame(null);
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 640, 360, 0));
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("engine")) {
            System.out.println("engine: " + item.msg);
        }
    }
}
