// Stand-in for the OPPO mobile ad SDK's ad file (an image of an ad), which no registry serves.
package com.oppo.mobad.api.params;

public interface INativeAdFile {
    String getUrl();
}
