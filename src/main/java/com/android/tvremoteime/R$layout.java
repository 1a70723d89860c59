/*
 * Declares 504 public static final int constants, one per name, so other code can refer to a fixed
 * number by name instead of writing the number itself. Every value shares the upper half 0x7f0d.
 * The lower halves run from 0x0000 to 0x01f7, rising with the names, which are listed in
 * character-code order. The holder is final, and its only constructor is private, so it cannot be
 * extended and exposes nothing but its constants. Each field is a constant expression, so Java
 * copies its value into any class that reads it, and readers built against older values keep them
 * until they are rebuilt.
 */
package com.android.tvremoteime;

/**
 * Holds only static fields, so the class works purely as a namespace and code reads a value as
 * R$layout.name. The dollar sign is an ordinary identifier character in Java and has no effect on
 * lookup. Because every field is a compile-time constant, each one may also serve as a case label
 * in a switch statement, and two equal values used as labels in the same switch would be rejected.
 */
public final class R$layout {
    /**
     * Names that begin with an underscore come first because '_' (code 0x5F) sorts ahead of every
     * lowercase letter. These seventeen entries hold 0x7f0d0000 through 0x7f0d0010: 0x10 is 16,
     * and counting from slot zero gives 17. Printed as a decimal int, the first value is
     * 2131558400 (0x7f0d times 65536). The top bit is clear, so it and every later value in the
     * class are positive, and none equals zero.
     */
    public static final int _xpopup_adapter_text = 0x7f0d0000;
    public static final int _xpopup_adapter_text_match = 0x7f0d0001;
    public static final int _xpopup_attach_impl_list = 0x7f0d0002;
    public static final int _xpopup_attach_popup_view = 0x7f0d0003;
    public static final int _xpopup_bottom_impl_list = 0x7f0d0004;
    public static final int _xpopup_bottom_popup_view = 0x7f0d0005;
    public static final int _xpopup_bubble_attach_popup_view = 0x7f0d0006;
    public static final int _xpopup_center_impl_confirm = 0x7f0d0007;
    public static final int _xpopup_center_impl_list = 0x7f0d0008;
    public static final int _xpopup_center_impl_loading = 0x7f0d0009;
    public static final int _xpopup_center_popup_view = 0x7f0d000a;
    public static final int _xpopup_divider = 0x7f0d000b;
    public static final int _xpopup_drawer_popup_view = 0x7f0d000c;
    public static final int _xpopup_fullscreen_popup_view = 0x7f0d000d;
    public static final int _xpopup_image_viewer_popup_view = 0x7f0d000e;
    public static final int _xpopup_partshadow_popup_view = 0x7f0d000f;
    public static final int _xpopup_position_popup_view = 0x7f0d0010;
    /**
     * The abc_ names occupy 0x7f0d0011 through 0x7f0d002c. 0x2c is 44 and 0x11 is 17, so 44 − 17 +
     * 1 gives 28 values, which matches the 28 abc_ names listed before the activity_ run begins.
     */
    public static final int abc_action_bar_title_item = 0x7f0d0011;
    public static final int abc_action_bar_up_container = 0x7f0d0012;
    public static final int abc_action_menu_item_layout = 0x7f0d0013;
    public static final int abc_action_menu_layout = 0x7f0d0014;
    public static final int abc_action_mode_bar = 0x7f0d0015;
    public static final int abc_action_mode_close_item_material = 0x7f0d0016;
    public static final int abc_activity_chooser_view = 0x7f0d0017;
    public static final int abc_activity_chooser_view_list_item = 0x7f0d0018;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0d0019;
    public static final int abc_alert_dialog_material = 0x7f0d001a;
    public static final int abc_alert_dialog_title_material = 0x7f0d001b;
    public static final int abc_cascading_menu_item_layout = 0x7f0d001c;
    public static final int abc_dialog_title_material = 0x7f0d001d;
    public static final int abc_expanded_menu_layout = 0x7f0d001e;
    public static final int abc_list_menu_item_checkbox = 0x7f0d001f;
    public static final int abc_list_menu_item_icon = 0x7f0d0020;
    public static final int abc_list_menu_item_layout = 0x7f0d0021;
    public static final int abc_list_menu_item_radio = 0x7f0d0022;
    public static final int abc_popup_menu_header_item_layout = 0x7f0d0023;
    public static final int abc_popup_menu_item_layout = 0x7f0d0024;
    public static final int abc_screen_content_include = 0x7f0d0025;
    public static final int abc_screen_simple = 0x7f0d0026;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0d0027;
    public static final int abc_screen_toolbar = 0x7f0d0028;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0d0029;
    public static final int abc_search_view = 0x7f0d002a;
    public static final int abc_select_dialog_material = 0x7f0d002b;
    public static final int abc_tooltip = 0x7f0d002c;
    /**
     * The activity_ run is the largest prefix group. It spans 0x7f0d002d (45) through 0x7f0d0072
     * (114), which is 114 − 45 + 1 = 70 entries. A lookup by name stays valid however the block
     * grows, while code that stored a number taken from here would not follow a renumbering.
     */
    public static final int activity_abouts = 0x7f0d002d;
    public static final int activity_accout_management = 0x7f0d002e;
    /**
     * The three activity_base_layout_loading_all names sort by length and then by next character.
     * The bare form takes 0x30, the _empty form 0x31 and the _loading form 0x32, since a shorter
     * name that is a prefix of another comes first and 'e' precedes 'l'.
     */
    public static final int activity_base_layout_empty = 0x7f0d002f;
    public static final int activity_base_layout_loading_all = 0x7f0d0030;
    public static final int activity_base_layout_loading_all_empty = 0x7f0d0031;
    public static final int activity_base_layout_loading_all_loading = 0x7f0d0032;
    public static final int activity_basic_info_edit = 0x7f0d0033;
    public static final int activity_cache_manager = 0x7f0d0034;
    public static final int activity_cache_manager_cached = 0x7f0d0035;
    public static final int activity_cache_manager_caching = 0x7f0d0036;
    public static final int activity_channel_play_detail = 0x7f0d0037;
    public static final int activity_channel_search = 0x7f0d0038;
    /**
     * activity_channel_search_2 follows activity_channel_search directly, at 0x39 after 0x38,
     * because a name that is a prefix of a longer one sorts ahead of it.
     */
    public static final int activity_channel_search_2 = 0x7f0d0039;
    public static final int activity_collection = 0x7f0d003a;
    public static final int activity_custom_live_source = 0x7f0d003b;
    public static final int activity_custom_on_demand_source = 0x7f0d003c;
    public static final int activity_development_mode = 0x7f0d003d;
    public static final int activity_easy_photos = 0x7f0d003e;
    public static final int activity_edit_config = 0x7f0d003f;
    public static final int activity_feedback = 0x7f0d0040;
    public static final int activity_feedback_category = 0x7f0d0041;
    public static final int activity_feedback_input = 0x7f0d0042;
    public static final int activity_feedback_list = 0x7f0d0043;
    public static final int activity_feedback_type = 0x7f0d0044;
    public static final int activity_input_test = 0x7f0d0045;
    public static final int activity_invite_center = 0x7f0d0046;
    public static final int activity_invite_code_share = 0x7f0d0047;
    public static final int activity_invite_list = 0x7f0d0048;
    public static final int activity_login2_bind_phone = 0x7f0d0049;
    public static final int activity_main = 0x7f0d004a;
    public static final int activity_main2 = 0x7f0d004b;
    public static final int activity_movie_filter = 0x7f0d004c;
    public static final int activity_movie_play_detail = 0x7f0d004d;
    public static final int activity_movie_screen = 0x7f0d004e;
    public static final int activity_movie_source_search = 0x7f0d004f;
    public static final int activity_my_collection = 0x7f0d0050;
    public static final int activity_my_collection_search_all = 0x7f0d0051;
    public static final int activity_my_collection_search_channel = 0x7f0d0052;
    public static final int activity_my_collection_search_movie = 0x7f0d0053;
    public static final int activity_parsing_address = 0x7f0d0054;
    public static final int activity_play_history = 0x7f0d0055;
    public static final int activity_play_history2 = 0x7f0d0056;
    public static final int activity_play_history2_fragmemt = 0x7f0d0057;
    public static final int activity_play_live_source = 0x7f0d0058;
    /**
     * activity_playback_record (0x59) lands after activity_play_live_source (0x58) because, at the
     * first differing position, '_' (0x5F) is lower than 'b' (0x62). Names that look alike to a
     * reader can therefore sit apart or together depending on punctuation.
     */
    public static final int activity_playback_record = 0x7f0d0059;
    public static final int activity_player_setting = 0x7f0d005a;
    public static final int activity_player_setting_list = 0x7f0d005b;
    public static final int activity_preview_easy_photos = 0x7f0d005c;
    public static final int activity_projection_tvactivity = 0x7f0d005d;
    public static final int activity_projection_tvcontrol = 0x7f0d005e;
    public static final int activity_promotion_method_list = 0x7f0d005f;
    public static final int activity_puzzle_easy_photos = 0x7f0d0060;
    public static final int activity_puzzle_selector_easy_photos = 0x7f0d0061;
    public static final int activity_recommend_more = 0x7f0d0062;
    public static final int activity_search_conlection = 0x7f0d0063;
    public static final int activity_select_area_code = 0x7f0d0064;
    public static final int activity_setting = 0x7f0d0065;
    public static final int activity_splash = 0x7f0d0066;
    public static final int activity_sport_2_play_detail = 0x7f0d0067;
    public static final int activity_sport_play_detail = 0x7f0d0068;
    public static final int activity_test = 0x7f0d0069;
    /**
     * activity_test3 (0x6a) sorts ahead of activity_test_full_screen (0x6b) because '3' (0x33) is
     * below '_' (0x5F). Digits and underscores both sort before lowercase letters.
     */
    public static final int activity_test3 = 0x7f0d006a;
    public static final int activity_test_full_screen = 0x7f0d006b;
    public static final int activity_tvmain = 0x7f0d006c;
    public static final int activity_update_password = 0x7f0d006d;
    public static final int activity_user_checked = 0x7f0d006e;
    public static final int activity_user_info_name = 0x7f0d006f;
    public static final int activity_video_play = 0x7f0d0070;
    public static final int activity_web_view = 0x7f0d0071;
    public static final int activity_xl_play_video2 = 0x7f0d0072;
    /**
     * Six names with distinct prefixes, from adapter_my_function_item to banner_image_title, take
     * single slots 0x73 through 0x78. Each value depends only on where its name falls in the
     * ordering.
     */
    public static final int adapter_my_function_item = 0x7f0d0073;
    public static final int agentweb_error_page = 0x7f0d0074;
    public static final int air_play_list_adapter_item = 0x7f0d0075;
    public static final int all_channel_leve1_menu_item = 0x7f0d0076;
    public static final int anthology_item = 0x7f0d0077;
    public static final int banner_image_title = 0x7f0d0078;
    /**
     * The five base_ names take 0x79 through 0x7d. The following bottom_, brvah and button_dialog_
     * names continue without a gap, ending at 0x83.
     */
    public static final int base_movie_item_layout_episode_all = 0x7f0d0079;
    public static final int base_movie_item_layout_update_tag_all = 0x7f0d007a;
    public static final int base_view_cache_multiple_select = 0x7f0d007b;
    public static final int base_view_title = 0x7f0d007c;
    public static final int base_view_title_back = 0x7f0d007d;
    public static final int bottom_anthology_item = 0x7f0d007e;
    public static final int bottom_channel_program_guides_item = 0x7f0d007f;
    public static final int brvah_quick_view_load_more = 0x7f0d0080;
    public static final int button_dialog_base = 0x7f0d0081;
    public static final int button_dialog_base_item = 0x7f0d0082;
    public static final int button_dialog_normal = 0x7f0d0083;
    public static final int cast_list_item = 0x7f0d0084;
    /**
     * The channel_ names run from 0x7f0d0085 (133) to 0x7f0d0098 (152), giving 152 − 133 + 1 = 20
     * entries, with cast_list_item at 0x84 just before them.
     */
    public static final int channel_anthology_bottom_sheet = 0x7f0d0085;
    public static final int channel_collection_list_item = 0x7f0d0086;
    /**
     * Eight channel_detail_introduction_adapter_ names take 0x87 through 0x8e. Blocks with the
     * same eight suffixes, in the same order, appear under movie_detail_introduction_adapter_ and
     * sport_detail_introduction_adapter_. So selection_item, the fifth suffix, sits at 0x87 + 4 =
     * 0x8b here, 0x14f + 4 = 0x153 and 0x1c2 + 4 = 0x1c6. Nothing in the class links the blocks,
     * so read each value by name rather than deriving one from another.
     */
    public static final int channel_detail_introduction_adapter_collection_title_item = 0x7f0d0087;
    public static final int channel_detail_introduction_adapter_movie_function_item = 0x7f0d0088;
    public static final int channel_detail_introduction_adapter_movie_item = 0x7f0d0089;
    public static final int channel_detail_introduction_adapter_movie_title_item = 0x7f0d008a;
    public static final int channel_detail_introduction_adapter_selection_item = 0x7f0d008b;
    public static final int channel_detail_introduction_adapter_selection_title_item = 0x7f0d008c;
    public static final int channel_detail_introduction_adapter_selection_type_item = 0x7f0d008d;
    public static final int channel_detail_introduction_adapter_selection_type_title_item = 0x7f0d008e;
    public static final int channel_dl_program_guides_item = 0x7f0d008f;
    public static final int channel_hot_search_list_item = 0x7f0d0090;
    public static final int channel_list_item = 0x7f0d0091;
    public static final int channel_operation_episode_adapter_item = 0x7f0d0092;
    public static final int channel_player_episode_view = 0x7f0d0093;
    public static final int channel_popup_selection_adapter_item = 0x7f0d0094;
    public static final int channel_search_by_key_result_item = 0x7f0d0095;
    /**
     * channel_select_selection_bottom_sheet (0x96) sorts ahead of channel_selection_adapter_item
     * (0x97) because, after the shared "channel_select", '_' is lower than 'i'.
     */
    public static final int channel_select_selection_bottom_sheet = 0x7f0d0096;
    public static final int channel_selection_adapter_item = 0x7f0d0097;
    public static final int channel_selection_type_adapter_item = 0x7f0d0098;
    /**
     * collection_movies_list_item and collection_not_data take 0x99 and 0x9a.
     * copy_share_dialog_view and custom_dialog follow at 0x9b and 0x9c.
     */
    public static final int collection_movies_list_item = 0x7f0d0099;
    public static final int collection_not_data = 0x7f0d009a;
    public static final int copy_share_dialog_view = 0x7f0d009b;
    public static final int custom_dialog = 0x7f0d009c;
    /**
     * The design_ names span 0x9d (157) through 0xab (171), which is 171 − 157 + 1 = 15 entries.
     */
    public static final int design_bottom_navigation_item = 0x7f0d009d;
    public static final int design_bottom_sheet_dialog = 0x7f0d009e;
    public static final int design_layout_snackbar = 0x7f0d009f;
    public static final int design_layout_snackbar_include = 0x7f0d00a0;
    public static final int design_layout_tab_icon = 0x7f0d00a1;
    public static final int design_layout_tab_text = 0x7f0d00a2;
    public static final int design_menu_item_action_area = 0x7f0d00a3;
    public static final int design_navigation_item = 0x7f0d00a4;
    public static final int design_navigation_item_header = 0x7f0d00a5;
    public static final int design_navigation_item_separator = 0x7f0d00a6;
    public static final int design_navigation_item_subheader = 0x7f0d00a7;
    public static final int design_navigation_menu = 0x7f0d00a8;
    public static final int design_navigation_menu_item = 0x7f0d00a9;
    public static final int design_text_input_end_icon = 0x7f0d00aa;
    public static final int design_text_input_start_icon = 0x7f0d00ab;
    /**
     * The dialog_ names span 0xac (172) through 0xb7 (183), twelve entries, ordered among
     * themselves by the word after the prefix.
     */
    public static final int dialog_collection_delete = 0x7f0d00ac;
    public static final int dialog_interstitial_ad = 0x7f0d00ad;
    public static final int dialog_ios_style = 0x7f0d00ae;
    public static final int dialog_loading_easy_photos = 0x7f0d00af;
    public static final int dialog_movie_watch_limit = 0x7f0d00b0;
    public static final int dialog_play_list = 0x7f0d00b1;
    public static final int dialog_program_guides = 0x7f0d00b2;
    public static final int dialog_public_notice = 0x7f0d00b3;
    public static final int dialog_speed_list = 0x7f0d00b4;
    public static final int dialog_verification = 0x7f0d00b5;
    public static final int dialog_version_update = 0x7f0d00b6;
    public static final int dialog_world_cup_return = 0x7f0d00b7;
    /**
     * dl_anthology2_item (0xb8) precedes dl_anthology_item (0xb9) because '2' (0x32) sorts below
     * '_' (0x5F), even though the shorter-looking name comes second.
     */
    public static final int dl_anthology2_item = 0x7f0d00b8;
    public static final int dl_anthology_item = 0x7f0d00b9;
    public static final int double_speed_item = 0x7f0d00ba;
    /**
     * The four empty_ names take 0xbb through 0xbe. They sit after double_speed_item (0xba)
     * because 'o' precedes 'm' only in the other direction: "do" sorts before "em".
     */
    public static final int empty_control_video = 0x7f0d00bb;
    public static final int empty_data_adapter_item = 0x7f0d00bc;
    public static final int empty_no_data = 0x7f0d00bd;
    public static final int empty_view = 0x7f0d00be;
    /**
     * The exo_ names span 0xbf (191) through 0xc9 (201), eleven entries. The three feedback_ names
     * follow at 0xca to 0xcc.
     */
    public static final int exo_list_divider = 0x7f0d00bf;
    public static final int exo_player_control_view = 0x7f0d00c0;
    public static final int exo_player_view = 0x7f0d00c1;
    public static final int exo_styled_player_control_ffwd_button = 0x7f0d00c2;
    public static final int exo_styled_player_control_rewind_button = 0x7f0d00c3;
    public static final int exo_styled_player_control_view = 0x7f0d00c4;
    public static final int exo_styled_player_view = 0x7f0d00c5;
    public static final int exo_styled_settings_list = 0x7f0d00c6;
    public static final int exo_styled_settings_list_item = 0x7f0d00c7;
    public static final int exo_styled_sub_settings_list_item = 0x7f0d00c8;
    public static final int exo_track_selection_dialog = 0x7f0d00c9;
    public static final int feedback_category_list_adapter_item = 0x7f0d00ca;
    public static final int feedback_result_list_adapter_item = 0x7f0d00cb;
    public static final int feedback_type_list_adapter_item = 0x7f0d00cc;
    /**
     * The fragment_ run is the second-largest group. It spans 0xcd (205) through 0xf2 (242), which
     * is 242 − 205 + 1 = 38 entries.
     */
    public static final int fragment_bottom_channel_anthology = 0x7f0d00cd;
    public static final int fragment_channel = 0x7f0d00ce;
    public static final int fragment_channel_collection = 0x7f0d00cf;
    public static final int fragment_channel_detail_introduction = 0x7f0d00d0;
    public static final int fragment_channel_detail_view_page = 0x7f0d00d1;
    public static final int fragment_channel_dl_anthology = 0x7f0d00d2;
    public static final int fragment_channel_record = 0x7f0d00d3;
    public static final int fragment_channel_search_result = 0x7f0d00d4;
    public static final int fragment_hot_search = 0x7f0d00d5;
    public static final int fragment_hot_search_2 = 0x7f0d00d6;
    public static final int fragment_main_movie = 0x7f0d00d7;
    public static final int fragment_main_movie_recommend = 0x7f0d00d8;
    public static final int fragment_main_share = 0x7f0d00d9;
    public static final int fragment_main_sport = 0x7f0d00da;
    public static final int fragment_main_sport_world_cup = 0x7f0d00db;
    public static final int fragment_main_sport_world_cup_test = 0x7f0d00dc;
    public static final int fragment_movie_detail_introduction = 0x7f0d00dd;
    public static final int fragment_movie_detail_view_page = 0x7f0d00de;
    public static final int fragment_movie_search_result = 0x7f0d00df;
    public static final int fragment_movies = 0x7f0d00e0;
    public static final int fragment_movies_collection = 0x7f0d00e1;
    public static final int fragment_movies_record = 0x7f0d00e2;
    /**
     * fragment_my (0xe3) sits immediately before the six fragment_my_collection_ names (0xe4 to
     * 0xe9) because a name that is a prefix of longer ones sorts first.
     */
    public static final int fragment_my = 0x7f0d00e3;
    public static final int fragment_my_collection_all = 0x7f0d00e4;
    public static final int fragment_my_collection_channel = 0x7f0d00e5;
    public static final int fragment_my_collection_channel_search = 0x7f0d00e6;
    public static final int fragment_my_collection_movie = 0x7f0d00e7;
    public static final int fragment_my_collection_movie_search = 0x7f0d00e8;
    public static final int fragment_my_collection_search_all = 0x7f0d00e9;
    public static final int fragment_play_channel_introduction = 0x7f0d00ea;
    public static final int fragment_play_history = 0x7f0d00eb;
    public static final int fragment_play_history_movie = 0x7f0d00ec;
    public static final int fragment_play_movie_introduction = 0x7f0d00ed;
    public static final int fragment_preview_easy_photos = 0x7f0d00ee;
    public static final int fragment_sport_detail_introduction = 0x7f0d00ef;
    public static final int fragment_sport_detail_schedule = 0x7f0d00f0;
    public static final int fragment_sport_detail_view_page = 0x7f0d00f1;
    public static final int fragment_text_sticker_easy_photos = 0x7f0d00f2;
    public static final int grid_sheet_view = 0x7f0d00f3;
    /**
     * The gsy_ names span 0xf4 (244) through 0xfe (254), eleven entries, following grid_sheet_view
     * at 0xf3.
     */
    public static final int gsy_movie_video_land = 0x7f0d00f4;
    public static final int gsy_movie_video_normal = 0x7f0d00f5;
    public static final int gsy_play_loading_view = 0x7f0d00f6;
    public static final int gsy_play_long_press_speed_view = 0x7f0d00f7;
    public static final int gsy_play_top_system_status_view = 0x7f0d00f8;
    public static final int gsy_sport_line_video_land = 0x7f0d00f9;
    public static final int gsy_sport_line_video_normal = 0x7f0d00fa;
    public static final int gsy_sport_video_land = 0x7f0d00fb;
    public static final int gsy_sport_video_normal = 0x7f0d00fc;
    public static final int gsy_tv_line_video_land = 0x7f0d00fd;
    public static final int gsy_tv_line_video_normal = 0x7f0d00fe;
    public static final int header_layout_movie_push = 0x7f0d00ff;
    /**
     * From home_movie_recommend_ad_in_list_adapter_item onward the lower half passes 0xff. This
     * first value, 0x7f0d0100, is 2131558400 + 256 = 2131558656 in decimal. The six home_ names
     * take 0x100 through 0x105.
     */
    public static final int home_movie_recommend_ad_in_list_adapter_item = 0x7f0d0100;
    public static final int home_recommend_ad_in_list_banner_2_adapter_item = 0x7f0d0101;
    public static final int home_recommend_play_history_adapter_item = 0x7f0d0102;
    public static final int home_recommend_top_banner_adapter_item = 0x7f0d0103;
    public static final int home_sport_recommend_event_match = 0x7f0d0104;
    public static final int home_sport_recommend_event_summary = 0x7f0d0105;
    public static final int hot_search_item = 0x7f0d0106;
    public static final int hot_search_movie_item_adapter_item = 0x7f0d0107;
    public static final int info_detail_bottom_sheet = 0x7f0d0108;
    public static final int invite_instruction_list_adapter_item = 0x7f0d0109;
    public static final int invite_result_list_adapter_item = 0x7f0d010a;
    /**
     * The item_ names span 0x10b (267) through 0x117 (279), thirteen entries. The single name
     * keyboard takes the next slot, 0x118.
     */
    public static final int item_ad_easy_photos = 0x7f0d010b;
    public static final int item_camera_easy_photos = 0x7f0d010c;
    public static final int item_dialog_album_items_easy_photos = 0x7f0d010d;
    public static final int item_dialog_play_list = 0x7f0d010e;
    public static final int item_dialog_speed_list = 0x7f0d010f;
    public static final int item_dialog_xunlei_list = 0x7f0d0110;
    public static final int item_preview_photo_easy_photos = 0x7f0d0111;
    public static final int item_preview_selected_photos_easy_photos = 0x7f0d0112;
    public static final int item_puzzle_easy_photos = 0x7f0d0113;
    public static final int item_puzzle_selector_easy_photos = 0x7f0d0114;
    public static final int item_puzzle_selector_preview_easy_photos = 0x7f0d0115;
    public static final int item_rv_photos_easy_photos = 0x7f0d0116;
    public static final int item_text_sticker_easy_photos = 0x7f0d0117;
    public static final int keyboard = 0x7f0d0118;
    public static final int layout_base_divider_line = 0x7f0d0119;
    public static final int layout_label = 0x7f0d011a;
    public static final int layout_no_more = 0x7f0d011b;
    public static final int list_line_item = 0x7f0d011c;
    public static final int list_sheet_view = 0x7f0d011d;
    public static final int loading_dialog_view = 0x7f0d011e;
    /**
     * The nine login2_ names take 0x11f through 0x127 and sort before login_error_tips_activity
     * (0x128) because '2' is lower than '_'.
     */
    public static final int login2_activity = 0x7f0d011f;
    public static final int login2_activity_content_areacode = 0x7f0d0120;
    public static final int login2_activity_content_input_verification_code = 0x7f0d0121;
    public static final int login2_by_passward_activity = 0x7f0d0122;
    public static final int login2_forget_password_activity = 0x7f0d0123;
    public static final int login2_reset_password_activity = 0x7f0d0124;
    public static final int login2_set_password_activity = 0x7f0d0125;
    public static final int login2_set_user_info_activity = 0x7f0d0126;
    public static final int login2_verification_activity = 0x7f0d0127;
    public static final int login_error_tips_activity = 0x7f0d0128;
    /**
     * The four m3_ names (0x129 to 0x12c) sort ahead of main_ because the digit '3' (0x33) is
     * lower than 'a' (0x61). The seven main_ names then take 0x12d through 0x133.
     */
    public static final int m3_alert_dialog = 0x7f0d0129;
    public static final int m3_alert_dialog_actions = 0x7f0d012a;
    public static final int m3_alert_dialog_title = 0x7f0d012b;
    public static final int m3_auto_complete_simple_item = 0x7f0d012c;
    public static final int main_activity_bottom_tab = 0x7f0d012d;
    public static final int main_moments_bottom_view = 0x7f0d012e;
    public static final int main_movie_recommend_collection_title = 0x7f0d012f;
    public static final int main_movie_recommend_loading_view = 0x7f0d0130;
    public static final int main_movie_recommend_marquee = 0x7f0d0131;
    public static final int main_movie_recommend_recommended_events = 0x7f0d0132;
    public static final int main_movie_recommend_see_all_and_refresh = 0x7f0d0133;
    /**
     * The material_ names span 0x134 (308) through 0x141 (321), fourteen entries.
     */
    public static final int material_chip_input_combo = 0x7f0d0134;
    public static final int material_clock_display = 0x7f0d0135;
    public static final int material_clock_display_divider = 0x7f0d0136;
    public static final int material_clock_period_toggle = 0x7f0d0137;
    public static final int material_clock_period_toggle_land = 0x7f0d0138;
    public static final int material_clockface_textview = 0x7f0d0139;
    public static final int material_clockface_view = 0x7f0d013a;
    public static final int material_radial_view_group = 0x7f0d013b;
    public static final int material_textinput_timepicker = 0x7f0d013c;
    public static final int material_time_chip = 0x7f0d013d;
    public static final int material_time_input = 0x7f0d013e;
    public static final int material_timepicker = 0x7f0d013f;
    public static final int material_timepicker_dialog = 0x7f0d0140;
    public static final int material_timepicker_textinput_display = 0x7f0d0141;
    /**
     * The six move_ names (0x142 to 0x147) come before the movie_ names because 'e' sorts ahead of
     * 'i' at the fourth character.
     */
    public static final int move_filter_option_all_adapter_item = 0x7f0d0142;
    public static final int move_filter_option_list_adapter_item = 0x7f0d0143;
    public static final int move_filter_option_list_child_adapter_item = 0x7f0d0144;
    public static final int move_home_recommend_list_adapter_item = 0x7f0d0145;
    public static final int move_layout_episode_all = 0x7f0d0146;
    public static final int move_search_result_list_adapter_item = 0x7f0d0147;
    /**
     * The movie_ names span 0x148 (328) through 0x167 (359), which is 359 − 328 + 1 = 32 entries.
     * Its detail_introduction_adapter_ block of eight starts at 0x14f.
     */
    public static final int movie_anthology_bottom_sheet = 0x7f0d0148;
    public static final int movie_anthology_item = 0x7f0d0149;
    public static final int movie_cache_manager_cached_list_adapter_item = 0x7f0d014a;
    public static final int movie_cache_manager_caching_list_adapter_item = 0x7f0d014b;
    public static final int movie_cache_manager_list_adapter_item = 0x7f0d014c;
    public static final int movie_collection_list_item = 0x7f0d014d;
    public static final int movie_detail_download_bottom_sheet = 0x7f0d014e;
    public static final int movie_detail_introduction_adapter_collection_title_item = 0x7f0d014f;
    public static final int movie_detail_introduction_adapter_movie_function_item = 0x7f0d0150;
    public static final int movie_detail_introduction_adapter_movie_item = 0x7f0d0151;
    public static final int movie_detail_introduction_adapter_movie_title_item = 0x7f0d0152;
    public static final int movie_detail_introduction_adapter_selection_item = 0x7f0d0153;
    public static final int movie_detail_introduction_adapter_selection_title_item = 0x7f0d0154;
    public static final int movie_detail_introduction_adapter_selection_type_item = 0x7f0d0155;
    public static final int movie_detail_introduction_adapter_selection_type_title_item = 0x7f0d0156;
    public static final int movie_filter_options_adapter_item = 0x7f0d0157;
    public static final int movie_guess_you_like_item = 0x7f0d0158;
    public static final int movie_introduction_actor_adapter = 0x7f0d0159;
    public static final int movie_operation_episode_adapter_item = 0x7f0d015a;
    public static final int movie_operation_selection_type_adapter_item = 0x7f0d015b;
    public static final int movie_operation_speed_adapter_item = 0x7f0d015c;
    public static final int movie_play_info_item = 0x7f0d015d;
    public static final int movie_player_episode_view = 0x7f0d015e;
    public static final int movie_player_operation_all_view = 0x7f0d015f;
    public static final int movie_player_operation_all_view_normal = 0x7f0d0160;
    public static final int movie_player_play_error_layout = 0x7f0d0161;
    public static final int movie_player_select_speed_view = 0x7f0d0162;
    public static final int movie_popup_selection_adapter_item = 0x7f0d0163;
    public static final int movie_search_by_key_result_item = 0x7f0d0164;
    public static final int movie_select_selection_bottom_sheet = 0x7f0d0165;
    public static final int movie_selection_adapter_item = 0x7f0d0166;
    public static final int movie_selection_type_adapter_item = 0x7f0d0167;
    /**
     * The five movies_ names take 0x168 through 0x16c. They follow every movie_ name because, at
     * the sixth character, '_' (0x5F) is below 's' (0x73).
     */
    public static final int movies_guser_what_you_like_list_item = 0x7f0d0168;
    public static final int movies_head = 0x7f0d0169;
    public static final int movies_head_label = 0x7f0d016a;
    public static final int movies_list_item = 0x7f0d016b;
    public static final int movies_source_head_children_label = 0x7f0d016c;
    /**
     * The mtrl_ names span 0x16d (365) through 0x18a (394), thirty entries. The two my_collection_
     * names and no_more_adapter_item follow at 0x18b to 0x18d.
     */
    public static final int mtrl_alert_dialog = 0x7f0d016d;
    public static final int mtrl_alert_dialog_actions = 0x7f0d016e;
    public static final int mtrl_alert_dialog_title = 0x7f0d016f;
    public static final int mtrl_alert_select_dialog_item = 0x7f0d0170;
    public static final int mtrl_alert_select_dialog_multichoice = 0x7f0d0171;
    public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0d0172;
    public static final int mtrl_auto_complete_simple_item = 0x7f0d0173;
    public static final int mtrl_calendar_day = 0x7f0d0174;
    public static final int mtrl_calendar_day_of_week = 0x7f0d0175;
    public static final int mtrl_calendar_days_of_week = 0x7f0d0176;
    public static final int mtrl_calendar_horizontal = 0x7f0d0177;
    public static final int mtrl_calendar_month = 0x7f0d0178;
    public static final int mtrl_calendar_month_labeled = 0x7f0d0179;
    public static final int mtrl_calendar_month_navigation = 0x7f0d017a;
    public static final int mtrl_calendar_months = 0x7f0d017b;
    public static final int mtrl_calendar_vertical = 0x7f0d017c;
    public static final int mtrl_calendar_year = 0x7f0d017d;
    public static final int mtrl_layout_snackbar = 0x7f0d017e;
    public static final int mtrl_layout_snackbar_include = 0x7f0d017f;
    public static final int mtrl_navigation_rail_item = 0x7f0d0180;
    public static final int mtrl_picker_actions = 0x7f0d0181;
    public static final int mtrl_picker_dialog = 0x7f0d0182;
    public static final int mtrl_picker_fullscreen = 0x7f0d0183;
    public static final int mtrl_picker_header_dialog = 0x7f0d0184;
    public static final int mtrl_picker_header_fullscreen = 0x7f0d0185;
    public static final int mtrl_picker_header_selection_text = 0x7f0d0186;
    public static final int mtrl_picker_header_title_text = 0x7f0d0187;
    public static final int mtrl_picker_header_toggle = 0x7f0d0188;
    public static final int mtrl_picker_text_input_date = 0x7f0d0189;
    public static final int mtrl_picker_text_input_date_range = 0x7f0d018a;
    public static final int my_collection_all_list_adapter_item = 0x7f0d018b;
    public static final int my_collection_all_list_adapter_item_title = 0x7f0d018c;
    public static final int no_more_adapter_item = 0x7f0d018d;
    /**
     * The notification_ names span 0x18e (398) through 0x19c (412), fifteen entries. The two
     * pager_navigator_ names follow at 0x19d and 0x19e.
     */
    public static final int notification_action = 0x7f0d018e;
    public static final int notification_action_tombstone = 0x7f0d018f;
    public static final int notification_media_action = 0x7f0d0190;
    public static final int notification_media_cancel_action = 0x7f0d0191;
    public static final int notification_template_big_media = 0x7f0d0192;
    public static final int notification_template_big_media_custom = 0x7f0d0193;
    public static final int notification_template_big_media_narrow = 0x7f0d0194;
    public static final int notification_template_big_media_narrow_custom = 0x7f0d0195;
    public static final int notification_template_custom_big = 0x7f0d0196;
    public static final int notification_template_icon_group = 0x7f0d0197;
    public static final int notification_template_lines_media = 0x7f0d0198;
    public static final int notification_template_media = 0x7f0d0199;
    public static final int notification_template_media_custom = 0x7f0d019a;
    public static final int notification_template_part_chronometer = 0x7f0d019b;
    public static final int notification_template_part_time = 0x7f0d019c;
    public static final int pager_navigator_layout = 0x7f0d019d;
    public static final int pager_navigator_layout_no_scroll = 0x7f0d019e;
    /**
     * The six play_ names take 0x19f through 0x1a4. The two player_ names come after them at 0x1a5
     * and 0x1a6 because "play_" has '_' where "player" has 'e', and '_' is lower.
     */
    public static final int play_detial_info_item_view = 0x7f0d019f;
    public static final int play_detial_munber_of_selected_item_view = 0x7f0d01a0;
    public static final int play_detial_recommend_item_view = 0x7f0d01a1;
    public static final int play_history_movie_list_adapter_item = 0x7f0d01a2;
    public static final int play_history_movie_list_adapter_item_title = 0x7f0d01a3;
    public static final int play_not_wifi_layout = 0x7f0d01a4;
    public static final int player_setting_list_adapter_item = 0x7f0d01a5;
    public static final int player_touch_progress_dialog_layout = 0x7f0d01a6;
    /**
     * Four single names, popou_movie_introduction_more_detail through remote_device_item, take
     * 0x1a7 to 0x1aa, each one slot in name order.
     */
    public static final int popou_movie_introduction_more_detail = 0x7f0d01a7;
    public static final int private_cineme_list_item = 0x7f0d01a8;
    public static final int promotion_mothod_list_adapter_item = 0x7f0d01a9;
    public static final int remote_device_item = 0x7f0d01aa;
    /**
     * The six sample_ names take 0x1ab through 0x1b0. The screen_result_ and two search_ names
     * follow at 0x1b1 to 0x1b3.
     */
    public static final int sample_channel_video_land = 0x7f0d01ab;
    public static final int sample_channel_video_normal = 0x7f0d01ac;
    public static final int sample_movie_video_land = 0x7f0d01ad;
    public static final int sample_movie_video_normal = 0x7f0d01ae;
    public static final int sample_video_land = 0x7f0d01af;
    public static final int sample_video_normal = 0x7f0d01b0;
    public static final int screen_result_empty_view = 0x7f0d01b1;
    public static final int search_conlection_empty_no_data = 0x7f0d01b2;
    public static final int search_result_empty_view = 0x7f0d01b3;
    /**
     * The five select_ names take 0x1b4 through 0x1b8. select_are_code_adapter_item sorts before
     * select_area_code_adapter_select_item because '_' is lower than 'a' after the shared
     * "select_are".
     */
    public static final int select_are_code_adapter_item = 0x7f0d01b4;
    public static final int select_area_code_adapter_select_item = 0x7f0d01b5;
    public static final int select_dialog_item_material = 0x7f0d01b6;
    public static final int select_dialog_multichoice_material = 0x7f0d01b7;
    public static final int select_dialog_singlechoice_material = 0x7f0d01b8;
    /**
     * share_bottom_sheet (0x1b9), the five sheet_ names (0x1ba to 0x1be), sign_out_dialog_view
     * (0x1bf) and the two source_ names (0x1c0, 0x1c1) continue the sequence without gaps.
     */
    public static final int share_bottom_sheet = 0x7f0d01b9;
    public static final int sheet_grid_item = 0x7f0d01ba;
    public static final int sheet_image_grid_item = 0x7f0d01bb;
    public static final int sheet_list_item = 0x7f0d01bc;
    public static final int sheet_list_item_separator = 0x7f0d01bd;
    public static final int sheet_list_item_subheader = 0x7f0d01be;
    public static final int sign_out_dialog_view = 0x7f0d01bf;
    public static final int source_classifcation_head = 0x7f0d01c0;
    public static final int source_search_result_head = 0x7f0d01c1;
    /**
     * The sport_ names span 0x1c2 (450) through 0x1cd (461), twelve entries. The first eight form
     * the detail_introduction_adapter_ block that matches the channel_ and movie_ blocks suffix
     * for suffix.
     */
    public static final int sport_detail_introduction_adapter_collection_title_item = 0x7f0d01c2;
    public static final int sport_detail_introduction_adapter_movie_function_item = 0x7f0d01c3;
    public static final int sport_detail_introduction_adapter_movie_item = 0x7f0d01c4;
    public static final int sport_detail_introduction_adapter_movie_title_item = 0x7f0d01c5;
    public static final int sport_detail_introduction_adapter_selection_item = 0x7f0d01c6;
    public static final int sport_detail_introduction_adapter_selection_title_item = 0x7f0d01c7;
    public static final int sport_detail_introduction_adapter_selection_type_item = 0x7f0d01c8;
    public static final int sport_detail_introduction_adapter_selection_type_title_item = 0x7f0d01c9;
    public static final int sport_player_event_match_data_view = 0x7f0d01ca;
    public static final int sport_popup_selection_adapter_item = 0x7f0d01cb;
    public static final int sport_world_cup_event_match = 0x7f0d01cc;
    public static final int sport_world_cup_title = 0x7f0d01cd;
    /**
     * The srl_, stickers_ and support_ names and tab_label fill 0x1ce through 0x1d5 in name order.
     */
    public static final int srl_classics_footer = 0x7f0d01ce;
    public static final int srl_classics_header = 0x7f0d01cf;
    public static final int stickers_child_custom_list_adapter_item = 0x7f0d01d0;
    public static final int stickers_view_page_list_adapter_system_costom_item = 0x7f0d01d1;
    public static final int support_recycler_view_item = 0x7f0d01d2;
    public static final int support_recycler_view_load_more = 0x7f0d01d3;
    public static final int support_simple_spinner_dropdown_item = 0x7f0d01d4;
    public static final int tab_label = 0x7f0d01d5;
    /**
     * The test_ names span 0x1d6 (470) through 0x1e1 (481), twelve entries. The five text_view_
     * names that follow take 0x1e2 to 0x1e6.
     */
    public static final int test_3_list_adapter_item = 0x7f0d01d6;
    public static final int test_action_chip = 0x7f0d01d7;
    public static final int test_chip_zero_corner_radius = 0x7f0d01d8;
    public static final int test_design_checkbox = 0x7f0d01d9;
    public static final int test_design_radiobutton = 0x7f0d01da;
    public static final int test_exposed_dropdown_menu = 0x7f0d01db;
    public static final int test_navigation_bar_item_layout = 0x7f0d01dc;
    public static final int test_reflow_chipgroup = 0x7f0d01dd;
    public static final int test_toolbar = 0x7f0d01de;
    public static final int test_toolbar_custom_background = 0x7f0d01df;
    public static final int test_toolbar_elevation = 0x7f0d01e0;
    public static final int test_toolbar_surface = 0x7f0d01e1;
    public static final int text_view_with_line_height_from_appearance = 0x7f0d01e2;
    public static final int text_view_with_line_height_from_layout = 0x7f0d01e3;
    public static final int text_view_with_line_height_from_style = 0x7f0d01e4;
    public static final int text_view_with_theme_line_height = 0x7f0d01e5;
    public static final int text_view_without_line_height = 0x7f0d01e6;
    /**
     * toast_layout2, today_channel_program_guides_item and the two tv_ names take 0x1e7 through
     * 0x1ea.
     */
    public static final int toast_layout2 = 0x7f0d01e7;
    public static final int today_channel_program_guides_item = 0x7f0d01e8;
    public static final int tv_channel_control_video = 0x7f0d01e9;
    public static final int tv_movie_control_video = 0x7f0d01ea;
    /**
     * The video_ names span 0x1eb (491) through 0x1f3 (499), nine entries. The three view_ names
     * follow at 0x1f4 to 0x1f6.
     */
    public static final int video_brightness = 0x7f0d01eb;
    public static final int video_brightness_two = 0x7f0d01ec;
    public static final int video_layout_ad = 0x7f0d01ed;
    public static final int video_layout_custom = 0x7f0d01ee;
    public static final int video_layout_normal = 0x7f0d01ef;
    public static final int video_layout_sample_ad = 0x7f0d01f0;
    public static final int video_layout_standard = 0x7f0d01f1;
    public static final int video_progress_dialog = 0x7f0d01f2;
    public static final int video_volume_dialog = 0x7f0d01f3;
    public static final int view_image_progress_dialog = 0x7f0d01f4;
    public static final int view_wa_progress_dialog = 0x7f0d01f5;
    public static final int view_xl_play_list_item = 0x7f0d01f6;
    /**
     * This is the highest value in the class, 0x7f0d01f7, which is 2131558903 in decimal. 0x1f7 is
     * 503, so the span from 0x0000 holds 504 values, exactly the number of names declared.
     */
    public static final int widget_expand_textview = 0x7f0d01f7;

    /**
     * This is the only constructor, and it is private, so no code outside the class can create an
     * instance. An instance would carry no state anyway, since every field is static.
     */
    private R$layout() {
    }
}
