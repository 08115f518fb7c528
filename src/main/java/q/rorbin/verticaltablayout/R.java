package q.rorbin.verticaltablayout;

public final class R {
    public static final class attr {
        public static final int font = 0x7f0400e4;
        public static final int fontProviderAuthority = 0x7f0400e6;
        public static final int fontProviderCerts = 0x7f0400e7;
        public static final int fontProviderFetchStrategy = 0x7f0400e8;
        public static final int fontProviderFetchTimeout = 0x7f0400e9;
        public static final int fontProviderPackage = 0x7f0400ea;
        public static final int fontProviderQuery = 0x7f0400eb;
        public static final int fontStyle = 0x7f0400ec;
        public static final int fontWeight = 0x7f0400ed;
        public static final int indicator_color = 0x7f040100;
        public static final int indicator_corners = 0x7f040101;
        public static final int indicator_gravity = 0x7f040102;
        public static final int indicator_width = 0x7f040103;
        public static final int tab_height = 0x7f0402e9;
        public static final int tab_margin = 0x7f0402ea;
        public static final int tab_mode = 0x7f0402eb;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f050000;
    }

    public static final class color {
        public static final int notification_action_color_filter = 0x7f0601df;
        public static final int notification_icon_bg_color = 0x7f0601e0;
        public static final int notification_material_background_media_default_color = 0x7f0601e1;
        public static final int primary_text_default_material_dark = 0x7f0601e6;
        public static final int ripple_material_light = 0x7f06021f;
        public static final int secondary_text_default_material_dark = 0x7f060222;
        public static final int secondary_text_default_material_light = 0x7f060223;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f07004f;
        public static final int compat_button_inset_vertical_material = 0x7f070050;
        public static final int compat_button_padding_horizontal_material = 0x7f070051;
        public static final int compat_button_padding_vertical_material = 0x7f070052;
        public static final int compat_control_corner_material = 0x7f070053;
        public static final int notification_action_icon_size = 0x7f070205;
        public static final int notification_action_text_size = 0x7f070206;
        public static final int notification_big_circle_margin = 0x7f070207;
        public static final int notification_content_margin_start = 0x7f070208;
        public static final int notification_large_icon_height = 0x7f070209;
        public static final int notification_large_icon_width = 0x7f07020a;
        public static final int notification_main_column_padding_top = 0x7f07020b;
        public static final int notification_media_narrow_margin = 0x7f07020c;
        public static final int notification_right_icon_size = 0x7f07020d;
        public static final int notification_right_side_padding_top = 0x7f07020e;
        public static final int notification_small_icon_background_padding = 0x7f07020f;
        public static final int notification_small_icon_size_as_large = 0x7f070210;
        public static final int notification_subtext_size = 0x7f070211;
        public static final int notification_top_pad = 0x7f070212;
        public static final int notification_top_pad_large_text = 0x7f070213;
    }

    public static final class drawable {
        public static final int notification_action_background = 0x7f0800cb;
        public static final int notification_bg = 0x7f0800cc;
        public static final int notification_bg_low = 0x7f0800cd;
        public static final int notification_bg_low_normal = 0x7f0800ce;
        public static final int notification_bg_low_pressed = 0x7f0800cf;
        public static final int notification_bg_normal = 0x7f0800d0;
        public static final int notification_bg_normal_pressed = 0x7f0800d1;
        public static final int notification_icon_background = 0x7f0800d2;
        public static final int notification_template_icon_bg = 0x7f0800d3;
        public static final int notification_template_icon_low_bg = 0x7f0800d4;
        public static final int notification_tile_bg = 0x7f0800d5;
        public static final int notify_panel_notification_icon_bg = 0x7f0800d6;
    }

    public static final class id {
        public static final int action0 = 0x7f09000a;
        public static final int action_container = 0x7f090012;
        public static final int action_divider = 0x7f090014;
        public static final int action_image = 0x7f090015;
        public static final int action_text = 0x7f09001d;
        public static final int actions = 0x7f09001e;
        public static final int async = 0x7f09002c;
        public static final int blocking = 0x7f090037;
        public static final int cancel_action = 0x7f090051;
        public static final int chronometer = 0x7f090060;
        public static final int end_padder = 0x7f09009a;
        public static final int fill = 0x7f0900b1;
        public static final int fixed = 0x7f0900c0;
        public static final int forever = 0x7f0900c7;
        public static final int icon = 0x7f0900da;
        public static final int icon_group = 0x7f0900db;
        public static final int info = 0x7f0900e0;
        public static final int italic = 0x7f0900e1;
        public static final int left = 0x7f0900ff;
        public static final int line1 = 0x7f090100;
        public static final int line3 = 0x7f090101;
        public static final int media_actions = 0x7f09011e;
        public static final int normal = 0x7f090132;
        public static final int notification_background = 0x7f090133;
        public static final int notification_main_column = 0x7f090134;
        public static final int notification_main_column_container = 0x7f090135;
        public static final int right = 0x7f090157;
        public static final int right_icon = 0x7f090158;
        public static final int right_side = 0x7f090159;
        public static final int scrollable = 0x7f090168;
        public static final int status_bar_latest_event_content = 0x7f090191;
        public static final int text = 0x7f09019b;
        public static final int text2 = 0x7f09019c;
        public static final int time = 0x7f0901bc;
        public static final int title = 0x7f0901bd;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 0x7f0a0006;
        public static final int status_bar_notification_info_maxnum = 0x7f0a0016;
    }

    public static final class layout {
        public static final int notification_action = 0x7f0b0064;
        public static final int notification_action_tombstone = 0x7f0b0065;
        public static final int notification_media_action = 0x7f0b0066;
        public static final int notification_media_cancel_action = 0x7f0b0067;
        public static final int notification_template_big_media = 0x7f0b0068;
        public static final int notification_template_big_media_custom = 0x7f0b0069;
        public static final int notification_template_big_media_narrow = 0x7f0b006a;
        public static final int notification_template_big_media_narrow_custom = 0x7f0b006b;
        public static final int notification_template_custom_big = 0x7f0b006c;
        public static final int notification_template_icon_group = 0x7f0b006d;
        public static final int notification_template_lines_media = 0x7f0b006e;
        public static final int notification_template_media = 0x7f0b006f;
        public static final int notification_template_media_custom = 0x7f0b0070;
        public static final int notification_template_part_chronometer = 0x7f0b0071;
        public static final int notification_template_part_time = 0x7f0b0072;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 0x7f0e016b;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f0f018e;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f0f018f;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0f0190;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0f0191;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0f0192;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f0f0193;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f0f0194;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0f0195;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f0f0196;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0f0197;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f0f0216;
        public static final int Widget_Compat_NotificationActionText = 0x7f0f0217;
    }

    public static final class styleable {
        public static final int[] FontFamily = {
                0x7f0400e6, 0x7f0400e7, 0x7f0400e8, 0x7f0400e9,
                0x7f0400ea, 0x7f0400eb
        };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {
                0x7f0400e4, 0x7f0400ec, 0x7f0400ed
        };
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int[] VerticalTabLayout = {
                0x7f040100, 0x7f040101, 0x7f040102, 0x7f040103,
                0x7f0402e9, 0x7f0402ea, 0x7f0402eb
        };
        public static final int VerticalTabLayout_indicator_color = 0;
        public static final int VerticalTabLayout_indicator_corners = 1;
        public static final int VerticalTabLayout_indicator_gravity = 2;
        public static final int VerticalTabLayout_indicator_width = 3;
        public static final int VerticalTabLayout_tab_height = 4;
        public static final int VerticalTabLayout_tab_margin = 5;
        public static final int VerticalTabLayout_tab_mode = 6;
    }
}
