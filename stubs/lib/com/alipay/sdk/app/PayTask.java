package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's payment SDK (billing, which can't be had here): every payment ends
 * unpaid, so no order is ever paid through it.
 */
public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Pays the order; the answer is always "4000" (payment failed) with its memo. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "支付未完成");
        result.put("result", "");
        return result;
    }
}
