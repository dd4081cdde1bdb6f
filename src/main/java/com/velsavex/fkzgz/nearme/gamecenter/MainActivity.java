/*
 * Sets up the ad bridge when the activity is created, then asks for a banner and places the icon
 * ad. init must run first, because showBanner uses the ads and views it creates.
 */
package com.velsavex.fkzgz.nearme.gamecenter;

import android.app.Activity;
import android.os.Bundle;

import com.velsavex.jni.JNIHelper;
import com.velsavex.jni.NativeIconAd;

/** Starts the ad bridge in place of the game's own activity. */
public class MainActivity extends Activity {
    private static final int ICON_X=10;
    private static final int ICON_Y=80;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JNIHelper.init(this);
        JNIHelper.showBanner();
        // The offsets are in dp: at density 1.5 they become margins of 15 and 120 px.
        new NativeIconAd(this).loadNativeAd(ICON_X,ICON_Y);
    }
}
