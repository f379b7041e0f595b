package unnamed;

import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.Map;

/** Stand-in for the ad SDK's reading of a Pangle native ad. */
final class NativeAdUtils {
    static String getTitle(TTNativeAd ad) {
        return ad.getTitle();
    }

    static Map getExtras(TTNativeAd ad) {
        return ad.getMediaExtraInfo();
    }
}
