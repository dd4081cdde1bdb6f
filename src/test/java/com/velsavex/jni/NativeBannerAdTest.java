/*
 * Drives the native banner through the stub ad loader: each test serves ads with NativeAd.serve
 * and then starts MainActivity or calls the bridge. Loads are posted to the main looper, so a test
 * idles that looper before checking the views. Served ads count shows and clicks, and expired ads
 * report an error through their listener. An error on click is expected to switch JNIHelper.bool
 * off and show the ordinary banner.
 */
package com.velsavex.jni;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.mobad.api.ad.NativeAd;
import com.oppo.mobad.api.params.NativeAdData;
import com.velsavex.fkzgz.nearme.gamecenter.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Native graphics mode draws real bitmaps, which the getPixel checks on the rounded icon need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NativeBannerAdTest {
    /**
     * Holds the PNG files that png() writes, giving each test fresh image URIs.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void showsServedAd() throws Exception {
        NativeAdData ad = new NativeAdData("Title", "Desc", png(Color.RED), png(Color.GREEN));
        NativeAd.serve(ad);
        Activity activity = TestApp.start();

        View banner = banner(activity);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertText(activity, "Title", "Desc");
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.native_banner_close).getVisibility());
        // The icon arrives through Picasso off the main thread, so it is waited for.
        Bitmap icon = loaded(activity);
        // A transparent corner shows that the icon was rounded before it was displayed, while the
        // centre keeps the served red.
        assertEquals(Color.TRANSPARENT, icon.getPixel(0, 0));
        assertEquals(Color.RED, icon.getPixel(20, 20));
        // The ad is valid, so its single show is counted.
        assertEquals(1, ad.shows);
        assertTrue(JNIHelper.bool);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(300, 100);
        NativeAd.serve(new NativeAdData("Other", null, null, null));
        // Loading with explicit layout params must put those params on the banner container.
        JNIHelper.nativeBannerAd.loadNativeAd(params);
        // NativeAd.loadAd posts its callback to the main looper, and idling runs it.
        shadowOf(getMainLooper()).idle();
        assertSame(params, banner.getLayoutParams());
    }

    @Test
    public void showsAdInRecreatedActivityAndSecondInstance() throws Exception {
        // The first start finds no ad, and the second start must fill the banner in the new
        // activity.
        TestApp.start();
        NativeAd.serve(new NativeAdData("Title", "Desc", null, null));
        Activity activity = TestApp.start();
        assertEquals(View.VISIBLE, banner(activity).getVisibility());
        assertText(activity, "Title", "Desc");

        NativeAd.serve(new NativeAdData("Second", null, null, null));
        // A second instance on the same activity, with a close delay of 0, also fills these views.
        new NativeBannerAd(activity, "native_banner", 0).loadNativeAd();
        shadowOf(getMainLooper()).idle();
        // The ad has a null description, which is expected to show as empty text.
        assertText(activity, "Second", "");
    }

    @Test
    public void showsImageOfExpiredAdWithoutTexts() throws Exception {
        // The ad is expired and has only an image file, so the icon view is expected to show that
        // image.
        NativeAdData ad = new NativeAdData(null, null, null, png(Color.BLUE));
        ad.expire();
        NativeAd.serve(ad);
        Activity activity = TestApp.start();

        assertEquals(View.VISIBLE, banner(activity).getVisibility());
        assertEquals(Color.BLUE, loaded(activity).getPixel(20, 20));
        assertText(activity, "", "");
        // An expired ad refuses the show, so shows stays 0 even though the banner is visible.
        assertEquals(0, ad.shows);
    }

    @Test
    public void clickReportsAndHides() throws Exception {
        NativeAd.serve(new NativeAdData("Title", "Desc", null, null));
        Activity activity = TestApp.start();
        // Each of these three views must count one click and hide the banner, and a fresh ad is
        // shown before each click.
        for (int id : new int[] {R.id.native_banner_icon, R.id.native_banner_but, R.id.native_banner_layout}) {
            NativeAdData ad = show(activity);
            activity.findViewById(id).performClick();
            assertEquals(1, ad.clicks);
            assertEquals(View.INVISIBLE, banner(activity).getVisibility());
        }

        // The close button hides the banner without counting a click.
        NativeAdData closed = show(activity);
        activity.findViewById(R.id.native_banner_close).performClick();
        assertEquals(0, closed.clicks);
        assertEquals(View.INVISIBLE, banner(activity).getVisibility());

        View ordinary = JNIHelper.bannerAd.getAdView();
        assertEquals(View.GONE, ordinary.getVisibility());
        NativeAdData expired = show(activity);
        expired.expire();
        // Clicking an expired ad reports an error instead of a click. The bridge is then expected
        // to drop the native banner and show the ordinary one.
        activity.findViewById(R.id.native_banner_but).performClick();
        // Lets posted work run before the fallback is checked.
        shadowOf(getMainLooper()).idle();
        assertEquals(0, expired.clicks);
        assertEquals(View.INVISIBLE, banner(activity).getVisibility());
        assertFalse(JNIHelper.bool);
        assertEquals(View.VISIBLE, ordinary.getVisibility());
    }

    @Test
    public void circleTransformRoundsCorners() throws Exception {
        TestApp.start();
        Bitmap source = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);

        // CircleTransform is an inner class, so it is built through the bridge's NativeBannerAd
        // instance.
        Bitmap result = JNIHelper.nativeBannerAd.new CircleTransform(15).transform(source);
        assertEquals(40, result.getWidth());
        assertEquals(30, result.getHeight());
        // With a radius of 15 on a 40x30 bitmap, both corners are cut away while the centre stays
        // red.
        assertEquals(Color.TRANSPARENT, result.getPixel(0, 0));
        assertEquals(Color.TRANSPARENT, result.getPixel(39, 29));
        assertEquals(Color.RED, result.getPixel(20, 15));
        assertTrue(source.isRecycled());
        // Keys differ by radius, so a cached result for one radius is not reused for another.
        assertFalse(JNIHelper.nativeBannerAd.new CircleTransform(15).key()
                .equals(JNIHelper.nativeBannerAd.new CircleTransform(20).key()));
    }

    /**
     * Serves a fresh valid ad, runs the bridge's showBanner and idles the looper. It returns the
     * ad only once the banner is visible, so callers can check its counters.
     */
    private static NativeAdData show(Activity activity) {
        NativeAdData ad = new NativeAdData("Title", "Desc", null, null);
        NativeAd.serve(ad);
        JNIHelper.showBanner();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner(activity).getVisibility());
        return ad;
    }

    private static View banner(Activity activity) {
        return (View) activity.findViewById(R.id.native_banner_layout).getParent();
    }

    private static void assertText(Activity activity, String title, String desc) {
        // A null title or description is expected to read back as an empty string.
        assertEquals(title, ((TextView) activity.findViewById(R.id.native_banner_title)).getText().toString());
        assertEquals(desc, ((TextView) activity.findViewById(R.id.native_banner_desc)).getText().toString());
    }

    /** Waits for Picasso, which clears the icon, decodes on its own threads and delivers after a batch delay. */
    private static Bitmap loaded(Activity activity) throws InterruptedException {
        ImageView icon = activity.findViewById(R.id.native_banner_icon);
        // This waits at most 200 rounds of 50 ms of real time, and each round also advances the
        // main looper by 100 ms.
        for (int i = 0; i < 200 && icon.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return ((BitmapDrawable) icon.getDrawable()).getBitmap();
    }

    /**
     * Writes a solid 40x40 PNG of the given colour to a temporary file and returns its file URI as
     * a string.
     */
    private String png(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file).toString();
    }
}
