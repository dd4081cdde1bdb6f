/*
 * Shows a native ad from the NativeAd SDK as a bar pinned to the bottom of an activity. The
 * constructor builds or reuses the banner layout, then creates a NativeAd whose listener fills the
 * icon, title and description from the first returned ad, reveals the close button after showDelay
 * milliseconds and reports the impression. loadNativeAd starts a request; on failure or error the
 * banner is hidden and control passes to JNIHelper.showBanner. Clicks on the icon, button or body
 * are forwarded to the ad data and hide the view, while the close button only hides it.
 */
package com.velsavex.jni;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.oppo.mobad.api.ad.NativeAd;
import com.oppo.mobad.api.listener.INativeAdListener;
import com.oppo.mobad.api.params.INativeAdData;
import com.oppo.mobad.api.params.INativeAdFile;
import com.oppo.mobad.api.params.NativeAdError;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.velsavex.fkzgz.nearme.gamecenter.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NativeBannerAd {
    private AQuery mAQuery;
    private Activity mActivity;
    /**
     * Delay in milliseconds, passed to Timer.schedule, before the close button becomes visible
     * after each successful load.
     */
    private int showDelay;
    private RelativeLayout nativeBannerAdView;
    private INativeAdData mINativeAdData;
    private NativeAd mNativeAd;
    private ImageView closeButton;
    private static RelativeLayout rootContainer;//总布局
    /**
     * rootContainer and bannerContainer are static, so only the first instance in an activity
     * builds and attaches the layout; later instances in that activity reuse its banner view.
     */
    private static RelativeLayout bannerContainer;
    public NativeBannerAd(Activity activity,String posId,int delay) {
        mActivity=activity;
        showDelay=delay;
        mAQuery = new AQuery(mActivity);
        // The layout must exist before the listener can run, because onAdSuccess reads
        // nativeBannerAdView without building it.
        initNativeBannerView();
        // The listener's callbacks read mActivity, showDelay and nativeBannerAdView through this
        // instance, so those must be set before any load is started.
        mNativeAd = new NativeAd(activity, posId, new INativeAdListener() {
            @Override
            public void onAdSuccess(List list) {
                // A null or empty list is ignored, and the view keeps whatever it showed before.
                if (list != null && list.size() > 0) {
                    logOut("onAdFailed 加载原生广告成功 size=" + list.size());
                    // A view hidden by the close button, a click or an earlier failure is shown
                    // again on the next success.
                    if (nativeBannerAdView != null && View.VISIBLE!=nativeBannerAdView.getVisibility() ){
                        nativeBannerAdView.setVisibility(View.VISIBLE);
                    }
                    // Only the first ad in the list is used; any later entries are dropped.
                    mINativeAdData = (INativeAdData) list.get(0);
                    String icon="";
                    // Icon files take precedence, and the first image file is used only when there
                    // is no icon; with neither, the icon view keeps its previous picture.
                    if(mINativeAdData.getIconFiles()!=null&&mINativeAdData.getIconFiles().size()>0) {// 优先显示图标素材
                        icon = mINativeAdData.getIconFiles().get(0).getUrl();
                        // CircleTransform(15) rounds the corners of the loaded bitmap with a 15 px
                        // radius rather than cropping it to a circle.
                        Picasso.with(mActivity).load(icon).transform(new CircleTransform(15))//15为圆角值
                                .into((ImageView) nativeBannerAdView.findViewById(R.id.native_banner_icon));
                    }else if(mINativeAdData.getImgFiles()!=null&&mINativeAdData.getImgFiles().size()>0) {// 显示大图素材(无图标时)
                        icon = mINativeAdData.getImgFiles().get(0).getUrl();
                        Picasso.with(mActivity).load(icon).transform(new CircleTransform(15))//15为圆角值
                                .into((ImageView) nativeBannerAdView.findViewById(R.id.native_banner_icon));
                    }
                    logOut("："+icon);


                    // The close button stays hidden until the timer fires, so with a delay of 3000
                    // the banner cannot be dismissed for three seconds after each load.
                    closeButton= nativeBannerAdView.findViewById(R.id.native_banner_close);
                    closeButton.setVisibility(View.INVISIBLE);
                    // A new Timer is created on every successful load; timer.cancel() ends its
                    // thread once this task has run.
                    Timer timer=new Timer();// 设置一个定时器
                    timer.schedule(new TimerTask(){
                        @Override
                        public void run(){
                            // The TimerTask runs on the timer's own thread, so the view change is
                            // posted to the UI thread.
                            mActivity.runOnUiThread(new Runnable(){
                                public void run(){
                                    closeButton.setVisibility(View.VISIBLE);
                                }
                            });
                            timer.cancel();
                        }
                    }, showDelay);


                    // A null description or title becomes an empty string, so text left over from
                    // a previous ad is always overwritten.
                    mAQuery.id(R.id.native_banner_desc).text(mINativeAdData.getDesc()==null?"":mINativeAdData.getDesc());
                    mAQuery.id(R.id.native_banner_title).text(mINativeAdData.getTitle()!=null? mINativeAdData.getTitle():"");


                    // The impression is reported only for a valid ad, and only after its views
                    // have been filled.
                    if (mINativeAdData != null && mINativeAdData.isAdValid()) {
                        mINativeAdData.onAdShow(nativeBannerAdView);
                    }
                }
            }

            @Override
            public void onAdFailed(NativeAdError nativeAdError) {
                hideNativeAd();
                JNIHelper.bool=false;
                JNIHelper.showBanner();
                logOut("onAdError 调用原生广告统计方法出错,错误码：" + nativeAdError.toString());
            }

            @Override
            public void onAdError(NativeAdError nativeAdError, INativeAdData iNativeAdData) {
                hideNativeAd();
                JNIHelper.bool=false;
                JNIHelper.showBanner();
                logOut("onAdError 调用原生广告统计方法出错,错误码：" + nativeAdError.toString());

            }
        });
        // AQuery looks these ids up in the activity's view tree, so the layout must already be
        // attached by initNativeBannerView.
        mAQuery.id(R.id.native_banner_icon).clicked(adClickListener);
        mAQuery.id(R.id.native_banner_but).clicked(adClickListener);
        mAQuery.id(R.id.native_banner_layout).clicked(adClickListener);
        mAQuery.id(R.id.native_banner_close).clicked(adCloseListener);
    }
    private void initNativeBannerView() {
        // A new layout is built when none exists yet or the stored one belongs to a different
        // activity; otherwise this instance adopts the view already inside bannerContainer.
        if(rootContainer==null||rootContainer.getContext()!=mActivity){
            rootContainer=new RelativeLayout(mActivity);
            bannerContainer=new RelativeLayout(mActivity);
            RelativeLayout.LayoutParams rootLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // addContentView layers rootContainer over the activity's existing content instead of
            // replacing it.
            mActivity.addContentView(rootContainer,rootLayoutParams);
            // The banner container is 140 raw pixels tall, not dp, and is aligned to the bottom of
            // rootContainer.
            RelativeLayout.LayoutParams bannerLayoutParams=new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.WRAP_CONTENT,140);

            bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bannerContainer.setLayoutParams(bannerLayoutParams);

            nativeBannerAdView = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.native_new_banner_layout, null);
            // MATCH_PARENT params make the inflated view fill the 140 px container.
            nativeBannerAdView.setLayoutParams(rootLayoutParams);

            bannerContainer.addView(nativeBannerAdView);//添加banner到容器中
            rootContainer.addView(bannerContainer);//添加banner容器到布局中


        }else{
            nativeBannerAdView=(RelativeLayout) bannerContainer.getChildAt(0);
        }
    }
    public void loadNativeAd(){
        // The close button is shown at once; a successful load then hides it again and restarts
        // the delay.
        if (closeButton!=null){
            closeButton.setVisibility(View.VISIBLE);
        }
        if (mNativeAd!=null){
            mNativeAd.loadAd();
        }


    }
    /**
     * Applies the caller's layout params to the banner view before loading; unlike the no-argument
     * version it leaves the close button alone.
     */
    public void loadNativeAd(RelativeLayout.LayoutParams layoutParams){
        if (mNativeAd!=null){
            nativeBannerAdView.setLayoutParams(layoutParams);
            mNativeAd.loadAd();
        }


    }
    public void hideNativeAd(){
        if (nativeBannerAdView!=null){
            nativeBannerAdView.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Converts dp to px rounding to the nearest pixel: 50 dp at density 2.75 gives 137.5 + 0.5 =
     * 138.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    private static void logOut(String msg){
    }

    /**
     * Closing only hides the view; the ad data stays set and a later success makes the view
     * visible again.
     */
    View.OnClickListener adCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (nativeBannerAdView!=null){
                nativeBannerAdView.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Clicks before any ad has loaded do nothing; otherwise the click is reported with the clicked
     * view and the banner hides.
     */
    View.OnClickListener adClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            logOut("2222222222222222"+mINativeAdData);
            if (mINativeAdData != null) {
                logOut("111111111111111111"+mINativeAdData.getDesc());
                mINativeAdData.onAdClick(v);
                hideNativeAd();
            }
        }
    };

    /**
     * Picasso transformation that clips a bitmap to a rounded rectangle; as an inner class it
     * needs an enclosing NativeBannerAd instance to be created.
     */
    public class CircleTransform implements Transformation {
             private int radius;

                 public CircleTransform(int radius) {
                    this.radius = radius;
                     }
        @Override
        public Bitmap transform(Bitmap source) {
            final int width = source.getWidth();
            final int height = source.getHeight();

            Bitmap bitmap = Bitmap.createBitmap(width, height, source.getConfig());
            Paint paint = new Paint();
            //new建一个和原始图片相同大小的画布
            Canvas canvas = new Canvas(bitmap);
            //抗锯齿
            paint.setAntiAlias(true);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader
                    .TileMode.CLAMP));
            // The round rect is painted with a shader of the source, then the source is drawn
            // again with SRC_IN, which keeps it only where the round rect left pixels, so the
            // corners stay transparent.
            RectF rect=new RectF(new Rect(0, 0, width, height));
            //先绘制圆角矩形
            canvas.drawRoundRect(rect, radius, radius, paint);

            paint.setFilterBitmap(true);
            //设置相交模式
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            //把图片画到矩形去
            canvas.drawBitmap(source, 0, 0, paint);
            // Picasso requires a transformation that returns a new bitmap to recycle the source.
            source.recycle();
            return bitmap;
        }

        @Override
        public String key() {
            // The radius is part of the key so Picasso caches results for different radii
            // separately.
            return "round : radius = " + radius ;
        }
    }



}
