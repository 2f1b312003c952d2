package com.fennelin.ls.theme.onepiece;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int onepiece_battery=0x7f020001;
        public static final int onepiece_battery_border=0x7f020002;
        public static final int onepiece_bg=0x7f020003;
        public static final int onepiece_bomb1=0x7f020004;
        public static final int onepiece_bomb2=0x7f020005;
        public static final int onepiece_bomb3=0x7f020006;
        public static final int onepiece_bomb4=0x7f020007;
        public static final int onepiece_bomb5=0x7f020008;
        public static final int onepiece_bomb6=0x7f020009;
        public static final int onepiece_bomb7=0x7f02000a;
        public static final int onepiece_bomb8=0x7f02000b;
        public static final int onepiece_cloud1=0x7f02000c;
        public static final int onepiece_cloud2=0x7f02000d;
        public static final int onepiece_cloud3=0x7f02000e;
        public static final int onepiece_guide_lock=0x7f02000f;
        public static final int onepiece_guide_up=0x7f020010;
        public static final int onepiece_land=0x7f020011;
        public static final int onepiece_man1=0x7f020012;
        public static final int onepiece_man2=0x7f020013;
        public static final int onepiece_man3=0x7f020014;
        public static final int onepiece_man4=0x7f020015;
        public static final int onepiece_man5=0x7f020016;
        public static final int onepiece_man6=0x7f020017;
        public static final int onepiece_man7=0x7f020018;
        public static final int onepiece_man8=0x7f020019;
        public static final int onepiece_miss_msg_bg=0x7f02001a;
        public static final int onepiece_miss_phone_bg=0x7f02001b;
        public static final int onepiece_time_bg=0x7f02001c;
        public static final int onepiece_tree=0x7f02001d;
    }
    public static final class raw {
        public static final int onepiece_scream=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050000;
        public static final int AppTheme=0x7f050001;
    }
}
