/*
 * Runs at hdpi, where the density is 1.5, so dp offsets become pixel margins. MainActivity's (10,
 * 80) gives 15 and 120. (3, 5) gives 4.5 and 7.5, which are expected as 5 and 8, so halves round
 * up.
 */
package com.velsavex.jni;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nearme.game.sdk.GameCenterSDK;
import com.velsavex.fkzgz.nearme.gamecenter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hdpi")
public class NativeIconAdTest {
    @Test
    public void placesIconThatOpensGameCenter() throws Exception {
        Activity activity = TestApp.start();
        View more = activity.findViewById(R.id.native_more);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((View) more.getParent()).getLayoutParams();
        assertEquals(15, params.leftMargin);
        assertEquals(120, params.topMargin);
        assertEquals(View.VISIBLE, more.getVisibility());

        // The SDK stub is a shared singleton whose count persists, so the check compares against
        // the count before the click.
        int jumps = GameCenterSDK.getInstance().jumps;
        activity.findViewById(R.id.native_icon).performClick();
        assertEquals(jumps + 1, GameCenterSDK.getInstance().jumps);
    }

    @Test
    public void hideKeepsIconView() throws Exception {
        Activity activity = TestApp.start();
        NativeIconAd iconAd = new NativeIconAd(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The test takes the icon view from the last container added to the content root.
        View iconView = ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        iconAd.loadNativeAd(3, 5);
        assertEquals(5, ((RelativeLayout.LayoutParams) iconView.getLayoutParams()).leftMargin);
        assertEquals(8, ((RelativeLayout.LayoutParams) iconView.getLayoutParams()).topMargin);

        // Hiding makes only the "more" view invisible, and the icon view itself stays visible.
        iconAd.hideNativeAd();
        assertEquals(View.INVISIBLE, iconView.findViewById(R.id.native_more).getVisibility());
        assertEquals(View.VISIBLE, iconView.getVisibility());
    }
}
