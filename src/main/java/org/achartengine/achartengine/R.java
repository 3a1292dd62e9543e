package org.achartengine.achartengine;

public final class R {
  private R() {
  }
  
  public static final class attr {
    private attr() {
    }

    public static final int font = 0x7f040114;
    public static final int fontProviderAuthority = 0x7f040116;
    public static final int fontProviderCerts = 0x7f040117;
    public static final int fontProviderFetchStrategy = 0x7f040118;
    public static final int fontProviderFetchTimeout = 0x7f040119;
    public static final int fontProviderPackage = 0x7f04011a;
    public static final int fontProviderQuery = 0x7f04011b;
    public static final int fontStyle = 0x7f04011c;
    public static final int fontWeight = 0x7f04011e;
  }
  
  public static final class bool {
    private bool() {
    }

    public static final int abc_action_bar_embed_tabs = 0x7f050000;
  }
  
  public static final class color {
    private color() {
    }

    public static final int notification_action_color_filter = 0x7f060085;
    public static final int notification_icon_bg_color = 0x7f060086;
    public static final int notification_material_background_media_default_color = 0x7f060087;
    public static final int primary_text_default_material_dark = 0x7f060095;
    public static final int ripple_material_light = 0x7f06009b;
    public static final int secondary_text_default_material_dark = 0x7f06009c;
    public static final int secondary_text_default_material_light = 0x7f06009d;
  }
  
  public static final class dimen {
    private dimen() {
    }

    public static final int compat_button_inset_horizontal_material = 0x7f07006b;
    public static final int compat_button_inset_vertical_material = 0x7f07006c;
    public static final int compat_button_padding_horizontal_material = 0x7f07006d;
    public static final int compat_button_padding_vertical_material = 0x7f07006e;
    public static final int compat_control_corner_material = 0x7f07006f;
    public static final int notification_action_icon_size = 0x7f0700e3;
    public static final int notification_action_text_size = 0x7f0700e4;
    public static final int notification_big_circle_margin = 0x7f0700e5;
    public static final int notification_content_margin_start = 0x7f0700e6;
    public static final int notification_large_icon_height = 0x7f0700e7;
    public static final int notification_large_icon_width = 0x7f0700e8;
    public static final int notification_main_column_padding_top = 0x7f0700e9;
    public static final int notification_media_narrow_margin = 0x7f0700ea;
    public static final int notification_right_icon_size = 0x7f0700eb;
    public static final int notification_right_side_padding_top = 0x7f0700ec;
    public static final int notification_small_icon_background_padding = 0x7f0700ed;
    public static final int notification_small_icon_size_as_large = 0x7f0700ee;
    public static final int notification_subtext_size = 0x7f0700ef;
    public static final int notification_top_pad = 0x7f0700f0;
    public static final int notification_top_pad_large_text = 0x7f0700f1;
  }
  
  public static final class drawable {
    private drawable() {
    }

    public static final int notification_action_background = 0x7f080195;
    public static final int notification_bg = 0x7f080196;
    public static final int notification_bg_low = 0x7f080197;
    public static final int notification_bg_low_normal = 0x7f080198;
    public static final int notification_bg_low_pressed = 0x7f080199;
    public static final int notification_bg_normal = 0x7f08019a;
    public static final int notification_bg_normal_pressed = 0x7f08019b;
    public static final int notification_icon_background = 0x7f08019c;
    public static final int notification_template_icon_bg = 0x7f08019d;
    public static final int notification_template_icon_low_bg = 0x7f08019e;
    public static final int notification_tile_bg = 0x7f08019f;
    public static final int notify_panel_notification_icon_bg = 0x7f0801a0;
  }
  
  public static final class id {
    private id() {
    }

    public static final int action0 = 0x7f0a0006;
    public static final int action_container = 0x7f0a000e;
    public static final int action_divider = 0x7f0a0010;
    public static final int action_image = 0x7f0a0011;
    public static final int action_text = 0x7f0a0017;
    public static final int actions = 0x7f0a0018;
    public static final int async = 0x7f0a0041;
    public static final int blocking = 0x7f0a0049;
    public static final int cancel_action = 0x7f0a005a;
    public static final int chronometer = 0x7f0a0074;
    public static final int end_padder = 0x7f0a009d;
    public static final int forever = 0x7f0a00ac;
    public static final int icon = 0x7f0a00bd;
    public static final int icon_group = 0x7f0a00be;
    public static final int info = 0x7f0a00cc;
    public static final int italic = 0x7f0a00d4;
    public static final int line1 = 0x7f0a00e8;
    public static final int line3 = 0x7f0a00e9;
    public static final int media_actions = 0x7f0a00f8;
    public static final int normal = 0x7f0a011f;
    public static final int notification_background = 0x7f0a0120;
    public static final int notification_main_column = 0x7f0a0121;
    public static final int notification_main_column_container = 0x7f0a0122;
    public static final int right_icon = 0x7f0a0143;
    public static final int right_side = 0x7f0a0144;
    public static final int status_bar_latest_event_content = 0x7f0a0176;
    public static final int tag_transition_group = 0x7f0a0180;
    public static final int text = 0x7f0a0185;
    public static final int text2 = 0x7f0a0187;
    public static final int time = 0x7f0a0198;
    public static final int title = 0x7f0a0199;
  }
  
  public static final class integer {
    private integer() {
    }

    public static final int cancel_button_image_alpha = 0x7f0b0004;
    public static final int status_bar_notification_info_maxnum = 0x7f0b0013;
  }
  
  public static final class layout {
    private layout() {
    }

    public static final int notification_action = 0x7f0d0054;
    public static final int notification_action_tombstone = 0x7f0d0055;
    public static final int notification_media_action = 0x7f0d0056;
    public static final int notification_media_cancel_action = 0x7f0d0057;
    public static final int notification_template_big_media = 0x7f0d0058;
    public static final int notification_template_big_media_custom = 0x7f0d0059;
    public static final int notification_template_big_media_narrow = 0x7f0d005a;
    public static final int notification_template_big_media_narrow_custom = 0x7f0d005b;
    public static final int notification_template_custom_big = 0x7f0d005c;
    public static final int notification_template_icon_group = 0x7f0d005d;
    public static final int notification_template_lines_media = 0x7f0d005e;
    public static final int notification_template_media = 0x7f0d005f;
    public static final int notification_template_media_custom = 0x7f0d0060;
    public static final int notification_template_part_chronometer = 0x7f0d0061;
    public static final int notification_template_part_time = 0x7f0d0062;
  }
  
  public static final class string {
    private string() {
    }

    public static final int status_bar_notification_info_overflow = 0x7f100092;
  }
  
  public static final class style {
    private style() {
    }

    public static final int TextAppearance_Compat_Notification = 0x7f110120;
    public static final int TextAppearance_Compat_Notification_Info = 0x7f110121;
    public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f110122;
    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f110123;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f110124;
    public static final int TextAppearance_Compat_Notification_Media = 0x7f110125;
    public static final int TextAppearance_Compat_Notification_Time = 0x7f110126;
    public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f110127;
    public static final int TextAppearance_Compat_Notification_Title = 0x7f110128;
    public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f110129;
    public static final int Widget_Compat_NotificationActionContainer = 0x7f1101e0;
    public static final int Widget_Compat_NotificationActionText = 0x7f1101e1;
  }
  
  public static final class styleable {
    private styleable() {
    }

    public static final int[] FontFamily = new int[] {
      0x7f040116, 0x7f040117, 0x7f040118, 0x7f040119, 0x7f04011a, 0x7f04011b
    };
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontVariationSettings = 4;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_android_ttcIndex = 3;
    public static final int FontFamilyFont_font = 5;
    public static final int FontFamilyFont_fontStyle = 6;
    public static final int FontFamilyFont_fontVariationSettings = 7;
    public static final int FontFamilyFont_fontWeight = 8;
    public static final int FontFamilyFont_ttcIndex = 9;

    public static final int[] FontFamilyFont = new int[] {
      0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f040114, 0x7f04011c, 0x7f04011d, 0x7f04011e, 0x7f04028f
    };
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
  }
}
