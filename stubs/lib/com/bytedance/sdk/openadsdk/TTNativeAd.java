package com.bytedance.sdk.openadsdk;

import java.util.Map;

/** Stand-in for the Pangle ad SDK's native ad (an ad service: no ads are served here). */
public interface TTNativeAd {
    String getTitle();

    Map<String, Object> getMediaExtraInfo();
}
