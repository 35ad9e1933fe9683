/*
 * Declares the static native methods that link Java to the game's native library through JNI; Java
 * code calls them to pass lifecycle, input, sensor, text, photo and login events, so names and
 * signatures here must match the native side.
 */
package com.welsatec.util;

public class g {
    public static native boolean a(int state);

    public static native boolean b(int state);

    public static native void OnConsole(String method, String param);

    public static native void OnAccelerometer(float x, float y, float z);

    public static native void OnInputText(String text, int len);

    public static native void OnRotate(int rotation, int curr);

    public static native void onCreate();

    public static native void init(int sdk, int model);

    public static native void resize(int width, int height, boolean landscape);

    public static native void f(int type, String json);

    public static native void onTouch(int type, int index, int x, int y);

    public static native void oneframe();

    public static native void onPause(boolean state);

    public static native void Photo(byte[] data, int type, String format);

    public static native String i(int id);
}
