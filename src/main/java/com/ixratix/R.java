package com.ixratix;

public final class R {
    public static final class color {
        public static final int black=0x7f040010;
        public static final int blue=0x7f040003;
        public static final int dark_blue=0x7f040004;
        public static final int dark_green=0x7f040009;
        public static final int dark_purple=0x7f040006;
        public static final int dark_red=0x7f04000e;
        public static final int dark_yellow=0x7f04000c;
        public static final int facebook=0x7f040002;
        public static final int green=0x7f040008;
        public static final int light_blue=0x7f040001;
        public static final int light_blue_trans=0x7f040000;
        public static final int light_green=0x7f040007;
        public static final int light_yellow=0x7f04000a;
        public static final int purple=0x7f040005;
        public static final int red=0x7f04000d;
        public static final int transparent_white_percent_10=0x7f040012;
        public static final int transparent_white_percent_15=0x7f040013;
        public static final int transparent_white_percent_20=0x7f040014;
        public static final int transparent_white_percent_25=0x7f040015;
        public static final int transparent_white_percent_30=0x7f040016;
        public static final int transparent_white_percent_35=0x7f040017;
        public static final int transparent_white_percent_40=0x7f040018;
        public static final int transparent_white_percent_45=0x7f040019;
        public static final int transparent_white_percent_5=0x7f040011;
        public static final int transparent_white_percent_50=0x7f04001a;
        public static final int transparent_white_percent_55=0x7f04001b;
        public static final int transparent_white_percent_60=0x7f04001c;
        public static final int transparent_white_percent_65=0x7f04001d;
        public static final int transparent_white_percent_70=0x7f04001e;
        public static final int transparent_white_percent_75=0x7f04001f;
        public static final int transparent_white_percent_80=0x7f040020;
        public static final int transparent_white_percent_85=0x7f040021;
        public static final int transparent_white_percent_90=0x7f040022;
        public static final int transparent_white_percent_95=0x7f040023;
        public static final int white=0x7f04000f;
        public static final int yellow=0x7f04000b;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f02001a;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
