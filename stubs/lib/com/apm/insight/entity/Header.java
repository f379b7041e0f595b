package com.apm.insight.entity;

import android.content.Context;

/**
 * Stand-in for the APM-Insight crash SDK's event header (not served), with the calls the app makes
 * under their minified names; it collects nothing here.
 */
public class Header {
    public static Header a(Context context) {
        return new Header();
    }

    public static void c(Header header) {
    }

    public static void i(Header header) {
    }

    public void l() {
    }

    public void n() {
    }

    public void p() {
    }
}
