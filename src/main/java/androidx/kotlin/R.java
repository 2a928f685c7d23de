package androidx.kotlin;

public final class R {

    public static final class attr {
        public static final int font = 2130968750;
        public static final int fontProviderAuthority = 2130968752;
        public static final int fontProviderCerts = 2130968753;
        public static final int fontProviderFetchStrategy = 2130968754;
        public static final int fontProviderFetchTimeout = 2130968755;
        public static final int fontProviderPackage = 2130968756;
        public static final int fontProviderQuery = 2130968757;
        public static final int fontStyle = 2130968758;
        public static final int fontWeight = 2130968759;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099737;
        public static final int notification_icon_bg_color = 2131099738;
        public static final int ripple_material_light = 2131099749;
        public static final int secondary_text_default_material_light = 2131099751;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165262;
        public static final int compat_button_inset_vertical_material = 2131165263;
        public static final int compat_button_padding_horizontal_material = 2131165264;
        public static final int compat_button_padding_vertical_material = 2131165265;
        public static final int compat_control_corner_material = 2131165266;
        public static final int notification_action_icon_size = 2131165330;
        public static final int notification_action_text_size = 2131165331;
        public static final int notification_big_circle_margin = 2131165332;
        public static final int notification_content_margin_start = 2131165333;
        public static final int notification_large_icon_height = 2131165334;
        public static final int notification_large_icon_width = 2131165335;
        public static final int notification_main_column_padding_top = 2131165336;
        public static final int notification_media_narrow_margin = 2131165337;
        public static final int notification_right_icon_size = 2131165338;
        public static final int notification_right_side_padding_top = 2131165339;
        public static final int notification_small_icon_background_padding = 2131165340;
        public static final int notification_small_icon_size_as_large = 2131165341;
        public static final int notification_subtext_size = 2131165342;
        public static final int notification_top_pad = 2131165343;
        public static final int notification_top_pad_large_text = 2131165344;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131230872;
        public static final int notification_bg = 2131230873;
        public static final int notification_bg_low = 2131230874;
        public static final int notification_bg_low_normal = 2131230875;
        public static final int notification_bg_low_pressed = 2131230876;
        public static final int notification_bg_normal = 2131230877;
        public static final int notification_bg_normal_pressed = 2131230878;
        public static final int notification_icon_background = 2131230879;
        public static final int notification_template_icon_bg = 2131230880;
        public static final int notification_template_icon_low_bg = 2131230881;
        public static final int notification_tile_bg = 2131230882;
        public static final int notify_panel_notification_icon_bg = 2131230883;
    }

    public static final class id {
        public static final int action_container = 2131296271;
        public static final int action_divider = 2131296273;
        public static final int action_image = 2131296274;
        public static final int action_text = 2131296285;
        public static final int actions = 2131296286;
        public static final int async = 2131296297;
        public static final int blocking = 2131296301;
        public static final int chronometer = 2131296317;
        public static final int forever = 2131296411;
        public static final int icon = 2131296419;
        public static final int icon_group = 2131296420;
        public static final int info = 2131296425;
        public static final int italic = 2131296426;
        public static final int line1 = 2131296461;
        public static final int line3 = 2131296462;
        public static final int normal = 2131296488;
        public static final int notification_background = 2131296496;
        public static final int notification_main_column = 2131296497;
        public static final int notification_main_column_container = 2131296498;
        public static final int right_icon = 2131296546;
        public static final int right_side = 2131296547;
        public static final int tag_transition_group = 2131296600;
        public static final int text = 2131296601;
        public static final int text2 = 2131296602;
        public static final int time = 2131296608;
        public static final int title = 2131296609;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361802;
    }

    public static final class layout {
        public static final int notification_action = 2131427415;
        public static final int notification_action_tombstone = 2131427416;
        public static final int notification_template_custom_big = 2131427423;
        public static final int notification_template_icon_group = 2131427424;
        public static final int notification_template_part_chronometer = 2131427428;
        public static final int notification_template_part_time = 2131427429;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131755191;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131820787;
        public static final int TextAppearance_Compat_Notification_Info = 2131820788;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820790;
        public static final int TextAppearance_Compat_Notification_Time = 2131820793;
        public static final int TextAppearance_Compat_Notification_Title = 2131820795;
        public static final int Widget_Compat_NotificationActionContainer = 2131820914;
        public static final int Widget_Compat_NotificationActionText = 2131820915;
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130968752, 2130968753, 2130968754, 2130968755, 2130968756, 2130968757};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 2130968750, 2130968758, 2130968759};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
    }
}
