// Stand-in for the OPPO mobile ad SDK's native ad data, which no registry serves.
package com.oppo.mobad.api.params;

import android.view.View;

import java.util.List;

public interface INativeAdData {
    List<INativeAdFile> getIconFiles();

    List<INativeAdFile> getImgFiles();

    String getTitle();

    String getDesc();

    boolean isAdValid();

    void onAdShow(View view);

    void onAdClick(View view);
}
