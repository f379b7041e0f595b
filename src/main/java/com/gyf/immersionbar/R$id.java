package com.gyf.immersionbar;

public final class R$id {
    public static int a;
    public static int b;
    public static int c;
    public static int d;

    static {
        // Assigned once when the class first initializes; the fields stay non-final.
        a = 2131361854;
        b = 2131362216;
        c = 2131362217;
        d = 2131362218;
    }
}
