/*
 * Holds four public static integer view ids, each given a fixed value by the static initializer
 * when the class first loads.
 */
package com.gyf.immersionbar;

public final class R$id {
    public static int action_bar_container;
    public static int immersion_fits_layout_overlap;
    public static int immersion_navigation_bar_view;
    public static int immersion_status_bar_view;

    static {
        // The fields are not final, so other code can reassign these values later.
        action_bar_container = 2131361854;
        immersion_fits_layout_overlap = 2131362216;
        immersion_navigation_bar_view = 2131362217;
        immersion_status_bar_view = 2131362218;
    }
}
