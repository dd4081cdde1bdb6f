// Stand-in for an ad that the OPPO ad server would send; no ad server is to be had, so an ad is
// made here and put in with NativeAd.serve. It counts the shows and clicks that it accepts.
package com.oppo.mobad.api.params;

import android.view.View;

import com.oppo.mobad.api.listener.INativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class NativeAdData implements INativeAdData {
    private final String title;
    private final String desc;
    private final List<INativeAdFile> iconFiles = new ArrayList<>();
    private final List<INativeAdFile> imgFiles = new ArrayList<>();
    private boolean valid = true;
    /** Set by NativeAd when it hands this ad to its listener. */
    public INativeAdListener listener;
    public int shows;
    public int clicks;

    public NativeAdData(String title, String desc, final String iconUrl, final String imgUrl) {
        this.title = title;
        this.desc = desc;
        if (iconUrl != null) {
            iconFiles.add(() -> iconUrl);
        }
        if (imgUrl != null) {
            imgFiles.add(() -> imgUrl);
        }
    }

    public void expire() {
        valid = false;
    }

    @Override
    public List<INativeAdFile> getIconFiles() {
        return iconFiles;
    }

    @Override
    public List<INativeAdFile> getImgFiles() {
        return imgFiles;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public boolean isAdValid() {
        return valid;
    }

    @Override
    public void onAdShow(View view) {
        if (accepted()) {
            shows++;
        }
    }

    @Override
    public void onAdClick(View view) {
        if (accepted()) {
            clicks++;
        }
    }

    private boolean accepted() {
        if (!valid && listener != null) {
            listener.onAdError(new NativeAdError(10003, "ad expired"), this);
        }
        return valid;
    }
}
