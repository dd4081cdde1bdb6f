package com.velsavex.jni;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.oppo.mobad.api.ad.BannerAd;

/**
 * The bridge that the game calls. The native banner is loaded while bool is true; once its
 * failure handlers have set bool false, the ordinary banner is shown instead.
 */
public class JNIHelper {
    private static final String NATIVE_BANNER_POS_ID="native_banner";
    private static final String BANNER_POS_ID="banner";
    private static final int CLOSE_DELAY=3000;
    public static boolean bool=true;
    private static Activity mActivity;
    static NativeBannerAd nativeBannerAd;
    static BannerAd bannerAd;

    /**
     * Must run on the UI thread because it adds a view. Each call adds another ordinary banner
     * view to the given activity.
     */
    public static void init(Activity activity){
        mActivity=activity;
        nativeBannerAd=new NativeBannerAd(activity,NATIVE_BANNER_POS_ID,CLOSE_DELAY);
        bannerAd=new BannerAd(activity,BANNER_POS_ID);
        mActivity.addContentView(bannerAd.getAdView(),new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.BOTTOM));
    }
    public static void showBanner(){
        // bool is read when this runs on the UI thread, not when called, so a failure handled in
        // between already selects the ordinary banner.
        mActivity.runOnUiThread(new Runnable(){
            public void run(){
                if (bool){
                    nativeBannerAd.loadNativeAd();
                }else {
                    bannerAd.loadAd();
                }
            }
        });
    }
}
