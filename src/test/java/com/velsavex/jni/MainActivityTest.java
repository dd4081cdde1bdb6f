/*
 * Checks a start with no ad served. The test expects the native banner to stay invisible and bool
 * to turn false. It also expects the ordinary banner and the game-center icon to be shown.
 */
package com.velsavex.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.velsavex.fkzgz.nearme.gamecenter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsWithoutAdServed() throws Exception {
        Activity activity = TestApp.start();

        // The banner is shown and hidden through the parent of the native layout, so visibility is
        // read there.
        View banner = (View) activity.findViewById(R.id.native_banner_layout).getParent();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertFalse(JNIHelper.bool);
        assertEquals(View.VISIBLE, JNIHelper.bannerAd.getAdView().getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.native_more).getVisibility());
    }
}
