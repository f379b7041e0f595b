package com.gyf.immersionbar;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for ImmersionBar, the status bar styling library, under the shortened member names the
 * app calls: f0 asks for dark status bar text, j0 names the view under the status bar, D applies.
 */
public class ImmersionBar {
    private final Activity activity;
    private boolean darkFont;
    private View titleBar;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar f0(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    public ImmersionBar j0(View titleBar) {
        this.titleBar = titleBar;
        return this;
    }

    /** Sets the status bar's text colour and lets the title view fit under the bar. */
    public void D() {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (titleBar != null) titleBar.setFitsSystemWindows(true);
    }
}
