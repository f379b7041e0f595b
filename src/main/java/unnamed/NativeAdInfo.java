/*
 * Adapts a native ad object to AdInfo, answering the title and extras by passing the wrapped ad to
 * NativeAdUtils.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.Map;

class NativeAdInfo extends AdInfo {

    NativeAdInfo(TTNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public String getTitle() {
        return NativeAdUtils.getTitle(nativeAd);
    }

    @Override
    public Map getExtras() {
        return NativeAdUtils.getExtras(nativeAd);
    }

    private TTNativeAd nativeAd;
}
