/*
 * Declares one final class whose only members are public static final int view ids, with no
 * methods and no mutable state. Each field is a compile-time constant, so javac copies its number
 * into every class that uses it. A changed value therefore reaches a caller only after that caller
 * is recompiled. Every value lies between 2131427340 and 2131427942. All of them share the upper
 * part 2131427328 (0x7F0B0000) and differ only in the low 16 bits, so each stays positive and far
 * below Integer.MAX_VALUE.
 */
package com.brareno.ui;

/**
 * View ids for the com.brareno.ui resources. Each number must equal the one stored in the
 * compiled resource table that layouts are inflated from. A constant that drifts from that table
 * makes findViewById return null or match a different view. Field order here carries no meaning,
 * because numbering follows the resource entries and not the order of declarations. For example,
 * pp_row_message_me_container (entry 509) is listed before pp_lb_evnt_date (entry 412).
 */
public final class R$id {
    /**
     * The entry number is the value minus 2131427328. The chain of values around this one runs
     * unbroken: pp_msg_box is 504, pp_message 505, pp_from 506, pp_message_new 507,
     * pp_row_loadingimg 508, this field 509, pp_row_more_tv 510 and pp_row_more_loading 511. Their
     * declarations are scattered, so the chain only shows when sorting by value.
     */
    public static final int pp_row_message_me_container = 2131427837;
    public static final int pp_lb_evnt_date = 2131427740;
    /**
     * Entry 313 (2131427641 - 2131427328). pp_sns_retry holds 312, one below it, and
     * pp_sns_loading and pp_sns_loading_prog hold 310 and 311. Names that differ only by a suffix
     * carry different numbers, so writing one name in place of the other looks up a different id.
     */
    public static final int pp_sns_retry_btn = 2131427641;
    /**
     * A shared prefix does not mean a nearby value. This field is entry 323, while the
     * pp_achv_info_ fields (title, prgoress, achieved_points, total_points, achieved_count,
     * total_count) fill entries 157 to 162.
     */
    public static final int pp_achv_info = 2131427651;
    public static final int pp_lb_footer_rank = 2131427736;
    public static final int pp_setting_friends_delete_contact_friend = 2131427754;
    public static final int pp_compare_my_achv_count = 2131427523;
    public static final int pp_diag_tv_second_pipe = 2131427610;
    /**
     * Entry 525. pp_top_status_pplogo, pp_top_status_bar, pp_top_status_text and
     * pp_topstatus_close follow at 526, 527, 528 and 529. The five therefore form one unbroken run
     * of values although they are declared in separate places.
     */
    public static final int pp_statusbar = 2131427853;
    /**
     * The pp_compare_ fields, together with pp_rank_me, pp_rank_me_empty, pp_rank_frnd and
     * pp_rank_frnd_empty, fill every value from 2131427501 to 2131427531. That is entries 173 to
     * 203, with this field at 182 and pp_compare_total_players closing the run at 203.
     */
    public static final int pp_compare_table_leaderboard = 2131427510;
    /**
     * Because every field is a constant expression, it can serve as a case label in a switch over
     * a view id. Two labels with equal values in one switch are a compile error, so a duplicated
     * number surfaces there rather than at run time.
     */
    public static final int profile_image = 2131427866;
    public static final int pp_editdropitem_layout = 2131427927;
    public static final int pp_diag_twt_login_btn = 2131427619;
    public static final int pp_top_status_bar = 2131427855;
    /**
     * Together with picker_subtitle (2131427459), the com_facebook_ fields occupy every value from
     * 2131427444 to 2131427469, that is entries 116 to 141. This field sits at 132. A new constant
     * given a value inside that span would duplicate one of them.
     */
    public static final int com_facebook_search_bar_view = 2131427460;
    public static final int pp_list_eula = 2131427763;
    public static final int pp_setting_input = 2131427774;
    /**
     * The pp_diag_check_passwd_ run from 2131427544 to 2131427552 (entries 216 to 224) continues
     * without a gap. It runs through diag_tv1 (225), diag_et1 (226), diag_iv_check_ok (227),
     * diag_iv_check_no (228), pp_edit_prog (229), pp_diag_check_passwd_profile (230),
     * pp_diag_check_passwd_nickname (231), pp_diag_check_passwd_btn (232) and pp_check_passwd_pass
     * (233).
     */
    public static final int pp_diag_check_passwd_btn_cancel = 2131427549;
    public static final int pp_main_game_friends_listview = 2131427699;
    public static final int pp_setting_contacts_recent_refresh_btn = 2131427759;
    public static final int pp_eula_privacy = 2131427602;
    /**
     * Entry 548, inside a run from friend_break (2131427865, entry 537) to edit_profile_nickname
     * (2131427885, entry 557). None of these unprefixed names carries pp_, yet their values sit
     * between pp_ ids on both sides.
     */
    public static final int row_item = 2131427876;
    public static final int pp_compare_my_name = 2131427504;
    public static final int pp_compare_table_achievement = 2131427522;
    public static final int pp_main_game_frnd_summary = 2131427698;
    public static final int pp_diag_check_passwd_optional = 2131427552;
    public static final int pp_error_iv_icon = 2131427623;
    public static final int com_facebook_tooltip_bubble_view_text_body = 2131427465;
    public static final int pp_lb_footer_share = 2131427737;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131427466;
    public static final int pp_player_feeling = 2131427937;
    public static final int pp_sns_loading = 2131427638;
    public static final int pp_compare_frnd_rank_top = 2131427517;
    public static final int pp_main_screen_content = 2131427772;
    public static final int pp_merge_confirm_guide1 = 2131427903;
    /**
     * Entry 68, in a short run with box_count 65, button 66, standard 67, large 69 and small 70.
     * The lowest pp_ value in the class is pp_achv_info_title at 2131427485 (entry 157), well
     * above this group.
     */
    public static final int inline = 2131427396;
    public static final int pp_diag_btn_other_account = 2131427562;
    public static final int pp_reset_password_confirm = 2131427910;
    public static final int com_facebook_picker_activity_circle = 2131427445;
    public static final int pp_eula_marketing = 2131427604;
    public static final int pp_diag_check_passwd_password = 2131427547;
    public static final int pp_merge_confirm_guide2 = 2131427904;
    public static final int pp_title_text = 2131427628;
    public static final int pp_diag_check_passwd_btn_confirm = 2131427548;
    public static final int profile_block_image = 2131427867;
    public static final int pp_pp_n_user = 2131427632;
    public static final int btn_block = 2131427869;
    public static final int pp_exclusivegames = 2131427654;
    public static final int com_facebook_picker_search_text = 2131427461;
    public static final int pp_phone_number = 2131427778;
    public static final int pp_compare_frnd_achv_point = 2131427528;
    public static final int com_facebook_picker_title_bar = 2131427458;
    public static final int pp_lb_rank_friend_list = 2131427729;
    public static final int com_facebook_body_frame = 2131427462;
    public static final int pp_player_nick = 2131427935;
    public static final int pp_main_me_player_info = 2131427743;
    public static final int pp_setting_contact_txt_mynumber = 2131427751;
    public static final int pp_lb_footer_top = 2131427733;
    public static final int checkbox_mop_eula = 2131427605;
    public static final int pp_compare_frnd_rate = 2131427518;
    public static final int text_content2 = 2131427872;
    public static final int pp_button = 2131427817;
    public static final int pp_message_friends = 2131427790;
    public static final int push_message = 2131427677;
    public static final int pp_diag_welcome_bi = 2131427588;
    /**
     * bottom is 27, center 28, left 37, right 38 and top 40. No constant here holds entries 29 to
     * 36 or 39. Neither a value nor a position in the list can be worked out by counting
     * declarations.
     */
    public static final int bottom = 2131427355;
    public static final int pp_lb_event_tab = 2131427739;
    public static final int pp_error_tv = 2131427624;
    public static final int pp_main_game_achv_done = 2131427717;
    public static final int pp_icon_achv_summary = 2131427714;
    public static final int com_facebook_picker_title_bar_stub = 2131427457;
    public static final int pp_eula_pmang = 2131427600;
    public static final int pp_exclusive_gamelist = 2131427655;
    public static final int pp_diag_check_passwd_nickname = 2131427559;
    public static final int com_facebook_picker_divider = 2131427456;

    public static final int center = 2131427356;
    /**
     * The name is spelled with a single p_ and must be used exactly as written. Its value
     * 2131427644 is entry 316, directly after pp_lb_sub_loading at 315 and before pp_search_text
     * at 317.
     */
    public static final int p_lb_sub_loading_img = 2131427644;

    public static final int pp_diag_head = 2131427534;
    /**
     * Names with and without the pp_ prefix are separate ids. btn_cancel is entry 546, while
     * pp_btn_cancel (2131427780) is 452. Likewise btn_ok is 545 and pp_btn_ok is 451. Mixing them
     * up makes a lookup target a different view.
     */
    public static final int btn_cancel = 2131427874;
    public static final int pp_auth_number = 2131427782;
    public static final int pp_msgs_edit = 2131427788;
    public static final int pp_diag_content = 2131427538;
    public static final int pp_main_game_gameicon = 2131427694;
    public static final int com_facebook_button_xout = 2131427464;
    public static final int progress_bar5 = 2131427802;
    public static final int pp_diag_check_passwd_btn = 2131427560;
    public static final int pp_send_message_to = 2131427648;
    public static final int pp_setting_check_block_push = 2131427765;
    public static final int pp_icon_lb_summary = 2131427704;
    public static final int pp_title_screen_main = 2131427850;
    public static final int pp_setting_contact_phone = 2131427750;
    public static final int pp_second_button = 2131427815;
    public static final int pp_sns_space_separator = 2131427901;
    public static final int pp_main_game_lastplayed = 2131427696;
    public static final int pp_compare_frnd_name = 2131427507;
    public static final int pp_points = 2131427808;

    public static final int pp_achv_check = 2131427809;
    public static final int pp_setting_friends_refresh_all_btn = 2131427753;
    public static final int pp_main_game_notification_listview = 2131427793;
    public static final int pp_rank_me = 2131427511;
    public static final int pp_sns_result = 2131427631;
    /**
     * Entry 226 (2131427554 - 2131427328), between diag_tv1 at 225 and diag_iv_check_ok at 227.
     * The two numbered diag_ fields differ by one, so exchanging them in code still compiles and
     * silently swaps the targets.
     */
    public static final int diag_et1 = 2131427554;
    public static final int pp_rank_not_exist = 2131427711;
    public static final int pp_main_game_rank_ratio = 2131427709;
    public static final int txt_nickname = 2131427868;
    public static final int pp_compare_send_msg = 2131427529;
    public static final int pp_eula_mobile_service = 2131427598;
    public static final int pp_friendlist = 2131427633;
    public static final int profile_male = 2131427877;
    public static final int pp_friends_friends_recommended_friends = 2131427662;
    public static final int pp_sns_loading_prog = 2131427639;
    public static final int pp_compare_table_profile = 2131427502;
    public static final int pp_icon_achv_summary_value = 2131427716;
    public static final int pp_main_game_achv_all = 2131427718;
    public static final int pp_icon_lb_summary_value = 2131427707;
    public static final int pp_reset_password = 2131427907;
    public static final int pp_compare_my_rank = 2131427514;
    public static final int pp_row_more_tv = 2131427838;
    public static final int txt_gender_man = 2131427879;
    public static final int pp_main_game_rank_global = 2131427708;
    public static final int pp_banner_check = 2131427803;
    public static final int pp_pmang_fb_login_web = 2131427798;
    public static final int profile_female = 2131427880;

    public static final int pp_customer_webview = 2131427532;
    public static final int pp_select_dist_global = 2131427847;
    public static final int pp_setting_friends_delete_game_friend_btn = 2131427757;
    public static final int pp_compare_frnd_rank = 2131427519;
    public static final int pp_message_new = 2131427835;
    public static final int pp_reset_password_guide2 = 2131427906;
    public static final int pp_setting_block_push_layout = 2131427764;
    public static final int pp_name = 2131427806;
    public static final int pp_signup = 2131427492;
    public static final int profile_area = 2131427875;
    public static final int pp_diag_check_passwd_optional_link = 2131427550;
    public static final int pp_btn_facebook = 2131427571;
    public static final int pp_lb_footer_image = 2131427732;
    public static final int pp_auth_count = 2131427783;
    public static final int pp_friend_image = 2131427824;
    public static final int pp_diag_reset_passwd_warn = 2131427586;
    public static final int pp_compare_achievment_list = 2131427530;
    public static final int pp_compare_my_achv_point = 2131427524;
    public static final int com_facebook_picker_checkbox = 2131427448;
    public static final int pp_diag_btn_confirm = 2131427621;
    public static final int pp_error_tv_content = 2131427626;
    public static final int pp_achv_none = 2131427494;
    public static final int pp_main_game_default_leaderboard_title = 2131427697;
    public static final int pp_setting_anony_memberid = 2131427762;
    public static final int pp_sns_login = 2131427570;
    public static final int pp_compare_img_me_medal = 2131427505;
    public static final int pp_main_game_point_get = 2131427719;
    public static final int pp_find_pw = 2131427569;
    public static final int pp_recommendedfriendlist = 2131427663;
    public static final int pp_achv_info_achieved_count = 2131427489;
    public static final int pp_btn_login = 2131427567;
    public static final int pp_signup_email_warn_layout = 2131427912;
    public static final int pp_compare_img_frnd = 2131427506;
    public static final int pp_check_passwd_pass = 2131427561;
    public static final int pp_phone_auth_guide_1 = 2131427777;
    public static final int pp_first_button = 2131427816;
    /**
     * btn_close is entry 169. pp_btn_close (2131427577) is 249, pp_diag_close (2131427535) is 207
     * and pp_topstatus_close is 529. Four close-named ids therefore carry four unrelated numbers.
     */
    public static final int btn_close = 2131427497;
    public static final int pp_btn_google = 2131427572;
    public static final int pp_imageview = 2131427801;
    public static final int pp_setting_list_sns = 2131427748;
    public static final int gender_woman = 2131427881;
    public static final int pp_lastplayed = 2131427814;
    public static final int pp_gcm_bg_bottom = 2131427674;
    public static final int pp_rankingbar_arrow = 2131427706;
    public static final int pp_select_dist_list = 2131427848;
    public static final int pp_signup_pass = 2131427914;
    public static final int pp_content = 2131427576;
    public static final int pp_diag_scroll = 2131427537;

    public static final int pp_lb_sub_loading = 2131427643;
    /**
     * The pp_gcm_ fields, together with push_icon, push_title and push_message, fill every value
     * from 2131427664 to 2131427693, that is entries 336 to 365. This field is 338, and push_title
     * at 2131427676 falls at 348 in the middle of the run.
     */
    public static final int pp_gcm_dialog_title = 2131427666;
    /**
     * Entry 392. progress (393), btn_back (394), btn_forward (395), btn_list (396) and
     * selectedlocation (397) follow it in order. Webview-named ids elsewhere differ: pp_webview is
     * 167 and pp_webview_payment is 469.
     */
    public static final int webview = 2131427720;
    public static final int pp_diag_twt_login_warn_id = 2131427614;
    public static final int pp_diag_payment_btn_confirm = 2131427592;
    public static final int pp_compare_frnd_achv_count = 2131427527;
    public static final int pp_find_id = 2131427568;
    public static final int pp_sharedgames = 2131427652;
    public static final int pp_sns_login_guide = 2131427897;
    public static final int pp_send_friend_request_to = 2131427649;
    public static final int pp_compare_my_rank_top = 2131427512;
    public static final int pp_diag_noti_btn = 2131427591;
    public static final int pp_eula_webview = 2131427630;
    public static final int pp_diag_check_passwd_content = 2131427546;
    /**
     * 2131427942 is the largest value in the class, entry 614. pull_to_refresh_progress (612) and
     * pull_to_refresh_image (613) sit just below it. The spread from normal at 2131427340 is 602.
     */
    public static final int pull_to_refresh_text = 2131427942;
    public static final int com_facebook_picker_list_section_header = 2131427453;
    public static final int pp_achv_info_achievement_prgoress = 2131427486;
    public static final int progress = 2131427721;
    public static final int bar = 2131427496;
    public static final int pp_sns_retry = 2131427640;
    public static final int com_facebook_usersettingsfragment_logo_image = 2131427467;
    public static final int pp_date = 2131427831;
    public static final int selectedlocation = 2131427725;
    public static final int pp_diag_close = 2131427535;
    public static final int pp_search_text = 2131427645;
    public static final int pp_lb_rank_txt_total = 2131427730;
    public static final int pp_lb_footer_rate = 2131427734;
    public static final int pp_lb_rank_txt_frnd = 2131427728;
    public static final int pp_publisher_info = 2131427768;
    public static final int pull_to_refresh_progress = 2131427940;
    public static final int btn_list = 2131427724;
    public static final int pp_noticecontainer = 2131427702;
    public static final int pp_compare_img_frnd_medal = 2131427508;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131427463;
    public static final int btn_back = 2131427722;
    public static final int pp_main_me_logout = 2131427767;
    public static final int pp_checkbox_mobile_service_eula = 2131427597;
    public static final int btn_forward = 2131427723;
    public static final int pp_loading_progress = 2131427563;
    public static final int pp_diag_check_passwd_forget = 2131427551;
    public static final int pp_compare_line_2 = 2131427521;
    public static final int pp_rank_me_empty = 2131427515;
    public static final int pp_gcm_expand_background = 2131427678;
    public static final int img_gender_man = 2131427878;
    public static final int pp_topstatus_close = 2131427857;
    public static final int com_facebook_picker_list_view = 2131427444;
    public static final int pp_login_email = 2131427887;
    public static final int pp_icon = 2131427805;
    public static final int pp_lb_rank_total_list = 2131427731;
    public static final int pull_to_refresh_image = 2131427941;
    public static final int pp_btn_confirm = 2131427784;
    public static final int push_title = 2131427676;
    public static final int standard = 2131427395;
    /**
     * Retry- and reload-style names hold unrelated entries. pp_btn_reload is 297, pp_btn_retry
     * (2131427785) 457, pp_web_retry_btn (2131427542) 214 and pp_sns_retry_btn 313.
     */
    public static final int pp_btn_reload = 2131427625;
    public static final int pp_loading_switcher = 2131427642;
    public static final int tv_copyright = 2131427770;
    public static final int pp_message = 2131427833;
    public static final int pp_setting_anony_memberid_layout = 2131427760;
    public static final int pp_gcm_expand_normal_view = 2131427679;
    public static final int pp_member_info = 2131427744;
    public static final int pp_lb_footer_divider = 2131427735;
    public static final int pp_gcm_dialog_bi = 2131427667;
    public static final int pp_achv_check_me = 2131427819;
    public static final int pp_setting_anony_memberid_title = 2131427761;
    public static final int diag_tv1 = 2131427553;
    public static final int large = 2131427397;
    public static final int pp_title_screen_footer = 2131427852;
    public static final int pp_setting_btn_confirm = 2131427775;
    public static final int pp_gcm_expand_title = 2131427682;
    public static final int pp_main_game_title = 2131427695;
    public static final int pp_phone_auth_confirm_guide_1 = 2131427781;
    public static final int pp_delete_frnd = 2131427657;
    /**
     * Entry 594. The pp_white_title_ fields from pp_white_title_layout (2131427917) to this one
     * fill 589 to 594. The pp_white_content_ fields, together with pp_white_title, fill 531 to 535
     * separately.
     */
    public static final int pp_white_title_text = 2131427922;
    public static final int com_facebook_picker_top_bar = 2131427454;
    public static final int pp_payment_id_fail_msg = 2131427594;
    public static final int pp_error_tv_exit = 2131427627;
    public static final int pp_signup_email_warn = 2131427913;
    public static final int pp_post_sns_edit = 2131427799;
    public static final int com_facebook_picker_profile_pic_stub = 2131427450;
    public static final int pp_publisher_info_link = 2131427769;
    public static final int left = 2131427365;
    public static final int pp_achv_info_title = 2131427485;
    public static final int pp_rank_not_exist_tabsonic = 2131427712;
    public static final int pp_image = 2131427811;
    public static final int com_facebook_usersettingsfragment_profile_name = 2131427468;
    public static final int pp_gcm_expand_title_view = 2131427681;
    public static final int right = 2131427366;
    public static final int pp_setting_input_warn = 2131427776;
    public static final int pp_compare_my_rate = 2131427513;
    public static final int pp_rank_frnd = 2131427516;
    public static final int pp_compare_total_players = 2131427531;
    public static final int pp_search_button = 2131427646;
    public static final int pp_btn_pmang_signup = 2131427612;
    public static final int pp_gcm_dialog_confirm = 2131427671;
    public static final int pp_main_game_frnd_search = 2131427700;
    public static final int top = 2131427368;
    /**
     * An ordinary id, entry 16, with a nonzero value like every other field here. It is not a
     * sentinel, so comparing an id against this constant matches only a view that was given this
     * id.
     */
    public static final int none = 2131427344;
    public static final int pp_login_welcome_text = 2131427925;
    public static final int com_facebook_picker_row_activity_circle = 2131427447;
    public static final int pp_compare_table_profile_header_tv = 2131427501;
    public static final int pp_shared_gamelist = 2131427653;
    public static final int pp_msg_send_box = 2131427787;
    public static final int pp_diag_noti_desc = 2131427590;
    public static final int pp_player_chatbox = 2131427936;
    public static final int pp_setting_contacts = 2131427749;
    public static final int pp_sns_duplication_guide2 = 2131427902;
    public static final int diag_auto_tv1 = 2131427928;
    public static final int pp_setting_list_member = 2131427745;
    public static final int pp_icon_lb_summary_default = 2131427705;
    public static final int pp_approve_exceeded_guide1_1 = 2131427890;
    public static final int pp_player_image = 2131427933;
    public static final int pp_main_game_rank_friends = 2131427710;
    public static final int pp_setting_friends_delete_game_friend = 2131427756;
    public static final int pp_btn_guest = 2131427574;
    public static final int pp_compare_img_me = 2131427503;
    public static final int pp_banner_check_today = 2131427804;
    public static final int pp_friends_friends_curr_friends = 2131427661;
    /**
     * Entry 160. pp_achv_info_title (157), pp_achv_info_achievement_prgoress (158),
     * pp_achv_info_achieved_points (159), pp_achv_info_achieved_count (161) and
     * pp_achv_info_achievement_total_count (162) surround it. ac_info at 163 follows them.
     */
    public static final int pp_achv_info_total_points = 2131427488;
    public static final int pp_achv_check_frnd = 2131427820;
    public static final int com_facebook_picker_image = 2131427449;
    public static final int pp_member_merge_msg1 = 2131427578;
    public static final int pp_member_email = 2131427607;
    public static final int com_facebook_picker_done_button = 2131427455;
    public static final int pp_gcm_expand_content = 2131427685;
    public static final int pp_btn_close = 2131427577;
    public static final int com_facebook_usersettingsfragment_login_button = 2131427469;
    public static final int pp_description = 2131427807;
    public static final int pp_captcha_string = 2131427895;
    public static final int pp_diag_reset_passwd_email = 2131427585;
    public static final int pp_checkbox_privacy_eula = 2131427601;

    public static final int ac_info = 2131427491;
    public static final int achieved_layout = 2131427938;
    public static final int achievementbar = 2131427713;
    /**
     * adjust_height is entry 44 and adjust_width 45. The two differ by one, so the wrong name
     * still compiles and yields the neighbouring id.
     */
    public static final int adjust_height = 2131427372;
    public static final int adjust_width = 2131427373;
    public static final int boardlist = 2131427738;
    public static final int box_count = 2131427393;
    public static final int btn_ok = 2131427873;
    public static final int btn_unblock = 2131427870;
    public static final int button = 2131427394;
    public static final int com_facebook_login_activity_progress_bar = 2131427446;
    public static final int com_facebook_picker_checkbox_stub = 2131427452;
    public static final int com_facebook_picker_title = 2131427451;
    public static final int container = 2131427498;
    public static final int countylist = 2131427845;
    public static final int diag_arrow_down = 2131427930;
    public static final int diag_iv_check_no = 2131427556;
    public static final int diag_iv_check_ok = 2131427555;
    public static final int diag_iv_delete = 2131427929;
    public static final int diag_iv_delete2 = 2131427931;
    public static final int edit_profile_nickname = 2131427885;
    public static final int friend_break = 2131427865;
    public static final int icon = 2131427407;
    public static final int iv_profile_album = 2131427883;
    public static final int la_profile_album = 2131427882;
    public static final int la_profile_camera = 2131427884;
    public static final int lay_eula = 2131427617;
    public static final int lay_twt_signup = 2131427618;
    public static final int layout = 2131427773;
    public static final int layout_root = 2131427543;
    /**
     * 2131427340 is the smallest value in the class, entry 12.
     */
    public static final int normal = 2131427340;
    public static final int payment_container = 2131427796;
    public static final int picker_subtitle = 2131427459;
    public static final int pp_achievementbar_arrow = 2131427715;
    public static final int pp_achv_info_achieved_points = 2131427487;
    public static final int pp_achv_info_achievement_total_count = 2131427490;
    public static final int pp_achvs = 2131427493;
    public static final int pp_approve_exceeded_guide1 = 2131427889;
    public static final int pp_base_layout = 2131427858;
    public static final int pp_btn_agree = 2131427886;
    public static final int pp_btn_anony_login = 2131427926;
    public static final int pp_btn_cancel = 2131427780;
    public static final int pp_btn_captcha_refresh = 2131427894;
    public static final int pp_btn_login_facebook = 2131427898;
    public static final int pp_btn_login_google = 2131427899;
    public static final int pp_btn_login_naver = 2131427900;
    public static final int pp_btn_ok = 2131427779;
    public static final int pp_btn_reset_passwd = 2131427891;
    public static final int pp_btn_retry = 2131427785;
    public static final int pp_btn_send_certification_mail = 2131427587;
    public static final int pp_checkbox_marketing_eula = 2131427603;
    public static final int pp_checkbox_pmang_eula = 2131427599;
    public static final int pp_choose_emoticon_grid = 2131427500;
    public static final int pp_compare_achv_count_total = 2131427525;
    public static final int pp_compare_achv_point_total = 2131427526;
    public static final int pp_compare_line_1 = 2131427509;
    public static final int pp_diag = 2131427533;
    public static final int pp_diag_bottom = 2131427539;
    public static final int pp_diag_btn_cancel = 2131427622;
    public static final int pp_diag_check_passwd_profile = 2131427558;
    public static final int pp_diag_check_passwd_top = 2131427544;
    public static final int pp_diag_check_passwd_top_text = 2131427545;
    public static final int pp_diag_head_txt = 2131427536;
    public static final int pp_diag_login_email = 2131427565;
    public static final int pp_diag_login_pass = 2131427566;
    public static final int pp_diag_noti = 2131427589;
    public static final int pp_diag_payment_btn_cancel = 2131427593;
    public static final int pp_diag_reset_passwd_send_code = 2131427606;
    public static final int pp_diag_signup_apprvBtn = 2131427583;
    public static final int pp_diag_signup_cancelBtn = 2131427584;
    public static final int pp_diag_signup_email = 2131427579;
    public static final int pp_diag_signup_email_warn = 2131427580;
    public static final int pp_diag_signup_eula = 2131427608;
    public static final int pp_diag_signup_eula_loc = 2131427611;
    public static final int pp_diag_signup_eula_privacy = 2131427609;
    public static final int pp_diag_signup_pass = 2131427581;
    public static final int pp_diag_signup_pass_warn = 2131427582;
    public static final int pp_diag_twt_login_id = 2131427613;
    public static final int pp_diag_twt_login_password = 2131427615;
    public static final int pp_diag_twt_login_warn_pass = 2131427616;
    public static final int pp_district_expand = 2131427823;
    public static final int pp_district_name = 2131427822;
    public static final int pp_dotline = 2131427818;
    public static final int pp_edit_prog = 2131427557;
    public static final int pp_edititem_layout = 2131427932;
    public static final int pp_empty = 2131427636;
    public static final int pp_empty_msg = 2131427637;
    public static final int pp_facebook_n_friends = 2131427634;
    public static final int pp_findfriend = 2131427660;
    public static final int pp_friend_addition_info = 2131427650;
    public static final int pp_friend_addition_info_guide = 2131427658;
    public static final int pp_friend_info = 2131427647;
    public static final int pp_friendsoffriend = 2131427656;
    public static final int pp_from = 2131427834;
    public static final int pp_gcm_bg_top = 2131427673;
    public static final int pp_gcm_dialog_cancel = 2131427670;
    public static final int pp_gcm_dialog_content = 2131427669;
    public static final int pp_gcm_dialog_icon = 2131427665;
    public static final int pp_gcm_dialog_line = 2131427668;
    public static final int pp_gcm_dialog_title_linear = 2131427664;
    public static final int pp_gcm_expand_big_picture = 2131427686;
    public static final int pp_gcm_expand_content_view = 2131427684;
    public static final int pp_gcm_expand_date = 2131427683;
    public static final int pp_gcm_expand_large_icon = 2131427680;
    public static final int pp_gcm_image_dialog_layout = 2131427672;
    public static final int pp_gcm_normal_background = 2131427687;
    public static final int pp_gcm_normal_content = 2131427693;
    public static final int pp_gcm_normal_content_view = 2131427692;
    public static final int pp_gcm_normal_date = 2131427691;
    public static final int pp_gcm_normal_large_icon = 2131427688;
    public static final int pp_gcm_normal_title = 2131427690;
    public static final int pp_gcm_normal_title_view = 2131427689;
    /**
     * The captcha fields sit together: pp_login_captcha_guide 564, pp_image_captchar 565,
     * pp_btn_captcha_refresh 566 and pp_captcha_string 567.
     */
    public static final int pp_image_captchar = 2131427893;
    public static final int pp_image_container = 2131427810;
    public static final int pp_image_default = 2131427829;
    public static final int pp_lb_sub_data = 2131427727;
    public static final int pp_lb_sub_period = 2131427726;
    public static final int pp_left_button = 2131427939;
    public static final int pp_line_divider = 2131427821;
    public static final int pp_list_top_row = 2131427923;
    public static final int pp_loaded = 2131427771;
    public static final int pp_loading_layout = 2131427741;
    public static final int pp_login_captcha_guide = 2131427892;
    public static final int pp_login_guide_1 = 2131427564;
    public static final int pp_login_pass = 2131427888;
    public static final int pp_main_me_achv_info = 2131427794;
    public static final int pp_main_me_games = 2131427795;
    public static final int pp_main_me_own_games = 2131427766;
    public static final int pp_member_merge_confirm_apps = 2131427620;
    public static final int pp_member_unregister_confirm_apps = 2131427924;
    public static final int pp_messagelist = 2131427786;
    public static final int pp_msg_box = 2131427832;
    public static final int pp_msgs_btn_send = 2131427789;
    public static final int pp_noti_welcome_img = 2131427791;
    public static final int pp_noti_welcome_text = 2131427792;
    public static final int pp_noticetitle = 2131427701;
    public static final int pp_payment_cancel = 2131427596;
    public static final int pp_payment_other_paytype = 2131427595;
    public static final int pp_player_image_btn = 2131427934;
    public static final int pp_pmang_signup = 2131427575;
    public static final int pp_point = 2131427828;
    public static final int pp_policy_webview = 2131427849;
    public static final int pp_post_sns_over = 2131427800;
    public static final int pp_rank_frnd_empty = 2131427520;
    public static final int pp_ranking = 2131427827;
    public static final int pp_request_friend_guide = 2131427659;
    public static final int pp_reset_password_guide1 = 2131427905;
    public static final int pp_reset_password_warn = 2131427909;
    public static final int pp_reset_password_warn_layout = 2131427908;
    public static final int pp_right_button = 2131427629;
    public static final int pp_row_arrow = 2131427812;
    public static final int pp_row_content = 2131427813;
    public static final int pp_row_label = 2131427825;
    public static final int pp_row_loading = 2131427830;
    public static final int pp_row_loadingimg = 2131427836;
    public static final int pp_row_more_loading = 2131427839;
    public static final int pp_row_notice_description = 2131427844;
    public static final int pp_row_notice_fold = 2131427842;
    public static final int pp_row_notice_registered = 2131427841;
    public static final int pp_row_notice_title = 2131427840;
    public static final int pp_row_notice_unfold = 2131427843;
    public static final int pp_row_value = 2131427826;
    public static final int pp_scroll_content = 2131427864;
    public static final int pp_select_dist_curr = 2131427846;
    public static final int pp_selector = 2131427742;
    public static final int pp_setting_contacts_recent_refresh = 2131427758;
    public static final int pp_setting_friends_delete_contact_friend_btn = 2131427755;
    public static final int pp_setting_friends_refresh_all = 2131427752;
    public static final int pp_setting_login = 2131427746;
    public static final int pp_setting_login_btn = 2131427747;
    public static final int pp_signup_email = 2131427911;
    public static final int pp_signup_pass_warn = 2131427916;
    public static final int pp_signup_pass_warn_layout = 2131427915;
    public static final int pp_sns_separator = 2131427573;
    public static final int pp_snsfriendlist = 2131427635;
    public static final int pp_title = 2131427499;
    public static final int pp_title_screen_content = 2131427851;
    public static final int pp_top_status_pplogo = 2131427854;
    public static final int pp_top_status_text = 2131427856;
    public static final int pp_web_fail_layout = 2131427541;
    public static final int pp_web_layout = 2131427540;
    public static final int pp_web_retry_btn = 2131427542;
    /**
     * Entry 167 (2131427495 - 2131427328). The plain webview field is 392, pp_customer_webview
     * 204, pp_eula_webview 302 and pp_policy_webview 521, so each webview-named constant needs its
     * own exact name.
     */
    public static final int pp_webview = 2131427495;
    public static final int pp_webview_payment = 2131427797;
    public static final int pp_white_content_body = 2131427861;
    public static final int pp_white_content_bottom = 2131427862;
    public static final int pp_white_content_footer = 2131427863;
    public static final int pp_white_content_main = 2131427860;
    public static final int pp_white_seperator_bar = 2131427896;
    public static final int pp_white_title = 2131427859;
    public static final int pp_white_title_back_img = 2131427919;
    public static final int pp_white_title_close_img = 2131427921;
    public static final int pp_white_title_layout = 2131427917;
    public static final int pp_white_title_left_btn = 2131427918;
    public static final int pp_white_title_right_btn = 2131427920;
    public static final int push_icon = 2131427675;
    public static final int rankingbar = 2131427703;
    public static final int small = 2131427398;
    public static final int text_content1 = 2131427871;
    /**
     * Entry 80, one above icon at 79. pp_title (2131427499) is 171 and pp_title_text (2131427628)
     * is 300, so the short name and the pp_ names are three distinct ids.
     */
    public static final int title = 2131427408;
}
