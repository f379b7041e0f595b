package com.gyf.immersionbar;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the immersive status bar library's class under its minified name {@code h}, with
 * the members the app calls: {@code v0} (for a fragment), {@code m0} (a title bar), {@code h0} (a
 * status bar view) and {@code D} (apply). Applying lays the window out under a transparent status
 * bar, pads the title bar down by the status bar's height and gives the status bar view that height.
 */
public final class h {
    private final Fragment fragment;
    private View titleBar;
    private int statusBarViewId;

    private h(Fragment fragment) {
        this.fragment = fragment;
    }

    public static h v0(Fragment fragment, boolean isOnly) {
        return new h(fragment);
    }

    public h m0(View view) {
        titleBar = view;
        return this;
    }

    public h h0(int viewId) {
        statusBarViewId = viewId;
        return this;
    }

    public void D() {
        Window window = fragment.requireActivity().getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        Resources res = fragment.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        int height = id == 0 ? 0 : res.getDimensionPixelSize(id);
        if (titleBar != null) {
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + height,
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
        View root = fragment.getView();
        View statusBarView = statusBarViewId == 0 || root == null ? null : root.findViewById(statusBarViewId);
        if (statusBarView != null) {
            ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
            params.height = height;
            statusBarView.setLayoutParams(params);
        }
    }
}
