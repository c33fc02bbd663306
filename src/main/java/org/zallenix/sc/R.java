package org.zallenix.sc;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int app_banner = 0x7f010000;
        public static final int mix_dialog_loading_bg = 0x7f010001;
        public static final int mix_dialog_loading_ic = 0x7f010002;
        public static final int mix_dialog_privacy_bg = 0x7f010003;
        public static final int mix_dialog_privacy_btn_agree_bg = 0x7f010004;
        public static final int mix_dialog_privacy_btn_refuse_bg = 0x7f010005;
        public static final int mix_dialog_update_bg = 0x7f010006;
        public static final int mix_dialog_update_title_bg = 0x7f010007;
        public static final int mix_ic_back = 0x7f010008;
        public static final int mix_ic_close = 0x7f010009;
        public static final int splash_img = 0x7f01000a;

        private drawable() {}
    }

    public static final class id {
        public static final int mix_dialog_float_close_iv = 0x7f020000;
        public static final int mix_dialog_float_content_tv = 0x7f020001;
        public static final int mix_dialog_float_ll = 0x7f020002;
        public static final int mix_dialog_float_no_more_show_ll = 0x7f020003;
        public static final int mix_dialog_float_title_tv = 0x7f020004;
        public static final int mix_dialog_update_btn = 0x7f020005;
        public static final int mix_dialog_update_close_btn = 0x7f020006;
        public static final int mix_float_ic_iv = 0x7f020007;
        public static final int mix_splash_img = 0x7f020008;
        public static final int mix_title_back = 0x7f020009;
        public static final int mix_tv_privacy_agree = 0x7f02000a;
        public static final int mix_tv_privacy_describe = 0x7f02000b;
        public static final int mix_tv_privacy_refuse = 0x7f02000c;
        public static final int mix_web_container = 0x7f02000d;
        public static final int progressBar = 0x7f02000e;
        public static final int unitySurfaceView = 0x7f02000f;

        private id() {}
    }

    public static final class layout {
        public static final int mix_activity_splash_channel = 0x7f030000;
        public static final int mix_activity_web = 0x7f030001;
        public static final int mix_dialog_float = 0x7f030002;
        public static final int mix_dialog_loading = 0x7f030003;
        public static final int mix_dialog_privacy = 0x7f030004;
        public static final int mix_dialog_update = 0x7f030005;
        public static final int mix_view_float = 0x7f030006;

        private layout() {}
    }

    public static final class mipmap {
        public static final int app_icon = 0x7f040000;
        public static final int app_icon_round = 0x7f040001;

        private mipmap() {}
    }

    public static final class string {
        public static final int FreeformWindowOrientation_landscape = 0x7f050000;
        public static final int FreeformWindowOrientation_portrait = 0x7f050001;
        public static final int FreeformWindowSize_maximize = 0x7f050002;
        public static final int FreeformWindowSize_phone = 0x7f050003;
        public static final int FreeformWindowSize_tablet = 0x7f050004;
        public static final int app_name = 0x7f050005;
        public static final int game_view_content_description = 0x7f050006;
        public static final int mix_dialog_privacy_describe = 0x7f050007;

        private string() {}
    }

    public static final class style {
        public static final int BaseUnityTheme = 0x7f060000;
        public static final int MixSDK_Dialog = 0x7f060001;
        public static final int MixSDK_Loading_Dialog = 0x7f060002;
        public static final int UnityThemeSelector = 0x7f060003;
        public static final int UnityThemeSelector_Translucent = 0x7f060004;

        private style() {}
    }

    public static final class xml {
        public static final int network_security_config = 0x7f070000;

        private xml() {}
    }
}
