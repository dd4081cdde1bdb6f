// Stand-in for the OPPO mobile ad SDK's ordinary banner, which no registry serves: a word on a
// coloured strip, hidden until loadAd() shows it.
package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class BannerAd {
    private final TextView adView;

    public BannerAd(Activity activity, String posId) {
        adView = new TextView(activity);
        adView.setText("Ad");
        adView.setGravity(Gravity.CENTER);
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(Color.rgb(40, 53, 147));
        adView.setVisibility(View.GONE);
    }

    public View getAdView() {
        return adView;
    }

    public void loadAd() {
        adView.setVisibility(View.VISIBLE);
    }
}
