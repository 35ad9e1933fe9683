/*
 * Checks with Robolectric that application start-up runs, and that GameActivity forwards its
 * lifecycle, surface, frame, touch and sensor events in order. The messages logged under the tag
 * engine serve as the record of what was received. engine() reads them back, and they are compared
 * as one ordered list.
 */
package city.racing2.real3d.car.drive.fast.free.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.adjust.sdk.Adjust;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * Keeps the messages in log order, so the final assertion checks order as well as content.
     */
    private static List<String> engine() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("engine")) {
            calls.add(item.msg);
        }
        return calls;
    }

    @Test
    public void appStartRunsSafeDkAdjustAndRegistersLifecycleCallbacks() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof WelsatecApplication);
        // The first SafeDK line names WelsatecApplication.onCreate, which shows that the
        // application class started before any activity.
        assertEquals("SafeDK|SafeDK: App> Lcity/racing2/real3d/car/drive/fast/free/android/WelsatecApplication;->onCreate()V",
                ShadowLog.getLogsForTag("SafeDK").get(0).msg);
        // Adjust turns the placeholder token down without a word: it never starts.
        assertNull(ReflectionHelpers.getField(Adjust.getDefaultInstance(), "activityHandler"));
        // Reads the framework's private list by reflection; Adjust's lifecycle callbacks must be
        // the first registered, even though Adjust itself did not start.
        List<?> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
        assertEquals("AdjustLifecycleCallbacks", callbacks.get(0).getClass().getSimpleName());
    }

    @Test
    public void gameScreenDrivesTheEngine() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        // The accelerometer must be added before setup, because onResume looks up the default
        // sensor during setup.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowSensors.addSensor(accelerometer);
        // setup runs create, start and resume, which log onCreate and then onPause false.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = controller.get();
        assertEquals(activity, GameActivity.inst);

        activity.onSurfaceChanged(null, 1280, 720);
        activity.onDrawFrame(null);
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] pointers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        pointers[0].id = 0;
        pointers[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = 10;
        coords[0].y = 20;
        coords[1].x = 30;
        coords[1].y = 40;
        // Action 2 is ACTION_MOVE with two pointers, so two onTouch lines are expected, one per
        // pointer id.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 2, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{1, 2, 9.5f}).build());
        controller.pause();
        // onPause must have unregistered the listener; the resume that follows logs a second
        // onPause false.
        assertTrue(!shadowSensors.hasListener(activity));
        controller.resume();

        // The nine entries trace, in order: launch, resize (1280 > 720 gives true), one frame, the
        // two pointers, one reading, the pause and the resume.
        assertEquals(Arrays.asList("onCreate", "onPause false", "resize 1280, 720, true", "oneframe",
                "onTouch 2, 0, 10, 20", "onTouch 2, 1, 30, 40", "OnAccelerometer 1.0, 2.0, 9.5",
                "onPause true", "onPause false"), engine());
    }
}
