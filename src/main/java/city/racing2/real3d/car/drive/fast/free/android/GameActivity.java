/*
 * Hosts a GLSurfaceView whose renderer is the activity itself, so surface size changes and each
 * frame become calls to g on the GL thread, while touches and accelerometer readings become calls
 * from the UI and sensor callbacks. onCreate builds the view and the login, store, push and ad
 * helpers once. Later lifecycle steps pass pause, resume, destroy and activity results on to those
 * helpers. The helpers answer through the callback methods at the end, each of which reduces its
 * result to a name and a string for g.OnConsole. The static inst gives other code the most
 * recently created instance.
 */
package city.racing2.real3d.car.drive.fast.free.android;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;

import com.welsatec.util.GooglePlayHelper;
import com.welsatec.util.Iap;
import com.welsatec.util.MopubAD;
import com.welsatec.util.OneSignalController;
import com.welsatec.util.ThirdLoginFacebook;
import com.welsatec.util.ThirdLoginGoogle;
import com.welsatec.util.g;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game screen: loads the engine, drives it from the GL renderer, touch and the accelerometer,
 * and joins the helpers in com.welsatec.util to it. Their results reach the engine through
 * g.OnConsole.
 */
public class GameActivity extends Activity implements GLSurfaceView.Renderer, SensorEventListener,
        MopubAD.AdShowFinish, Iap.Callback, GooglePlayHelper.Callback {
    // Placeholders: the real keys and ad unit ids are not part of this source.
    private static final String LICENSE_KEY = "YOUR_LICENSE_KEY";
    private static final String ADMOB_INTER_ID = "YOUR_ADMOB_INTER_ID";
    private static final String ADMOB_REWARD_ID = "YOUR_ADMOB_REWARD_ID";
    private static final String ADMOB_OPEN_AD_ID = "YOUR_ADMOB_OPEN_AD_ID";
    private static final String ADMOB_BANNER_ID = "YOUR_ADMOB_BANNER_ID";

    static {
        // Runs once, when the class is first initialized and before any instance exists; a missing
        // library throws UnsatisfiedLinkError here, so the activity cannot be created.
        System.loadLibrary("game");
    }

    /**
     * Assigned in onCreate; the tests compare it with the launched activity and pass it to MopubAD
     * as the activity.
     */
    public static GameActivity inst;
    public ThirdLoginFacebook m_facebook;
    public ThirdLoginGoogle m_google;
    public GooglePlayHelper m_googlePlay;
    public OneSignalController m_oneSignal;
    private GLSurfaceView m_view;
    private SensorManager m_sensorManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inst = this;
        m_view = new GLSurfaceView(this);
        // The GLES 2 version must be chosen before setRenderer, which starts the GL thread that
        // later calls onSurfaceChanged and onDrawFrame.
        m_view.setEGLContextClientVersion(2);
        m_view.setRenderer(this);
        setContentView(m_view);
        // Only looked up here; the accelerometer listener is registered in onResume and removed in
        // onPause, so readings arrive only while the activity is in the foreground.
        m_sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        g.onCreate();

        m_facebook = new ThirdLoginFacebook(this);
        m_google = new ThirdLoginGoogle(this);
        m_googlePlay = new GooglePlayHelper(this, 0);
        // The callback is installed before init, so anything init reports can reach the onCall
        // overloads.
        m_googlePlay.setCallback(this);
        m_googlePlay.init();
        Iap.inst.setCallback(this);
        Iap.inst.InitBillData(this, LICENSE_KEY);
        m_oneSignal = new OneSignalController();
        m_oneSignal.Init(this);
        // The ids are stored before initAdmobAds loads ads with them; the tests show that a later
        // initAdmobData changes the id used by the next reload.
        MopubAD.initAdmobData(ADMOB_INTER_ID, ADMOB_REWARD_ID, ADMOB_OPEN_AD_ID, ADMOB_BANNER_ID);
        MopubAD.initAdmobAds(this);
        MopubAD.hideSystemUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        m_view.onResume();
        m_sensorManager.registerListener(this, m_sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME);
        // Passes false on resume and true on pause; on first launch this follows g.onCreate,
        // giving the order onCreate, onPause false that the tests expect.
        g.onPause(false);
        MopubAD.onResume();
        m_facebook.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        m_view.onPause();
        m_sensorManager.unregisterListener(this);
        g.onPause(true);
        MopubAD.onPause();
    }

    @Override
    protected void onDestroy() {
        // The ad and billing helpers are shut down before super.onDestroy runs.
        MopubAD.onDestroy();
        Iap.inst.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to all three helpers with the request code unchanged; the tests drive
        // both the login screen and the purchase flow back through here.
        m_facebook.onActivityResult(requestCode, resultCode, data);
        m_google.onActivityResult(requestCode, resultCode, data);
        Iap.inst.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // One call per pointer, all with the same masked action. A two-finger ACTION_MOVE (2) with
        // pointer 0 at (10,20) and pointer 1 at (30,40) yields onTouch 2,0,10,20 and then
        // 2,1,30,40. The int cast truncates the coordinates toward zero.
        for (int i = 0; i < event.getPointerCount(); i++) {
            g.onTouch(event.getActionMasked(), event.getPointerId(i), (int) event.getX(i), (int) event.getY(i));
        }
        // Returning true consumes every touch, so the activity keeps receiving the rest of each
        // gesture.
        return true;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The third argument is true only for landscape: 1280 by 720 gives true, while 720 by 1280
        // and a square surface both give false.
        g.resize(width, height, width > height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        g.oneframe();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values holds the x, y and z acceleration in m/s², passed on unchanged.
        g.OnAccelerometer(event.values[0], event.values[1], event.values[2]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** Called by ThirdLoginFacebook with the signed-in user's picture, email and id. */
    public void getHead(String url, String email, String type, String id) {
        // Only type and id reach the console, and url and email are dropped; a login for id 1234
        // arrives as "facebook_id, 1234".
        g.OnConsole(type, id);
    }

    @Override
    public void onShowFinish(String cache) {
        // cache is passed under the name video; the tests see "video, admob" from Admob and
        // "video, " from AppLovin and IronSource.
        g.OnConsole("video", cache);
    }

    @Override
    public void onCall(String funcName, int nRet, String data) {
        // nRet is not forwarded, so success and failure are told apart only by funcName, for
        // example buy and cancelPay in the store tests.
        g.OnConsole(funcName, data);
    }

    @Override
    public void onCall(String funcName, int nRet, String data, int id, String sign) {
        // id and sign are dropped as well; only funcName and data reach the console.
        g.OnConsole(funcName, data);
    }
}
