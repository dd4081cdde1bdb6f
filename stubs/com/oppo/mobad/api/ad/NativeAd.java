// Stand-in for the OPPO mobile ad SDK's native ad loader, which no registry serves. There is no
// ad server here: ads are put in with serve(), and loadAd() hands out those waiting.
package com.oppo.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.oppo.mobad.api.listener.INativeAdListener;
import com.oppo.mobad.api.params.INativeAdData;
import com.oppo.mobad.api.params.NativeAdData;
import com.oppo.mobad.api.params.NativeAdError;

import java.util.ArrayList;
import java.util.List;

public class NativeAd {
    private static final List<INativeAdData> waiting = new ArrayList<>();
    private final INativeAdListener listener;

    public NativeAd(Context context, String posId, INativeAdListener listener) {
        this.listener = listener;
    }

    public static synchronized void serve(INativeAdData ad) {
        waiting.add(ad);
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<INativeAdData> ads;
            synchronized (NativeAd.class) {
                ads = new ArrayList<>(waiting);
                waiting.clear();
            }
            if (ads.isEmpty()) {
                listener.onAdFailed(new NativeAdError(10001, "no fill"));
                return;
            }
            for (INativeAdData ad : ads) {
                if (ad instanceof NativeAdData) {
                    ((NativeAdData) ad).listener = listener;
                }
            }
            listener.onAdSuccess(ads);
        });
    }
}
