package com.czt.mp3recorder;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int font = 0x7f0300aa;
    public static final int fontProviderAuthority = 0x7f0300ac;
    public static final int fontProviderCerts = 0x7f0300ad;
    public static final int fontProviderFetchStrategy = 0x7f0300ae;
    public static final int fontProviderFetchTimeout = 0x7f0300af;
    public static final int fontProviderPackage = 0x7f0300b0;
    public static final int fontProviderQuery = 0x7f0300b1;
    public static final int fontStyle = 0x7f0300b2;
    public static final int fontWeight = 0x7f0300b3;
  }

  public static final class bool {
    private bool() {}

    public static final int abc_action_bar_embed_tabs = 0x7f040000;
  }

  public static final class color {
    private color() {}

    public static final int notification_action_color_filter = 0x7f0500a8;
    public static final int notification_icon_bg_color = 0x7f0500a9;
    public static final int notification_material_background_media_default_color = 0x7f0500aa;
    public static final int primary_text_default_material_dark = 0x7f0500b9;

    public static final int ripple_material_light = 0x7f0500bf;
    public static final int secondary_text_default_material_dark = 0x7f0500c1;
    public static final int secondary_text_default_material_light = 0x7f0500c2;
  }

  public static final class dimen {
    private dimen() {}

    public static final int compat_button_inset_horizontal_material = 0x7f060055;
    public static final int compat_button_inset_vertical_material = 0x7f060056;
    public static final int compat_button_padding_horizontal_material = 0x7f060057;
    public static final int compat_button_padding_vertical_material = 0x7f060058;
    public static final int compat_control_corner_material = 0x7f060059;

    public static final int notification_action_icon_size = 0x7f0600b2;
    public static final int notification_action_text_size = 0x7f0600b3;
    public static final int notification_big_circle_margin = 0x7f0600b4;
    public static final int notification_content_margin_start = 0x7f0600b5;
    public static final int notification_large_icon_height = 0x7f0600b6;
    public static final int notification_large_icon_width = 0x7f0600b7;
    public static final int notification_main_column_padding_top = 0x7f0600b8;
    public static final int notification_media_narrow_margin = 0x7f0600b9;
    public static final int notification_right_icon_size = 0x7f0600ba;
    public static final int notification_right_side_padding_top = 0x7f0600bb;
    public static final int notification_small_icon_background_padding = 0x7f0600bc;
    public static final int notification_small_icon_size_as_large = 0x7f0600bd;
    public static final int notification_subtext_size = 0x7f0600be;
    public static final int notification_top_pad = 0x7f0600bf;
    public static final int notification_top_pad_large_text = 0x7f0600c0;
  }

  public static final class drawable {
    private drawable() {}

    public static final int notification_action_background = 0x7f07018b;
    public static final int notification_bg = 0x7f07018c;
    public static final int notification_bg_low = 0x7f07018d;
    public static final int notification_bg_low_normal = 0x7f07018e;
    public static final int notification_bg_low_pressed = 0x7f07018f;
    public static final int notification_bg_normal = 0x7f070190;
    public static final int notification_bg_normal_pressed = 0x7f070191;
    public static final int notification_icon_background = 0x7f070192;
    public static final int notification_template_icon_bg = 0x7f070198;
    public static final int notification_template_icon_low_bg = 0x7f070199;
    public static final int notification_tile_bg = 0x7f07019a;
    public static final int notify_panel_notification_icon_bg = 0x7f07019b;
  }

  public static final class id {
    private id() {}

    public static final int action0 = 0x7f080006;
    public static final int action_container = 0x7f08000e;
    public static final int action_divider = 0x7f080010;
    public static final int action_image = 0x7f080011;
    public static final int action_text = 0x7f080017;
    public static final int actions = 0x7f080018;
    public static final int async = 0x7f08001f;
    public static final int blocking = 0x7f080024;
    public static final int cancel_action = 0x7f08003a;
    public static final int chronometer = 0x7f080047;
    public static final int end_padder = 0x7f08006c;
    public static final int forever = 0x7f08009f;
    public static final int icon = 0x7f0800b6;
    public static final int icon_group = 0x7f0800b7;
    public static final int info = 0x7f0800be;
    public static final int italic = 0x7f0800c1;
    public static final int line1 = 0x7f080140;
    public static final int line3 = 0x7f080141;
    public static final int media_actions = 0x7f080189;
    public static final int normal = 0x7f080197;
    public static final int notification_background = 0x7f080198;
    public static final int notification_main_column = 0x7f080199;
    public static final int notification_main_column_container = 0x7f08019a;
    public static final int right_icon = 0x7f0801c4;
    public static final int right_side = 0x7f0801c5;
    public static final int status_bar_latest_event_content = 0x7f080251;
    public static final int text = 0x7f080262;
    public static final int text2 = 0x7f080263;
    public static final int time = 0x7f08026a;
    public static final int title = 0x7f08026c;
  }

  public static final class integer {
    private integer() {}

    public static final int cancel_button_image_alpha = 0x7f090005;
    public static final int status_bar_notification_info_maxnum = 0x7f09000a;
  }

  public static final class layout {
    private layout() {}

    public static final int notification_action = 0x7f0a011c;
    public static final int notification_action_tombstone = 0x7f0a011d;
    public static final int notification_media_action = 0x7f0a011e;
    public static final int notification_media_cancel_action = 0x7f0a011f;

    public static final int notification_template_big_media = 0x7f0a0121;
    public static final int notification_template_big_media_custom = 0x7f0a0122;
    public static final int notification_template_big_media_narrow = 0x7f0a0123;
    public static final int notification_template_big_media_narrow_custom = 0x7f0a0124;
    public static final int notification_template_custom_big = 0x7f0a0125;
    public static final int notification_template_icon_group = 0x7f0a0126;
    public static final int notification_template_lines_media = 0x7f0a0127;
    public static final int notification_template_media = 0x7f0a0128;
    public static final int notification_template_media_custom = 0x7f0a0129;
    public static final int notification_template_part_chronometer = 0x7f0a012a;
    public static final int notification_template_part_time = 0x7f0a012b;
  }

  public static final class string {
    private string() {}

    public static final int status_bar_notification_info_overflow = 0x7f0c022a;
  }

  public static final class style {
    private style() {}

    public static final int TextAppearance_Compat_Notification = 0x7f0d0116;
    public static final int TextAppearance_Compat_Notification_Info = 0x7f0d0117;

    public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0d0118;
    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0d0119;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0d011a;
    public static final int TextAppearance_Compat_Notification_Media = 0x7f0d011b;
    public static final int TextAppearance_Compat_Notification_Time = 0x7f0d011c;
    public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0d011d;
    public static final int TextAppearance_Compat_Notification_Title = 0x7f0d011e;
    public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0d011f;
    public static final int Widget_Compat_NotificationActionContainer = 0x7f0d0197;

    public static final int Widget_Compat_NotificationActionText = 0x7f0d0198;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] FontFamily = {
      0x7f0300ac, 0x7f0300ad, 0x7f0300ae, 0x7f0300af,
      0x7f0300b0, 0x7f0300b1
    };
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;

    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;

    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
    public static final int[] FontFamilyFont = {
      0x7f0300aa, 0x7f0300b2, 0x7f0300b3
    };
    public static final int FontFamilyFont_font = 0;
    public static final int FontFamilyFont_fontStyle = 1;
    public static final int FontFamilyFont_fontWeight = 2;
  }
}
