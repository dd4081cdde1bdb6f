/*
 * Places a tappable icon at a chosen dp position over an activity and sends taps to the game
 * center's leisure subject page. The constructor inflates native_icon_layout into a new
 * wrap-content container added on top of the activity content. loadNativeAd(int,int) positions the
 * icon, shows native_more and attaches the click listener, while hideNativeAd only hides
 * native_more. No ad request is made here, and each instance adds its own container.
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
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.nearme.game.sdk.GameCenterSDK;
import com.oppo.mobad.api.params.INativeAdData;
import com.squareup.picasso.Transformation;
import com.velsavex.fkzgz.nearme.gamecenter.R;

public class NativeIconAd {
    private AQuery mAQuery;
    private Activity mActivity;
    private RelativeLayout nativeIconAdView;
    private INativeAdData mINativeAdData;
    private RelativeLayout nativeMore;
    public NativeIconAd(Activity activity) {
        mActivity=activity;

        mAQuery = new AQuery(mActivity);

        initNativeIconView();
    }
    private void initNativeIconView() {

        // Every constructor call adds another container to the activity; nothing in this class
        // removes it.
        RelativeLayout iconContainer= new RelativeLayout(mActivity);
        RelativeLayout.LayoutParams rootLayoutParams= new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams.WRAP_CONTENT),
                (RelativeLayout.LayoutParams.WRAP_CONTENT));
        mActivity.addContentView(iconContainer,rootLayoutParams);

            nativeIconAdView = (RelativeLayout) LayoutInflater.from(mActivity).inflate(com.example.mylibrary.R.layout.native_icon_layout, null);
        // Only native_more is toggled by show and hide; the rest of the inflated icon view stays
        // visible.
        nativeMore=nativeIconAdView.findViewById(R.id.native_more);

            iconContainer.addView(nativeIconAdView);//添加banner到容器中


    }
    /**
     * This overload does nothing besides its log call; positioning and showing need the two-int
     * form.
     */
    public void loadNativeAd(){
        logOut("rrrrrrrrrrrrrr");

    }
    /**
     * startX and startY are in dp and become the left and top margins; the click listener is
     * attached again on each call.
     */
    public void loadNativeAd(int startX,int startY){
        logOut("ddddddddddddd");
        logOut("aaaaaaaaaaaaaaa");

        setLocation(startX,startY);
        if(nativeMore!=null){
            nativeMore.setVisibility(View.VISIBLE);
        }

        mAQuery.id(com.example.mylibrary.R.id.native_icon).clicked(adClickListener);
        logOut("bbbbbbbbbbb");

    }
    public void hideNativeAd(){
        logOut("hideNativeAdhideNativeAdhideNativeAdhideNativeAd"+nativeIconAdView);


        if (nativeMore!=null){
            nativeMore.setVisibility(View.INVISIBLE);
        }
    }

    View.OnClickListener adClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            logOut("View.OnClickListener adClickListener");
            // Each tap opens the game center's leisure subject page through GameCenterSDK; no ad
            // click is reported.
            GameCenterSDK.getInstance().jumpLeisureSubject();
        }
    };


    private void setLocation(int startX,int startY) {
        logOut("hhhhhhhhhhh");
        // These four measurements only feed the log line; the position depends on startX and
        // startY alone.
        float widthInPx = DensityUtil.getWidthInPx(mActivity);
        float heightInPx = DensityUtil.getHeightInPx(mActivity);
        float widthInDp = DensityUtil.getWidthInDp(mActivity);
        float heightInDp = DensityUtil.getHeightInDp(mActivity);
        logOut("vvvvvvvvvvvvv");
        logOut("setBannerLocation widthInPx=" + widthInPx + "#heightInPx=" + heightInPx + "#widthInDp=" + widthInDp + "#heightInDp=" + heightInDp);
        RelativeLayout.LayoutParams adPostionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // For example, startX 20 dp at density 3 gives 60.5, truncated to a leftMargin of 60 px.
        adPostionParams.leftMargin=dip2px(mActivity,startX);
        adPostionParams.topMargin=dip2px(mActivity,startY);
        logOut("vvvvvvvvvvvvv"+adPostionParams.leftMargin+"==="+adPostionParams.topMargin);
        // New params replace the earlier ones, so repeated calls move the icon instead of adding
        // up offsets.
        nativeIconAdView.setLayoutParams(adPostionParams);
    }

    /**
     * Same rounding as in NativeBannerAd: 10 dp at density 1.5 gives 15.5, truncated to 15 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    private static void logOut(String msg){
    }

    /**
     * Rounds a bitmap's corners with the given radius in bitmap pixels, in the same way as
     * NativeBannerAd.CircleTransform.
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
            // The shader-filled round rect acts as the mask, and the SRC_IN draw keeps the source
            // only inside it.
            RectF rect=new RectF(new Rect(0, 0, width, height));
            //先绘制圆角矩形
            canvas.drawRoundRect(rect, radius, radius, paint);

            paint.setFilterBitmap(true);
            //设置相交模式
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            //把图片画到矩形去
            canvas.drawBitmap(source, 0, 0, paint);
            // The source is recycled because a new bitmap is returned, as Picasso requires.
            source.recycle();
            return bitmap;
        }

        @Override
        public String key() {
            return "round : radius = " + radius ;
        }
    }



}
