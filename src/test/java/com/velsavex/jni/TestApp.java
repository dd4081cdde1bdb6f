package com.velsavex.jni;

import android.app.Activity;

import com.velsavex.fkzgz.nearme.gamecenter.MainActivity;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/** Starts MainActivity afresh: NativeBannerAd keeps one layout per process in its statics. */
final class TestApp {
    static Activity start() throws Exception {
        for (String name : new String[] {"rootContainer", "bannerContainer"}) {
            Field field = NativeBannerAd.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        JNIHelper.bool = true;
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }
}
