/*
 * Declares a package-level class that holds 781 named int constants and no logic. No method reads
 * or changes the constants, and the class can be neither subclassed nor instantiated, so code can
 * only read a field by name. The values run without a gap from 0x7f060000 to 0x7f06030c. They rise
 * by one per field in the order the fields are written, which is the character order of the names.
 * So every value is distinct, and a field's place in the list fixes its value.
 */
package com.android.tvremoteime;

/**
 * The dollar sign is an ordinary identifier character, so R$color is a plain top-level class name,
 * and code in the package reads the fields as R$color.white and so on. Each field is a static
 * final int with a constant initializer, so Java treats it as a compile-time constant and copies
 * the literal into every class that reads it. Changing a literal here therefore does not reach
 * classes that were already compiled against it; they keep the old number until they are
 * recompiled.
 */
public final class R$color {
  /**
   * Grey_300 comes first and gets the lowest value, 0x7f060000 (2131099648 in decimal). Its
   * capital G (0x47) sorts ahead of both the underscore (0x5f) and every lowercase letter.
   */
  public static final int Grey_300=0x7f060000;

  /**
   * The _xpopup_ fields come right after Grey_300 and before every name that starts with a
   * lowercase letter, because the leading underscore sorts between capitals and lowercase. They
   * take 0x7f060001 through 0x7f060007.
   */
  public static final int _xpopup_content_color=0x7f060001;

  public static final int _xpopup_dark_color=0x7f060002;

  public static final int _xpopup_light_color=0x7f060003;

  public static final int _xpopup_list_dark_divider=0x7f060004;

  public static final int _xpopup_list_divider=0x7f060005;

  public static final int _xpopup_title_color=0x7f060006;

  public static final int _xpopup_white_color=0x7f060007;

  /**
   * A field's value equals 0x7f060000 plus its zero-based position in the list.
   * abc_background_cache_hint_selector_material_dark is the ninth field, at position 8, so it gets
   * 0x7f060008.
   */
  public static final int abc_background_cache_hint_selector_material_dark=0x7f060008;

  public static final int abc_background_cache_hint_selector_material_light=0x7f060009;

  public static final int abc_btn_colored_borderless_text_material=0x7f06000a;

  public static final int abc_btn_colored_text_material=0x7f06000b;

  public static final int abc_color_highlight_material=0x7f06000c;

  public static final int abc_decor_view_status_guard=0x7f06000d;

  public static final int abc_decor_view_status_guard_light=0x7f06000e;

  public static final int abc_hint_foreground_material_dark=0x7f06000f;

  public static final int abc_hint_foreground_material_light=0x7f060010;

  public static final int abc_primary_text_disable_only_material_dark=0x7f060011;

  public static final int abc_primary_text_disable_only_material_light=0x7f060012;

  /**
   * Here the _dark field precedes its _light partner on the next line, because "d" sorts before
   * "l". abc_primary_text_material_dark is 0x7f060013 and abc_primary_text_material_light is
   * 0x7f060014.
   */
  public static final int abc_primary_text_material_dark=0x7f060013;

  public static final int abc_primary_text_material_light=0x7f060014;

  public static final int abc_search_url_text=0x7f060015;

  public static final int abc_search_url_text_normal=0x7f060016;

  public static final int abc_search_url_text_pressed=0x7f060017;

  public static final int abc_search_url_text_selected=0x7f060018;

  public static final int abc_secondary_text_material_dark=0x7f060019;

  public static final int abc_secondary_text_material_light=0x7f06001a;

  public static final int abc_tint_btn_checkable=0x7f06001b;

  public static final int abc_tint_default=0x7f06001c;

  public static final int abc_tint_edittext=0x7f06001d;

  public static final int abc_tint_seek_thumb=0x7f06001e;

  public static final int abc_tint_spinner=0x7f06001f;

  public static final int abc_tint_switch_track=0x7f060020;

  public static final int about_us_tip_text_color=0x7f060021;

  public static final int accent_material_dark=0x7f060022;

  public static final int accent_material_light=0x7f060023;

  public static final int album_item_count_easy_photos=0x7f060024;

  public static final int album_item_name_easy_photos=0x7f060025;

  public static final int album_items_background_easy_photos=0x7f060026;

  public static final int alp_background=0x7f060027;

  public static final int androidx_core_ripple_material_light=0x7f060028;

  public static final int androidx_core_secondary_text_default_material_light=0x7f060029;

  public static final int background_floating_material_dark=0x7f06002a;

  public static final int background_floating_material_light=0x7f06002b;

  public static final int background_material_dark=0x7f06002c;

  public static final int background_material_light=0x7f06002d;

  public static final int base_indicator_color=0x7f06002e;

  public static final int bg_gray=0x7f06002f;

  public static final int black=0x7f060030;

  public static final int black_aa=0x7f060031;

  public static final int black_overlay=0x7f060032;

  public static final int bottom_container_bg=0x7f060033;

  public static final int bottom_menu_en=0x7f060034;

  public static final int bottom_menu_no=0x7f060035;

  public static final int bright_foreground_disabled_material_dark=0x7f060036;

  public static final int bright_foreground_disabled_material_light=0x7f060037;

  public static final int bright_foreground_inverse_material_dark=0x7f060038;

  public static final int bright_foreground_inverse_material_light=0x7f060039;

  public static final int bright_foreground_material_dark=0x7f06003a;

  public static final int bright_foreground_material_light=0x7f06003b;

  public static final int button_main_disable=0x7f06003c;

  public static final int button_main_enable=0x7f06003d;

  public static final int button_main_press=0x7f06003e;

  public static final int button_material_dark=0x7f06003f;

  public static final int button_material_light=0x7f060040;

  public static final int button_save_qrcode_enable=0x7f060041;

  public static final int button_save_qrcode_press=0x7f060042;

  public static final int button_warning_enable=0x7f060043;

  public static final int button_warning_press=0x7f060044;

  public static final int cardview_dark_background=0x7f060045;

  public static final int cardview_light_background=0x7f060046;

  public static final int cardview_shadow_end_color=0x7f060047;

  public static final int cardview_shadow_start_color=0x7f060048;

  public static final int checkbox_themeable_attribute_color=0x7f060049;

  public static final int collection_background=0x7f06004a;

  public static final int collection_line_color=0x7f06004b;

  public static final int collection_star=0x7f06004c;

  /**
   * A name that is a prefix of another sorts first. So colorPrimary (0x7f06004e) comes before
   * colorPrimaryDark (0x7f06004f), which comes before colorPrimaryStatusBar (0x7f060050).
   * colorAccent leads the group because "A" sorts before "P".
   */
  public static final int colorAccent=0x7f06004d;

  public static final int colorPrimary=0x7f06004e;

  public static final int colorPrimaryDark=0x7f06004f;

  public static final int colorPrimaryStatusBar=0x7f060050;

  public static final int delete_text_color=0x7f060051;

  public static final int design_bottom_navigation_shadow_color=0x7f060052;

  public static final int design_box_stroke_color=0x7f060053;

  /**
   * Because "dark" sits in the middle of these names, the design_dark_default_ fields form their
   * own block, apart from the matching design_default_ fields.
   * design_dark_default_color_background is 0x7f060054 and design_default_color_background is
   * 0x7f060061, thirteen places later.
   */
  public static final int design_dark_default_color_background=0x7f060054;

  public static final int design_dark_default_color_error=0x7f060055;

  public static final int design_dark_default_color_on_background=0x7f060056;

  public static final int design_dark_default_color_on_error=0x7f060057;

  public static final int design_dark_default_color_on_primary=0x7f060058;

  public static final int design_dark_default_color_on_secondary=0x7f060059;

  public static final int design_dark_default_color_on_surface=0x7f06005a;

  public static final int design_dark_default_color_primary=0x7f06005b;

  public static final int design_dark_default_color_primary_dark=0x7f06005c;

  public static final int design_dark_default_color_primary_variant=0x7f06005d;

  public static final int design_dark_default_color_secondary=0x7f06005e;

  public static final int design_dark_default_color_secondary_variant=0x7f06005f;

  public static final int design_dark_default_color_surface=0x7f060060;

  public static final int design_default_color_background=0x7f060061;

  public static final int design_default_color_error=0x7f060062;

  public static final int design_default_color_on_background=0x7f060063;

  public static final int design_default_color_on_error=0x7f060064;

  public static final int design_default_color_on_primary=0x7f060065;

  public static final int design_default_color_on_secondary=0x7f060066;

  public static final int design_default_color_on_surface=0x7f060067;

  public static final int design_default_color_primary=0x7f060068;

  public static final int design_default_color_primary_dark=0x7f060069;

  public static final int design_default_color_primary_variant=0x7f06006a;

  public static final int design_default_color_secondary=0x7f06006b;

  public static final int design_default_color_secondary_variant=0x7f06006c;

  public static final int design_default_color_surface=0x7f06006d;

  public static final int design_error=0x7f06006e;

  public static final int design_fab_shadow_end_color=0x7f06006f;

  public static final int design_fab_shadow_mid_color=0x7f060070;

  public static final int design_fab_shadow_start_color=0x7f060071;

  public static final int design_fab_stroke_end_inner_color=0x7f060072;

  public static final int design_fab_stroke_end_outer_color=0x7f060073;

  public static final int design_fab_stroke_top_inner_color=0x7f060074;

  public static final int design_fab_stroke_top_outer_color=0x7f060075;

  public static final int design_icon_tint=0x7f060076;

  public static final int design_snackbar_background_color=0x7f060077;

  public static final int dialog_buttom_left_background=0x7f060078;

  public static final int dialog_message_text_color=0x7f060079;

  public static final int dim_foreground_disabled_material_dark=0x7f06007a;

  public static final int dim_foreground_disabled_material_light=0x7f06007b;

  public static final int dim_foreground_material_dark=0x7f06007c;

  public static final int dim_foreground_material_light=0x7f06007d;

  public static final int divider_gray=0x7f06007e;

  public static final int divider_gray_background=0x7f06007f;

  public static final int divider_white_background=0x7f060080;

  public static final int easy_photos_bar_primary=0x7f060081;

  public static final int easy_photos_bar_primary_dark=0x7f060082;

  public static final int easy_photos_bar_primary_translation=0x7f060083;

  public static final int easy_photos_bg_dialog_loading=0x7f060084;

  public static final int easy_photos_bg_primary=0x7f060085;

  public static final int easy_photos_fg_accent=0x7f060086;

  public static final int easy_photos_fg_primary=0x7f060087;

  public static final int easy_photos_fg_primary_dark=0x7f060088;

  public static final int easy_photos_status_bar=0x7f060089;

  public static final int error_color_material_dark=0x7f06008a;

  public static final int error_color_material_light=0x7f06008b;

  public static final int error_tips_red=0x7f06008c;

  public static final int exo_black_opacity_60=0x7f06008d;

  public static final int exo_black_opacity_70=0x7f06008e;

  public static final int exo_bottom_bar_background=0x7f06008f;

  public static final int exo_edit_mode_background_color=0x7f060090;

  public static final int exo_error_message_background_color=0x7f060091;

  public static final int exo_styled_error_message_background=0x7f060092;

  public static final int exo_white=0x7f060093;

  public static final int exo_white_opacity_70=0x7f060094;

  public static final int foreground_material_dark=0x7f060095;

  public static final int foreground_material_light=0x7f060096;

  /**
   * Digits (0x30 to 0x39) sort before lowercase letters. So gary_80 at 0x7f060099 comes before
   * gary_aa at 0x7f06009a, and gary_cc ends the run at 0x7f06009b.
   */
  public static final int gary_20=0x7f060097;

  public static final int gary_50=0x7f060098;

  public static final int gary_80=0x7f060099;

  public static final int gary_aa=0x7f06009a;

  public static final int gary_cc=0x7f06009b;

  public static final int gray=0x7f06009c;

  public static final int head_round=0x7f06009d;

  public static final int highlighted_text_material_dark=0x7f06009e;

  public static final int highlighted_text_material_light=0x7f06009f;

  public static final int ic_collection_red=0x7f0600a0;

  public static final int ic_vip_tag_text_color=0x7f0600a1;

  public static final int ic_vip_tag_text_color_80=0x7f0600a2;

  public static final int image_overlay_false=0x7f0600a3;

  public static final int image_overlay_true=0x7f0600a4;

  public static final int item_title_default=0x7f0600a5;

  public static final int light_blue=0x7f0600a6;

  public static final int light_blue_600=0x7f0600a7;

  public static final int light_blue_900=0x7f0600a8;

  public static final int light_blue_A200=0x7f0600a9;

  public static final int light_blue_A400=0x7f0600aa;

  public static final int lines_item_en=0x7f0600ab;

  public static final int list_select=0x7f0600ac;

  public static final int listview_top_line=0x7f0600ad;

  public static final int login_bt_01=0x7f0600ae;

  public static final int login_bt_02=0x7f0600af;

  public static final int m3_appbar_overlay_color=0x7f0600b0;

  public static final int m3_assist_chip_icon_tint_color=0x7f0600b1;

  public static final int m3_assist_chip_stroke_color=0x7f0600b2;

  public static final int m3_button_background_color_selector=0x7f0600b3;

  public static final int m3_button_foreground_color_selector=0x7f0600b4;

  public static final int m3_button_outline_color_selector=0x7f0600b5;

  public static final int m3_button_ripple_color=0x7f0600b6;

  public static final int m3_button_ripple_color_selector=0x7f0600b7;

  public static final int m3_calendar_item_disabled_text=0x7f0600b8;

  public static final int m3_calendar_item_stroke_color=0x7f0600b9;

  public static final int m3_card_foreground_color=0x7f0600ba;

  public static final int m3_card_ripple_color=0x7f0600bb;

  public static final int m3_card_stroke_color=0x7f0600bc;

  public static final int m3_chip_assist_text_color=0x7f0600bd;

  public static final int m3_chip_background_color=0x7f0600be;

  public static final int m3_chip_ripple_color=0x7f0600bf;

  public static final int m3_chip_stroke_color=0x7f0600c0;

  public static final int m3_chip_text_color=0x7f0600c1;

  /**
   * The m3_dark_ fields come before m3_default_ because "a" sorts before "e" in the second letter
   * of the word. m3_dynamic_ follows both, since "y" sorts after "e".
   */
  public static final int m3_dark_default_color_primary_text=0x7f0600c2;

  public static final int m3_dark_default_color_secondary_text=0x7f0600c3;

  public static final int m3_dark_highlighted_text=0x7f0600c4;

  public static final int m3_dark_hint_foreground=0x7f0600c5;

  public static final int m3_dark_primary_text_disable_only=0x7f0600c6;

  public static final int m3_default_color_primary_text=0x7f0600c7;

  public static final int m3_default_color_secondary_text=0x7f0600c8;

  public static final int m3_dynamic_dark_default_color_primary_text=0x7f0600c9;

  public static final int m3_dynamic_dark_default_color_secondary_text=0x7f0600ca;

  public static final int m3_dynamic_dark_highlighted_text=0x7f0600cb;

  public static final int m3_dynamic_dark_hint_foreground=0x7f0600cc;

  public static final int m3_dynamic_dark_primary_text_disable_only=0x7f0600cd;

  public static final int m3_dynamic_default_color_primary_text=0x7f0600ce;

  public static final int m3_dynamic_default_color_secondary_text=0x7f0600cf;

  public static final int m3_dynamic_highlighted_text=0x7f0600d0;

  public static final int m3_dynamic_hint_foreground=0x7f0600d1;

  public static final int m3_dynamic_primary_text_disable_only=0x7f0600d2;

  public static final int m3_elevated_chip_background_color=0x7f0600d3;

  public static final int m3_highlighted_text=0x7f0600d4;

  public static final int m3_hint_foreground=0x7f0600d5;

  public static final int m3_navigation_bar_item_with_indicator_icon_tint=0x7f0600d6;

  public static final int m3_navigation_bar_item_with_indicator_label_tint=0x7f0600d7;

  public static final int m3_navigation_bar_ripple_color_selector=0x7f0600d8;

  public static final int m3_navigation_item_background_color=0x7f0600d9;

  public static final int m3_navigation_item_icon_tint=0x7f0600da;

  public static final int m3_navigation_item_ripple_color=0x7f0600db;

  public static final int m3_navigation_item_text_color=0x7f0600dc;

  public static final int m3_popupmenu_overlay_color=0x7f0600dd;

  public static final int m3_primary_text_disable_only=0x7f0600de;

  public static final int m3_radiobutton_ripple_tint=0x7f0600df;

  /**
   * m3_ref_palette_black at 0x7f0600e0 precedes the dynamic tone fields because "b" sorts before
   * "d". m3_ref_palette_white at 0x7f060170 closes the group.
   */
  public static final int m3_ref_palette_black=0x7f0600e0;

  public static final int m3_ref_palette_dynamic_neutral0=0x7f0600e1;

  public static final int m3_ref_palette_dynamic_neutral10=0x7f0600e2;

  /**
   * The tone suffixes sort as text, not as numbers: neutral10 is 0x7f0600e2, neutral100 is
   * 0x7f0600e3 and neutral20 is 0x7f0600e4. So a value cannot be worked out from the tone number
   * and must be read from the field. Each 0, 10, 100, 20 … 99 run below follows this pattern.
   */
  public static final int m3_ref_palette_dynamic_neutral100=0x7f0600e3;

  public static final int m3_ref_palette_dynamic_neutral20=0x7f0600e4;

  public static final int m3_ref_palette_dynamic_neutral30=0x7f0600e5;

  public static final int m3_ref_palette_dynamic_neutral40=0x7f0600e6;

  public static final int m3_ref_palette_dynamic_neutral50=0x7f0600e7;

  public static final int m3_ref_palette_dynamic_neutral60=0x7f0600e8;

  public static final int m3_ref_palette_dynamic_neutral70=0x7f0600e9;

  public static final int m3_ref_palette_dynamic_neutral80=0x7f0600ea;

  public static final int m3_ref_palette_dynamic_neutral90=0x7f0600eb;

  public static final int m3_ref_palette_dynamic_neutral95=0x7f0600ec;

  public static final int m3_ref_palette_dynamic_neutral99=0x7f0600ed;

  public static final int m3_ref_palette_dynamic_neutral_variant0=0x7f0600ee;

  public static final int m3_ref_palette_dynamic_neutral_variant10=0x7f0600ef;

  public static final int m3_ref_palette_dynamic_neutral_variant100=0x7f0600f0;

  public static final int m3_ref_palette_dynamic_neutral_variant20=0x7f0600f1;

  public static final int m3_ref_palette_dynamic_neutral_variant30=0x7f0600f2;

  public static final int m3_ref_palette_dynamic_neutral_variant40=0x7f0600f3;

  public static final int m3_ref_palette_dynamic_neutral_variant50=0x7f0600f4;

  public static final int m3_ref_palette_dynamic_neutral_variant60=0x7f0600f5;

  public static final int m3_ref_palette_dynamic_neutral_variant70=0x7f0600f6;

  public static final int m3_ref_palette_dynamic_neutral_variant80=0x7f0600f7;

  public static final int m3_ref_palette_dynamic_neutral_variant90=0x7f0600f8;

  public static final int m3_ref_palette_dynamic_neutral_variant95=0x7f0600f9;

  public static final int m3_ref_palette_dynamic_neutral_variant99=0x7f0600fa;

  public static final int m3_ref_palette_dynamic_primary0=0x7f0600fb;

  public static final int m3_ref_palette_dynamic_primary10=0x7f0600fc;

  public static final int m3_ref_palette_dynamic_primary100=0x7f0600fd;

  public static final int m3_ref_palette_dynamic_primary20=0x7f0600fe;

  public static final int m3_ref_palette_dynamic_primary30=0x7f0600ff;

  public static final int m3_ref_palette_dynamic_primary40=0x7f060100;

  public static final int m3_ref_palette_dynamic_primary50=0x7f060101;

  public static final int m3_ref_palette_dynamic_primary60=0x7f060102;

  public static final int m3_ref_palette_dynamic_primary70=0x7f060103;

  public static final int m3_ref_palette_dynamic_primary80=0x7f060104;

  public static final int m3_ref_palette_dynamic_primary90=0x7f060105;

  public static final int m3_ref_palette_dynamic_primary95=0x7f060106;

  public static final int m3_ref_palette_dynamic_primary99=0x7f060107;

  public static final int m3_ref_palette_dynamic_secondary0=0x7f060108;

  public static final int m3_ref_palette_dynamic_secondary10=0x7f060109;

  public static final int m3_ref_palette_dynamic_secondary100=0x7f06010a;

  public static final int m3_ref_palette_dynamic_secondary20=0x7f06010b;

  public static final int m3_ref_palette_dynamic_secondary30=0x7f06010c;

  public static final int m3_ref_palette_dynamic_secondary40=0x7f06010d;

  public static final int m3_ref_palette_dynamic_secondary50=0x7f06010e;

  public static final int m3_ref_palette_dynamic_secondary60=0x7f06010f;

  public static final int m3_ref_palette_dynamic_secondary70=0x7f060110;

  public static final int m3_ref_palette_dynamic_secondary80=0x7f060111;

  public static final int m3_ref_palette_dynamic_secondary90=0x7f060112;

  public static final int m3_ref_palette_dynamic_secondary95=0x7f060113;

  public static final int m3_ref_palette_dynamic_secondary99=0x7f060114;

  public static final int m3_ref_palette_dynamic_tertiary0=0x7f060115;

  public static final int m3_ref_palette_dynamic_tertiary10=0x7f060116;

  public static final int m3_ref_palette_dynamic_tertiary100=0x7f060117;

  public static final int m3_ref_palette_dynamic_tertiary20=0x7f060118;

  public static final int m3_ref_palette_dynamic_tertiary30=0x7f060119;

  public static final int m3_ref_palette_dynamic_tertiary40=0x7f06011a;

  public static final int m3_ref_palette_dynamic_tertiary50=0x7f06011b;

  public static final int m3_ref_palette_dynamic_tertiary60=0x7f06011c;

  public static final int m3_ref_palette_dynamic_tertiary70=0x7f06011d;

  public static final int m3_ref_palette_dynamic_tertiary80=0x7f06011e;

  public static final int m3_ref_palette_dynamic_tertiary90=0x7f06011f;

  public static final int m3_ref_palette_dynamic_tertiary95=0x7f060120;

  public static final int m3_ref_palette_dynamic_tertiary99=0x7f060121;

  public static final int m3_ref_palette_error0=0x7f060122;

  public static final int m3_ref_palette_error10=0x7f060123;

  public static final int m3_ref_palette_error100=0x7f060124;

  public static final int m3_ref_palette_error20=0x7f060125;

  public static final int m3_ref_palette_error30=0x7f060126;

  public static final int m3_ref_palette_error40=0x7f060127;

  public static final int m3_ref_palette_error50=0x7f060128;

  public static final int m3_ref_palette_error60=0x7f060129;

  public static final int m3_ref_palette_error70=0x7f06012a;

  public static final int m3_ref_palette_error80=0x7f06012b;

  public static final int m3_ref_palette_error90=0x7f06012c;

  public static final int m3_ref_palette_error95=0x7f06012d;

  public static final int m3_ref_palette_error99=0x7f06012e;

  public static final int m3_ref_palette_neutral0=0x7f06012f;

  public static final int m3_ref_palette_neutral10=0x7f060130;

  public static final int m3_ref_palette_neutral100=0x7f060131;

  public static final int m3_ref_palette_neutral20=0x7f060132;

  public static final int m3_ref_palette_neutral30=0x7f060133;

  public static final int m3_ref_palette_neutral40=0x7f060134;

  public static final int m3_ref_palette_neutral50=0x7f060135;

  public static final int m3_ref_palette_neutral60=0x7f060136;

  public static final int m3_ref_palette_neutral70=0x7f060137;

  public static final int m3_ref_palette_neutral80=0x7f060138;

  public static final int m3_ref_palette_neutral90=0x7f060139;

  public static final int m3_ref_palette_neutral95=0x7f06013a;

  public static final int m3_ref_palette_neutral99=0x7f06013b;

  public static final int m3_ref_palette_neutral_variant0=0x7f06013c;

  public static final int m3_ref_palette_neutral_variant10=0x7f06013d;

  public static final int m3_ref_palette_neutral_variant100=0x7f06013e;

  public static final int m3_ref_palette_neutral_variant20=0x7f06013f;

  public static final int m3_ref_palette_neutral_variant30=0x7f060140;

  public static final int m3_ref_palette_neutral_variant40=0x7f060141;

  public static final int m3_ref_palette_neutral_variant50=0x7f060142;

  public static final int m3_ref_palette_neutral_variant60=0x7f060143;

  public static final int m3_ref_palette_neutral_variant70=0x7f060144;

  public static final int m3_ref_palette_neutral_variant80=0x7f060145;

  public static final int m3_ref_palette_neutral_variant90=0x7f060146;

  public static final int m3_ref_palette_neutral_variant95=0x7f060147;

  public static final int m3_ref_palette_neutral_variant99=0x7f060148;

  public static final int m3_ref_palette_primary0=0x7f060149;

  public static final int m3_ref_palette_primary10=0x7f06014a;

  public static final int m3_ref_palette_primary100=0x7f06014b;

  public static final int m3_ref_palette_primary20=0x7f06014c;

  public static final int m3_ref_palette_primary30=0x7f06014d;

  public static final int m3_ref_palette_primary40=0x7f06014e;

  public static final int m3_ref_palette_primary50=0x7f06014f;

  public static final int m3_ref_palette_primary60=0x7f060150;

  public static final int m3_ref_palette_primary70=0x7f060151;

  public static final int m3_ref_palette_primary80=0x7f060152;

  public static final int m3_ref_palette_primary90=0x7f060153;

  public static final int m3_ref_palette_primary95=0x7f060154;

  public static final int m3_ref_palette_primary99=0x7f060155;

  public static final int m3_ref_palette_secondary0=0x7f060156;

  public static final int m3_ref_palette_secondary10=0x7f060157;

  public static final int m3_ref_palette_secondary100=0x7f060158;

  public static final int m3_ref_palette_secondary20=0x7f060159;

  public static final int m3_ref_palette_secondary30=0x7f06015a;

  public static final int m3_ref_palette_secondary40=0x7f06015b;

  public static final int m3_ref_palette_secondary50=0x7f06015c;

  public static final int m3_ref_palette_secondary60=0x7f06015d;

  public static final int m3_ref_palette_secondary70=0x7f06015e;

  public static final int m3_ref_palette_secondary80=0x7f06015f;

  public static final int m3_ref_palette_secondary90=0x7f060160;

  public static final int m3_ref_palette_secondary95=0x7f060161;

  public static final int m3_ref_palette_secondary99=0x7f060162;

  public static final int m3_ref_palette_tertiary0=0x7f060163;

  public static final int m3_ref_palette_tertiary10=0x7f060164;

  public static final int m3_ref_palette_tertiary100=0x7f060165;

  public static final int m3_ref_palette_tertiary20=0x7f060166;

  public static final int m3_ref_palette_tertiary30=0x7f060167;

  public static final int m3_ref_palette_tertiary40=0x7f060168;

  public static final int m3_ref_palette_tertiary50=0x7f060169;

  public static final int m3_ref_palette_tertiary60=0x7f06016a;

  public static final int m3_ref_palette_tertiary70=0x7f06016b;

  public static final int m3_ref_palette_tertiary80=0x7f06016c;

  public static final int m3_ref_palette_tertiary90=0x7f06016d;

  public static final int m3_ref_palette_tertiary95=0x7f06016e;

  public static final int m3_ref_palette_tertiary99=0x7f06016f;

  public static final int m3_ref_palette_white=0x7f060170;

  public static final int m3_selection_control_button_tint=0x7f060171;

  public static final int m3_selection_control_ripple_color_selector=0x7f060172;

  public static final int m3_slider_active_track_color=0x7f060173;

  public static final int m3_slider_halo_color=0x7f060174;

  public static final int m3_slider_inactive_track_color=0x7f060175;

  public static final int m3_slider_thumb_color=0x7f060176;

  public static final int m3_switch_thumb_tint=0x7f060177;

  public static final int m3_switch_track_tint=0x7f060178;

  /**
   * The four m3_sys_color_ groups differ in size. The dark group spans 0x7f060179 to 0x7f060192
   * (26 fields), and each dynamic group has 22. That gap of four matches the error,
   * error_container, on_error and on_error_container fields, which appear only in the non-dynamic
   * dark and light groups.
   */
  public static final int m3_sys_color_dark_background=0x7f060179;

  public static final int m3_sys_color_dark_error=0x7f06017a;

  public static final int m3_sys_color_dark_error_container=0x7f06017b;

  public static final int m3_sys_color_dark_inverse_on_surface=0x7f06017c;

  public static final int m3_sys_color_dark_inverse_primary=0x7f06017d;

  public static final int m3_sys_color_dark_inverse_surface=0x7f06017e;

  public static final int m3_sys_color_dark_on_background=0x7f06017f;

  public static final int m3_sys_color_dark_on_error=0x7f060180;

  public static final int m3_sys_color_dark_on_error_container=0x7f060181;

  public static final int m3_sys_color_dark_on_primary=0x7f060182;

  public static final int m3_sys_color_dark_on_primary_container=0x7f060183;

  public static final int m3_sys_color_dark_on_secondary=0x7f060184;

  public static final int m3_sys_color_dark_on_secondary_container=0x7f060185;

  public static final int m3_sys_color_dark_on_surface=0x7f060186;

  public static final int m3_sys_color_dark_on_surface_variant=0x7f060187;

  public static final int m3_sys_color_dark_on_tertiary=0x7f060188;

  public static final int m3_sys_color_dark_on_tertiary_container=0x7f060189;

  public static final int m3_sys_color_dark_outline=0x7f06018a;

  public static final int m3_sys_color_dark_primary=0x7f06018b;

  public static final int m3_sys_color_dark_primary_container=0x7f06018c;

  public static final int m3_sys_color_dark_secondary=0x7f06018d;

  public static final int m3_sys_color_dark_secondary_container=0x7f06018e;

  public static final int m3_sys_color_dark_surface=0x7f06018f;

  public static final int m3_sys_color_dark_surface_variant=0x7f060190;

  public static final int m3_sys_color_dark_tertiary=0x7f060191;

  public static final int m3_sys_color_dark_tertiary_container=0x7f060192;

  /**
   * The dynamic dark fields start at 0x7f060193 and the dynamic light fields at 0x7f0601a9. They
   * sort ahead of m3_sys_color_light_ (from 0x7f0601bf) because "d" sorts before "l".
   */
  public static final int m3_sys_color_dynamic_dark_background=0x7f060193;

  public static final int m3_sys_color_dynamic_dark_inverse_on_surface=0x7f060194;

  public static final int m3_sys_color_dynamic_dark_inverse_primary=0x7f060195;

  public static final int m3_sys_color_dynamic_dark_inverse_surface=0x7f060196;

  public static final int m3_sys_color_dynamic_dark_on_background=0x7f060197;

  public static final int m3_sys_color_dynamic_dark_on_primary=0x7f060198;

  public static final int m3_sys_color_dynamic_dark_on_primary_container=0x7f060199;

  public static final int m3_sys_color_dynamic_dark_on_secondary=0x7f06019a;

  public static final int m3_sys_color_dynamic_dark_on_secondary_container=0x7f06019b;

  public static final int m3_sys_color_dynamic_dark_on_surface=0x7f06019c;

  public static final int m3_sys_color_dynamic_dark_on_surface_variant=0x7f06019d;

  public static final int m3_sys_color_dynamic_dark_on_tertiary=0x7f06019e;

  public static final int m3_sys_color_dynamic_dark_on_tertiary_container=0x7f06019f;

  public static final int m3_sys_color_dynamic_dark_outline=0x7f0601a0;

  public static final int m3_sys_color_dynamic_dark_primary=0x7f0601a1;

  public static final int m3_sys_color_dynamic_dark_primary_container=0x7f0601a2;

  public static final int m3_sys_color_dynamic_dark_secondary=0x7f0601a3;

  public static final int m3_sys_color_dynamic_dark_secondary_container=0x7f0601a4;

  public static final int m3_sys_color_dynamic_dark_surface=0x7f0601a5;

  public static final int m3_sys_color_dynamic_dark_surface_variant=0x7f0601a6;

  public static final int m3_sys_color_dynamic_dark_tertiary=0x7f0601a7;

  public static final int m3_sys_color_dynamic_dark_tertiary_container=0x7f0601a8;

  public static final int m3_sys_color_dynamic_light_background=0x7f0601a9;

  public static final int m3_sys_color_dynamic_light_inverse_on_surface=0x7f0601aa;

  public static final int m3_sys_color_dynamic_light_inverse_primary=0x7f0601ab;

  public static final int m3_sys_color_dynamic_light_inverse_surface=0x7f0601ac;

  public static final int m3_sys_color_dynamic_light_on_background=0x7f0601ad;

  public static final int m3_sys_color_dynamic_light_on_primary=0x7f0601ae;

  public static final int m3_sys_color_dynamic_light_on_primary_container=0x7f0601af;

  public static final int m3_sys_color_dynamic_light_on_secondary=0x7f0601b0;

  public static final int m3_sys_color_dynamic_light_on_secondary_container=0x7f0601b1;

  public static final int m3_sys_color_dynamic_light_on_surface=0x7f0601b2;

  public static final int m3_sys_color_dynamic_light_on_surface_variant=0x7f0601b3;

  public static final int m3_sys_color_dynamic_light_on_tertiary=0x7f0601b4;

  public static final int m3_sys_color_dynamic_light_on_tertiary_container=0x7f0601b5;

  public static final int m3_sys_color_dynamic_light_outline=0x7f0601b6;

  public static final int m3_sys_color_dynamic_light_primary=0x7f0601b7;

  public static final int m3_sys_color_dynamic_light_primary_container=0x7f0601b8;

  public static final int m3_sys_color_dynamic_light_secondary=0x7f0601b9;

  public static final int m3_sys_color_dynamic_light_secondary_container=0x7f0601ba;

  public static final int m3_sys_color_dynamic_light_surface=0x7f0601bb;

  public static final int m3_sys_color_dynamic_light_surface_variant=0x7f0601bc;

  public static final int m3_sys_color_dynamic_light_tertiary=0x7f0601bd;

  public static final int m3_sys_color_dynamic_light_tertiary_container=0x7f0601be;

  public static final int m3_sys_color_light_background=0x7f0601bf;

  public static final int m3_sys_color_light_error=0x7f0601c0;

  public static final int m3_sys_color_light_error_container=0x7f0601c1;

  public static final int m3_sys_color_light_inverse_on_surface=0x7f0601c2;

  public static final int m3_sys_color_light_inverse_primary=0x7f0601c3;

  public static final int m3_sys_color_light_inverse_surface=0x7f0601c4;

  public static final int m3_sys_color_light_on_background=0x7f0601c5;

  public static final int m3_sys_color_light_on_error=0x7f0601c6;

  public static final int m3_sys_color_light_on_error_container=0x7f0601c7;

  public static final int m3_sys_color_light_on_primary=0x7f0601c8;

  public static final int m3_sys_color_light_on_primary_container=0x7f0601c9;

  public static final int m3_sys_color_light_on_secondary=0x7f0601ca;

  public static final int m3_sys_color_light_on_secondary_container=0x7f0601cb;

  public static final int m3_sys_color_light_on_surface=0x7f0601cc;

  public static final int m3_sys_color_light_on_surface_variant=0x7f0601cd;

  public static final int m3_sys_color_light_on_tertiary=0x7f0601ce;

  public static final int m3_sys_color_light_on_tertiary_container=0x7f0601cf;

  public static final int m3_sys_color_light_outline=0x7f0601d0;

  public static final int m3_sys_color_light_primary=0x7f0601d1;

  public static final int m3_sys_color_light_primary_container=0x7f0601d2;

  public static final int m3_sys_color_light_secondary=0x7f0601d3;

  public static final int m3_sys_color_light_secondary_container=0x7f0601d4;

  public static final int m3_sys_color_light_surface=0x7f0601d5;

  public static final int m3_sys_color_light_surface_variant=0x7f0601d6;

  public static final int m3_sys_color_light_tertiary=0x7f0601d7;

  public static final int m3_sys_color_light_tertiary_container=0x7f0601d8;

  public static final int m3_tabs_icon_color=0x7f0601d9;

  public static final int m3_tabs_ripple_color=0x7f0601da;

  public static final int m3_text_button_background_color_selector=0x7f0601db;

  public static final int m3_text_button_foreground_color_selector=0x7f0601dc;

  public static final int m3_text_button_ripple_color_selector=0x7f0601dd;

  public static final int m3_textfield_filled_background_color=0x7f0601de;

  public static final int m3_textfield_indicator_text_color=0x7f0601df;

  public static final int m3_textfield_input_text_color=0x7f0601e0;

  public static final int m3_textfield_label_color=0x7f0601e1;

  public static final int m3_textfield_stroke_color=0x7f0601e2;

  public static final int m3_timepicker_button_background_color=0x7f0601e3;

  public static final int m3_timepicker_button_ripple_color=0x7f0601e4;

  public static final int m3_timepicker_button_text_color=0x7f0601e5;

  public static final int m3_timepicker_clock_text_color=0x7f0601e6;

  public static final int m3_timepicker_display_background_color=0x7f0601e7;

  public static final int m3_timepicker_display_ripple_color=0x7f0601e8;

  public static final int m3_timepicker_display_stroke_color=0x7f0601e9;

  public static final int m3_timepicker_display_text_color=0x7f0601ea;

  public static final int m3_timepicker_secondary_text_button_ripple_color=0x7f0601eb;

  public static final int m3_timepicker_secondary_text_button_text_color=0x7f0601ec;

  public static final int m3_tonal_button_ripple_color_selector=0x7f0601ed;

  public static final int main_content_text_color=0x7f0601ee;

  public static final int main_content_text_color_60=0x7f0601ef;

  public static final int main_edit_text_back_ground_color=0x7f0601f0;

  public static final int main_edit_text_color=0x7f0601f1;

  public static final int main_edit_text_hint_color=0x7f0601f2;

  public static final int main_score_text_color=0x7f0601f3;

  public static final int main_title_text_normal_color=0x7f0601f4;

  public static final int match_ongoing_color=0x7f0601f5;

  public static final int match_status_color_disable=0x7f0601f6;

  public static final int match_status_color_enable=0x7f0601f7;

  public static final int material_blue_grey_800=0x7f0601f8;

  public static final int material_blue_grey_900=0x7f0601f9;

  public static final int material_blue_grey_950=0x7f0601fa;

  public static final int material_cursor_color=0x7f0601fb;

  public static final int material_deep_teal_200=0x7f0601fc;

  public static final int material_deep_teal_500=0x7f0601fd;

  public static final int material_divider_color=0x7f0601fe;

  /**
   * The material_dynamic_ tone fields repeat the text ordering of the m3_ref_palette_dynamic_
   * fields. material_dynamic_neutral0 is 0x7f0601ff, and the run ends with
   * material_dynamic_tertiary99 at 0x7f06023f.
   */
  public static final int material_dynamic_neutral0=0x7f0601ff;

  public static final int material_dynamic_neutral10=0x7f060200;

  public static final int material_dynamic_neutral100=0x7f060201;

  public static final int material_dynamic_neutral20=0x7f060202;

  public static final int material_dynamic_neutral30=0x7f060203;

  public static final int material_dynamic_neutral40=0x7f060204;

  public static final int material_dynamic_neutral50=0x7f060205;

  public static final int material_dynamic_neutral60=0x7f060206;

  public static final int material_dynamic_neutral70=0x7f060207;

  public static final int material_dynamic_neutral80=0x7f060208;

  public static final int material_dynamic_neutral90=0x7f060209;

  public static final int material_dynamic_neutral95=0x7f06020a;

  public static final int material_dynamic_neutral99=0x7f06020b;

  public static final int material_dynamic_neutral_variant0=0x7f06020c;

  public static final int material_dynamic_neutral_variant10=0x7f06020d;

  public static final int material_dynamic_neutral_variant100=0x7f06020e;

  public static final int material_dynamic_neutral_variant20=0x7f06020f;

  public static final int material_dynamic_neutral_variant30=0x7f060210;

  public static final int material_dynamic_neutral_variant40=0x7f060211;

  public static final int material_dynamic_neutral_variant50=0x7f060212;

  public static final int material_dynamic_neutral_variant60=0x7f060213;

  public static final int material_dynamic_neutral_variant70=0x7f060214;

  public static final int material_dynamic_neutral_variant80=0x7f060215;

  public static final int material_dynamic_neutral_variant90=0x7f060216;

  public static final int material_dynamic_neutral_variant95=0x7f060217;

  public static final int material_dynamic_neutral_variant99=0x7f060218;

  public static final int material_dynamic_primary0=0x7f060219;

  public static final int material_dynamic_primary10=0x7f06021a;

  public static final int material_dynamic_primary100=0x7f06021b;

  public static final int material_dynamic_primary20=0x7f06021c;

  public static final int material_dynamic_primary30=0x7f06021d;

  public static final int material_dynamic_primary40=0x7f06021e;

  public static final int material_dynamic_primary50=0x7f06021f;

  public static final int material_dynamic_primary60=0x7f060220;

  public static final int material_dynamic_primary70=0x7f060221;

  public static final int material_dynamic_primary80=0x7f060222;

  public static final int material_dynamic_primary90=0x7f060223;

  public static final int material_dynamic_primary95=0x7f060224;

  public static final int material_dynamic_primary99=0x7f060225;

  public static final int material_dynamic_secondary0=0x7f060226;

  public static final int material_dynamic_secondary10=0x7f060227;

  public static final int material_dynamic_secondary100=0x7f060228;

  public static final int material_dynamic_secondary20=0x7f060229;

  public static final int material_dynamic_secondary30=0x7f06022a;

  public static final int material_dynamic_secondary40=0x7f06022b;

  public static final int material_dynamic_secondary50=0x7f06022c;

  public static final int material_dynamic_secondary60=0x7f06022d;

  public static final int material_dynamic_secondary70=0x7f06022e;

  public static final int material_dynamic_secondary80=0x7f06022f;

  public static final int material_dynamic_secondary90=0x7f060230;

  public static final int material_dynamic_secondary95=0x7f060231;

  public static final int material_dynamic_secondary99=0x7f060232;

  public static final int material_dynamic_tertiary0=0x7f060233;

  public static final int material_dynamic_tertiary10=0x7f060234;

  public static final int material_dynamic_tertiary100=0x7f060235;

  public static final int material_dynamic_tertiary20=0x7f060236;

  public static final int material_dynamic_tertiary30=0x7f060237;

  public static final int material_dynamic_tertiary40=0x7f060238;

  public static final int material_dynamic_tertiary50=0x7f060239;

  public static final int material_dynamic_tertiary60=0x7f06023a;

  public static final int material_dynamic_tertiary70=0x7f06023b;

  public static final int material_dynamic_tertiary80=0x7f06023c;

  public static final int material_dynamic_tertiary90=0x7f06023d;

  public static final int material_dynamic_tertiary95=0x7f06023e;

  public static final int material_dynamic_tertiary99=0x7f06023f;

  /**
   * Text order also breaks numeric order here: material_grey_50 (0x7f060242) comes after
   * material_grey_300 (0x7f060241), because "5" sorts after "3".
   */
  public static final int material_grey_100=0x7f060240;

  public static final int material_grey_300=0x7f060241;

  public static final int material_grey_50=0x7f060242;

  public static final int material_grey_600=0x7f060243;

  public static final int material_grey_800=0x7f060244;

  public static final int material_grey_850=0x7f060245;

  public static final int material_grey_900=0x7f060246;

  public static final int material_harmonized_color_error=0x7f060247;

  public static final int material_harmonized_color_error_container=0x7f060248;

  public static final int material_harmonized_color_on_error=0x7f060249;

  public static final int material_harmonized_color_on_error_container=0x7f06024a;

  public static final int material_on_background_disabled=0x7f06024b;

  public static final int material_on_background_emphasis_high_type=0x7f06024c;

  public static final int material_on_background_emphasis_medium=0x7f06024d;

  public static final int material_on_primary_disabled=0x7f06024e;

  public static final int material_on_primary_emphasis_high_type=0x7f06024f;

  public static final int material_on_primary_emphasis_medium=0x7f060250;

  public static final int material_on_surface_disabled=0x7f060251;

  public static final int material_on_surface_emphasis_high_type=0x7f060252;

  public static final int material_on_surface_emphasis_medium=0x7f060253;

  public static final int material_on_surface_stroke=0x7f060254;

  public static final int material_slider_active_tick_marks_color=0x7f060255;

  public static final int material_slider_active_track_color=0x7f060256;

  public static final int material_slider_halo_color=0x7f060257;

  public static final int material_slider_inactive_tick_marks_color=0x7f060258;

  public static final int material_slider_inactive_track_color=0x7f060259;

  public static final int material_slider_thumb_color=0x7f06025a;

  public static final int material_timepicker_button_background=0x7f06025b;

  public static final int material_timepicker_button_stroke=0x7f06025c;

  public static final int material_timepicker_clock_text_color=0x7f06025d;

  public static final int material_timepicker_clockface=0x7f06025e;

  public static final int material_timepicker_modebutton_tint=0x7f06025f;

  public static final int menu_text_easy_photos=0x7f060260;

  public static final int moment_like_background=0x7f060261;

  public static final int movie_filter_selected_text_color=0x7f060262;

  public static final int movie_info_function_text_color=0x7f060263;

  public static final int movie_introduction_text_color=0x7f060264;

  public static final int movie_layout_episode_text_color=0x7f060265;

  public static final int movie_new_background_color=0x7f060266;

  public static final int movie_player_setting_select_text_color=0x7f060267;

  public static final int movie_player_setting_title_color=0x7f060268;

  public static final int movie_selection_background_selected_color=0x7f060269;

  public static final int movie_selection_background_unselect_color=0x7f06026a;

  public static final int movie_text_color_level_1=0x7f06026b;

  public static final int movie_text_color_level_3=0x7f06026c;

  public static final int movie_text_color_level_tips=0x7f06026d;

  public static final int movie_video_secondary_progress=0x7f06026e;

  public static final int mtrl_btn_bg_color_selector=0x7f06026f;

  public static final int mtrl_btn_ripple_color=0x7f060270;

  public static final int mtrl_btn_stroke_color_selector=0x7f060271;

  public static final int mtrl_btn_text_btn_bg_color_selector=0x7f060272;

  public static final int mtrl_btn_text_btn_ripple_color=0x7f060273;

  public static final int mtrl_btn_text_color_disabled=0x7f060274;

  public static final int mtrl_btn_text_color_selector=0x7f060275;

  public static final int mtrl_btn_transparent_bg_color=0x7f060276;

  public static final int mtrl_calendar_item_stroke_color=0x7f060277;

  public static final int mtrl_calendar_selected_range=0x7f060278;

  public static final int mtrl_card_view_foreground=0x7f060279;

  public static final int mtrl_card_view_ripple=0x7f06027a;

  public static final int mtrl_chip_background_color=0x7f06027b;

  public static final int mtrl_chip_close_icon_tint=0x7f06027c;

  public static final int mtrl_chip_surface_color=0x7f06027d;

  public static final int mtrl_chip_text_color=0x7f06027e;

  public static final int mtrl_choice_chip_background_color=0x7f06027f;

  public static final int mtrl_choice_chip_ripple_color=0x7f060280;

  public static final int mtrl_choice_chip_text_color=0x7f060281;

  public static final int mtrl_error=0x7f060282;

  public static final int mtrl_fab_bg_color_selector=0x7f060283;

  public static final int mtrl_fab_icon_text_color_selector=0x7f060284;

  public static final int mtrl_fab_ripple_color=0x7f060285;

  public static final int mtrl_filled_background_color=0x7f060286;

  public static final int mtrl_filled_icon_tint=0x7f060287;

  public static final int mtrl_filled_stroke_color=0x7f060288;

  public static final int mtrl_indicator_text_color=0x7f060289;

  public static final int mtrl_navigation_bar_colored_item_tint=0x7f06028a;

  public static final int mtrl_navigation_bar_colored_ripple_color=0x7f06028b;

  public static final int mtrl_navigation_bar_item_tint=0x7f06028c;

  public static final int mtrl_navigation_bar_ripple_color=0x7f06028d;

  public static final int mtrl_navigation_item_background_color=0x7f06028e;

  public static final int mtrl_navigation_item_icon_tint=0x7f06028f;

  public static final int mtrl_navigation_item_text_color=0x7f060290;

  public static final int mtrl_on_primary_text_btn_text_color_selector=0x7f060291;

  public static final int mtrl_on_surface_ripple_color=0x7f060292;

  public static final int mtrl_outlined_icon_tint=0x7f060293;

  public static final int mtrl_outlined_stroke_color=0x7f060294;

  public static final int mtrl_popupmenu_overlay_color=0x7f060295;

  public static final int mtrl_scrim_color=0x7f060296;

  public static final int mtrl_tabs_colored_ripple_color=0x7f060297;

  public static final int mtrl_tabs_icon_color_selector=0x7f060298;

  public static final int mtrl_tabs_icon_color_selector_colored=0x7f060299;

  public static final int mtrl_tabs_legacy_text_color_selector=0x7f06029a;

  public static final int mtrl_tabs_ripple_color=0x7f06029b;

  public static final int mtrl_text_btn_text_color_selector=0x7f06029c;

  public static final int mtrl_textinput_default_box_stroke_color=0x7f06029d;

  public static final int mtrl_textinput_disabled_color=0x7f06029e;

  public static final int mtrl_textinput_filled_box_default_background_color=0x7f06029f;

  public static final int mtrl_textinput_focused_box_stroke_color=0x7f0602a0;

  public static final int mtrl_textinput_hovered_box_stroke_color=0x7f0602a1;

  public static final int new_action_bar_title=0x7f0602a2;

  public static final int new_background=0x7f0602a3;

  public static final int new_big_text_color=0x7f0602a4;

  public static final int new_black=0x7f0602a5;

  public static final int new_disable=0x7f0602a6;

  public static final int new_enable=0x7f0602a7;

  public static final int new_gary=0x7f0602a8;

  public static final int new_item_right_background=0x7f0602a9;

  public static final int new_red=0x7f0602aa;

  public static final int new_small_text_color=0x7f0602ab;

  public static final int notification_action_color_filter=0x7f0602ac;

  public static final int notification_icon_bg_color=0x7f0602ad;

  public static final int notification_material_background_media_default_color=0x7f0602ae;

  public static final int open_qq_color=0x7f0602af;

  public static final int open_weichat_color=0x7f0602b0;

  public static final int ornament_color=0x7f0602b1;

  public static final int ornament_color_2=0x7f0602b2;

  public static final int ornament_color_80=0x7f0602b3;

  public static final int player_error_background_color=0x7f0602b4;

  public static final int player_error_text_color=0x7f0602b5;

  public static final int player_feedback_buttom_background=0x7f0602b6;

  public static final int primary_dark_material_dark=0x7f0602b7;

  public static final int primary_dark_material_light=0x7f0602b8;

  public static final int primary_material_dark=0x7f0602b9;

  public static final int primary_material_light=0x7f0602ba;

  public static final int primary_text_default_material_dark=0x7f0602bb;

  public static final int primary_text_default_material_light=0x7f0602bc;

  public static final int primary_text_disabled_material_dark=0x7f0602bd;

  public static final int primary_text_disabled_material_light=0x7f0602be;

  public static final int purple_200=0x7f0602bf;

  public static final int purple_500=0x7f0602c0;

  public static final int purple_700=0x7f0602c1;

  public static final int radiobutton_themeable_attribute_color=0x7f0602c2;

  public static final int recommend_event_date_background=0x7f0602c3;

  public static final int rectangle_round_gray_disable=0x7f0602c4;

  public static final int rectangle_round_gray_enable=0x7f0602c5;

  public static final int rectangle_round_new_success_disable=0x7f0602c6;

  public static final int rectangle_round_new_success_enable=0x7f0602c7;

  public static final int rectangle_round_new_success_ripple=0x7f0602c8;

  public static final int red=0x7f0602c9;

  public static final int ripple_material_dark=0x7f0602ca;

  public static final int ripple_material_light=0x7f0602cb;

  public static final int search_collection_text_color=0x7f0602cc;

  public static final int second_color=0x7f0602cd;

  public static final int secondary_text_default_material_dark=0x7f0602ce;

  public static final int secondary_text_default_material_light=0x7f0602cf;

  public static final int secondary_text_disabled_material_dark=0x7f0602d0;

  public static final int secondary_text_disabled_material_light=0x7f0602d1;

  public static final int select_color=0x7f0602d2;

  public static final int splash_loading_text=0x7f0602d3;

  public static final int star_background_color=0x7f0602d4;

  public static final int style_color=0x7f0602d5;

  public static final int support_recycler_color_loading_color1=0x7f0602d6;

  public static final int support_recycler_color_loading_color2=0x7f0602d7;

  public static final int support_recycler_color_loading_color3=0x7f0602d8;

  public static final int support_recycler_color_text_gray=0x7f0602d9;

  public static final int switch_thumb_disabled_material_dark=0x7f0602da;

  public static final int switch_thumb_disabled_material_light=0x7f0602db;

  public static final int switch_thumb_material_dark=0x7f0602dc;

  public static final int switch_thumb_material_light=0x7f0602dd;

  public static final int switch_thumb_normal_material_dark=0x7f0602de;

  public static final int switch_thumb_normal_material_light=0x7f0602df;

  public static final int teal_200=0x7f0602e0;

  public static final int teal_700=0x7f0602e1;

  public static final int test_color=0x7f0602e2;

  public static final int test_mtrl_calendar_day=0x7f0602e3;

  public static final int test_mtrl_calendar_day_selected=0x7f0602e4;

  /**
   * A shorter name sorts before the longer names it begins. text_content_level_1 is 0x7f0602e5,
   * then _1_1 is 0x7f0602e6 and _1_2 is 0x7f0602e7, and only then text_content_level_2 at
   * 0x7f0602e8.
   */
  public static final int text_content_level_1=0x7f0602e5;

  public static final int text_content_level_1_1=0x7f0602e6;

  public static final int text_content_level_1_2=0x7f0602e7;

  public static final int text_content_level_2=0x7f0602e8;

  public static final int text_content_level_2_1=0x7f0602e9;

  public static final int text_content_level_3=0x7f0602ea;

  public static final int text_content_level_4=0x7f0602eb;

  public static final int text_gray=0x7f0602ec;

  public static final int text_level_1=0x7f0602ed;

  public static final int text_level_2=0x7f0602ee;

  public static final int text_level_3=0x7f0602ef;

  public static final int text_sticker_black_easy_photos=0x7f0602f0;

  public static final int text_sticker_blue_easy_photos=0x7f0602f1;

  public static final int text_sticker_cyan_easy_photos=0x7f0602f2;

  public static final int text_sticker_editor_fragment_bar_easy_photos=0x7f0602f3;

  public static final int text_sticker_editor_fragment_bg_easy_photos=0x7f0602f4;

  public static final int text_sticker_gray_easy_photos=0x7f0602f5;

  public static final int text_sticker_green_easy_photos=0x7f0602f6;

  public static final int text_sticker_orange_easy_photos=0x7f0602f7;

  public static final int text_sticker_purple_easy_photos=0x7f0602f8;

  public static final int text_sticker_red_easy_photos=0x7f0602f9;

  public static final int text_sticker_white_easy_photos=0x7f0602fa;

  public static final int text_sticker_yellow_easy_photos=0x7f0602fb;

  public static final int text_title=0x7f0602fc;

  public static final int text_title_operation=0x7f0602fd;

  public static final int tips=0x7f0602fe;

  public static final int tooltip_background_dark=0x7f0602ff;

  public static final int tooltip_background_light=0x7f060300;

  /**
   * The transparent fields run 0x7f060301 through 0x7f060305. The digit suffixes _50 and _80 come
   * before _background_99 and _easy_photos because digits sort before letters.
   */
  public static final int transparent=0x7f060301;

  public static final int transparent_50=0x7f060302;

  public static final int transparent_80=0x7f060303;

  public static final int transparent_background_99=0x7f060304;

  public static final int transparent_easy_photos=0x7f060305;

  public static final int vip_progress_color=0x7f060306;

  public static final int vip_progress_color_40=0x7f060307;

  /**
   * white is 0x7f060308, and whiteGray (0x7f060309) precedes white_20 (0x7f06030a). The capital G
   * sorts before the underscore, the same rule that placed Grey_300 first.
   */
  public static final int white=0x7f060308;

  public static final int whiteGray=0x7f060309;

  public static final int white_20=0x7f06030a;

  public static final int white_60=0x7f06030b;

  /**
   * white_easy_photos holds the highest value, 0x7f06030c (2131100428 in decimal). Every value
   * from 0x7f060000 up to this one is already taken, so a field added with its own literal has to
   * stay outside that range to keep all values distinct.
   */
  public static final int white_easy_photos=0x7f06030c;

  /**
   * The private constructor stops other classes from creating instances. The class declares no
   * instance members, so an instance would carry nothing; together with final, this leaves the
   * static fields as the class's only use.
   */
  private R$color() {}
}
