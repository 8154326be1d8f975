package com.example.jbox2d_library;

public final class R {
    public static final class drawable {
        public static final int ic_action_search=0x7f0200a3;
        public static final int ic_launcher=0x7f0200a4;
    }
    public static final class string {
        public static final int app_name=0x7f0700b7;
    }
    public static final class style {
        public static final int AppTheme=0x7f08001a;
    }
}
