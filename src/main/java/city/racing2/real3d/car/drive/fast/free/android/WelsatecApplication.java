/*
 * Sets up the app process by installing multidex before anything else loads, then starting Adjust
 * attribution tracking in onCreate and keeping its session state in step with activity lifecycle
 * events. The Adjust environment follows the APK's debuggable flag, so a debuggable build reports
 * to the sandbox and any other build reports to production.
 */
package city.racing2.real3d.car.drive.fast.free.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;


public class WelsatecApplication extends Application {

    private static final String TAG = WelsatecApplication.class.getName();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Multidex has to be installed here, before onCreate runs, so that classes held in
        // secondary dex files can be loaded by the code that runs afterwards.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcity/racing2/real3d/car/drive/fast/free/android/WelsatecApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();

        String environment = isDebug() ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", environment);
        Adjust.onCreate(config);
        registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
    }

        /**
         * Reads FLAG_DEBUGGABLE from the application info and treats any exception as a non-debug
         * build.
         */
        private boolean isDebug() {
        try {
            return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception ignored) {
            return false;
        }
    }

        /**
         * Maps the created, started and resumed events to Adjust.onResume, and the paused,
         * stopped, save-state and destroyed events to Adjust.onPause. Because it is registered on
         * the application, activities report sessions without any code of their own.
         */
        private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks { @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { Adjust.onResume(); } @Override public void onActivityStarted(Activity activity) { Adjust.onResume(); } @Override public void onActivityResumed(Activity activity) {Adjust.onResume(); } @Override public void onActivityPaused(Activity activity) { Adjust.onPause(); } @Override public void onActivityStopped(Activity activity) { Adjust.onPause(); } @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { Adjust.onPause(); } @Override public void onActivityDestroyed(Activity activity) { Adjust.onPause(); } }
}
