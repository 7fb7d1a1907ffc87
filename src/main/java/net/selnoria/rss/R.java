package net.selnoria.rss;

public final class R {
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adUnitId=0x7f010001;
        public static final int loadAdOnCreate=0x7f010002;
    }
    public static final class drawable {
        public static final int b_0=0x7f020000;
        public static final int b_1=0x7f020001;
        public static final int b_10=0x7f020002;
        public static final int b_11=0x7f020003;
        public static final int b_12=0x7f020004;
        public static final int b_13=0x7f020005;
        public static final int b_14=0x7f020006;
        public static final int b_15=0x7f020007;
        public static final int b_16=0x7f020008;
        public static final int b_17=0x7f020009;
        public static final int b_18=0x7f02000a;
        public static final int b_19=0x7f02000b;
        public static final int b_2=0x7f02000c;
        public static final int b_20=0x7f02000d;
        public static final int b_21=0x7f02000e;
        public static final int b_22=0x7f02000f;
        public static final int b_3=0x7f020010;
        public static final int b_4=0x7f020011;
        public static final int b_5=0x7f020012;
        public static final int b_6=0x7f020013;
        public static final int b_7=0x7f020014;
        public static final int b_8=0x7f020015;
        public static final int b_9=0x7f020016;
        public static final int blue=0x7f020017;
        public static final int i_1=0x7f020018;
        public static final int i_2=0x7f020019;
        public static final int icon=0x7f02001a;
        public static final int icon_add=0x7f02001b;
        public static final int icon_back=0x7f02001c;
        public static final int icon_browser=0x7f02001d;
        public static final int icon_checked=0x7f02001e;
        public static final int icon_del=0x7f02001f;
        public static final int icon_fav=0x7f020020;
        public static final int icon_fav_r=0x7f020021;
        public static final int icon_info=0x7f020022;
        public static final int icon_ref=0x7f020023;
        public static final int icon_set=0x7f020024;
        public static final int pink=0x7f020025;
    }
    public static final class color {
        public static final int blue=0x7f050000;
        public static final int pink=0x7f050001;
    }
    public static final class id {
        public static final int BANNER=0x7f040000;
        public static final int FrameLayout01=0x7f040006;
        public static final int IAB_BANNER=0x7f040002;
        public static final int IAB_LEADERBOARD=0x7f040003;
        public static final int IAB_MRECT=0x7f040001;
        public static final int adView=0x7f04000e;
        public static final int b_add=0x7f040018;
        public static final int b_add_fav=0x7f040010;
        public static final int b_back=0x7f04000d;
        public static final int b_browser=0x7f040011;
        public static final int b_del=0x7f040021;
        public static final int b_fav=0x7f040017;
        public static final int b_info=0x7f04001a;
        public static final int b_ref=0x7f040022;
        public static final int b_set=0x7f040019;
        public static final int backImage=0x7f040007;
        public static final int bar=0x7f040004;
        public static final int blue=0x7f040009;
        public static final int blue_check=0x7f04000a;
        public static final int check=0x7f04001f;
        public static final int display_area=0x7f040023;
        public static final int done=0x7f040005;
        public static final int gallery=0x7f040008;
        public static final int imageView1=0x7f04001c;
        public static final int imageView2=0x7f04001d;
        public static final int item_container=0x7f040024;
        public static final int item_date=0x7f040026;
        public static final int item_title=0x7f040025;
        public static final int list=0x7f04001b;
        public static final int newsDetail=0x7f040013;
        public static final int newsLink=0x7f040012;
        public static final int newsTitle=0x7f04000f;
        public static final int pink=0x7f04000b;
        public static final int pink_check=0x7f04000c;
        public static final int relate=0x7f040014;
        public static final int run_image=0x7f040015;
        public static final int slide=0x7f040016;
        public static final int source_name=0x7f04001e;
        public static final int title=0x7f040020;
    }
    public static final class layout {
        public static final int add_list=0x7f030000;
        public static final int background=0x7f030001;
        public static final int detail=0x7f030002;
        public static final int index=0x7f030003;
        public static final int info=0x7f030004;
        public static final int item_of_add_list=0x7f030005;
        public static final int item_of_index=0x7f030006;
        public static final int list_of_source=0x7f030007;
        public static final int row_of_list=0x7f030008;
    }
    public static final class string {
        public static final int addfav=0x7f06000a;
        public static final int app_name=0x7f060000;
        public static final int bg=0x7f06000b;
        public static final int contact=0x7f060008;
        public static final int done=0x7f060009;
        public static final int i1=0x7f060001;
        public static final int i2=0x7f060002;
        public static final int i3=0x7f060003;
        public static final int i4=0x7f060004;
        public static final int i5=0x7f060005;
        public static final int i6=0x7f060006;
        public static final int i7=0x7f060007;
        public static final int info=0x7f06000e;
        public static final int infoimage=0x7f06000d;
        public static final int ref=0x7f06000c;
    }
    public static final class styleable {
        public static final int[] Rss = {
            0x0101004c
        };
        public static final int Rss_android_galleryItemBackground = 0;
        public static final int[] com_google_ads_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        public static final int com_google_ads_AdView_adSize = 0;
        public static final int com_google_ads_AdView_adUnitId = 1;
        public static final int com_google_ads_AdView_loadAdOnCreate = 2;
    }
}
