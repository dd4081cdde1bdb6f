package com.velsavex.jni;

import android.app.Activity;

import com.velsavex.fkzgz.nearme.gamecenter.MainActivity;

import org.robolectric.Robolectric;

/** Starts MainActivity afresh, with the native banner chosen again. */
final class TestApp {
    static Activity start() {
        // bool is static, and an earlier failed load leaves it false. Resetting it makes each
        // start try the native banner first.
        JNIHelper.bool = true;
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }
}
