/*
 * Declares a flat table of int constants, one per named string entry, with no methods and no state
 * besides these fields. Each field is public static final with a literal value, so nothing is
 * computed when the class loads and the number is simply read. Every value is distinct. The values
 * range from 2131623953 to 2131624687 and mostly rise by one from each field to the next. The few
 * fields that break that order are noted where they appear. The numbers carry no meaning of their
 * own, so a field's name is the only thing that identifies which entry it refers to.
 */
package com.brareno.ui;

/**
 * The class is final and has only static fields, so subclassing it or creating an instance gains
 * nothing; with no explicit constructor, the compiler supplies a default one. Each field is a
 * compile-time constant, so javac copies the literal into every class that reads it. Changing a
 * value here reaches those readers only after they are recompiled. For the same reason, these
 * fields can serve as switch case labels. Two fields with equal values in one switch would fail to
 * compile as duplicate labels, which is one reason every value must stay unique.
 */
public final class R$string {
    /**
     * Neighbouring fields are not always one apart: accept is 2131623953 and app_name is
     * 2131623955. Never compute one identifier from another by adding an offset; always refer to
     * the field by name.
     */
    public static final int accept = 2131623953;
    public static final int app_name = 2131623955;
    /**
     * From here, the com_facebook_ fields form an unbroken run of 29 values, 2131623966 through
     * 2131623994, each one above the field before it. com_facebook_choose_friends is the first and
     * com_facebook_usersettingsfragment_not_logged_in is the last.
     */
    public static final int com_facebook_choose_friends = 2131623966;
    public static final int com_facebook_dialogloginactivity_ok_button = 2131623967;
    public static final int com_facebook_image_download_unknown_error = 2131623968;
    public static final int com_facebook_internet_permission_error_message = 2131623969;
    public static final int com_facebook_internet_permission_error_title = 2131623970;
    public static final int com_facebook_like_button_liked = 2131623971;
    public static final int com_facebook_like_button_not_liked = 2131623972;
    /**
     * com_facebook_loading (2131623973) and pp_loading (2131624256) share a final word but are
     * separate entries with unrelated values. Picking one for the other selects a different
     * string.
     */
    public static final int com_facebook_loading = 2131623973;
    public static final int com_facebook_loginview_cancel_action = 2131623974;
    public static final int com_facebook_loginview_log_in_button = 2131623975;
    public static final int com_facebook_loginview_log_out_action = 2131623976;
    public static final int com_facebook_loginview_log_out_button = 2131623977;
    public static final int com_facebook_loginview_logged_in_as = 2131623978;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131623979;
    public static final int com_facebook_logo_content_description = 2131623980;
    public static final int com_facebook_nearby = 2131623981;
    public static final int com_facebook_picker_done_button_text = 2131623982;
    public static final int com_facebook_placepicker_subtitle_catetory_only_format = 2131623983;
    public static final int com_facebook_placepicker_subtitle_format = 2131623984;
    public static final int com_facebook_placepicker_subtitle_were_here_only_format = 2131623985;
    public static final int com_facebook_requesterror_password_changed = 2131623986;
    public static final int com_facebook_requesterror_permissions = 2131623987;
    public static final int com_facebook_requesterror_reconnect = 2131623988;
    public static final int com_facebook_requesterror_relogin = 2131623989;
    public static final int com_facebook_requesterror_web_login = 2131623990;
    public static final int com_facebook_tooltip_default = 2131623991;
    public static final int com_facebook_usersettingsfragment_log_in_button = 2131623992;
    public static final int com_facebook_usersettingsfragment_logged_in = 2131623993;
    public static final int com_facebook_usersettingsfragment_not_logged_in = 2131623994;
    /**
     * The common_ fields continue straight on from the com_facebook_ run, starting at 2131623995.
     * Each step is one, up to common_signin_button_text_long at 2131624024.
     */
    public static final int common_android_wear_notification_needs_update_text = 2131623995;
    public static final int common_android_wear_update_text = 2131623996;
    public static final int common_android_wear_update_title = 2131623997;
    public static final int common_google_play_services_enable_button = 2131623998;
    public static final int common_google_play_services_enable_text = 2131623999;
    public static final int common_google_play_services_enable_title = 2131624000;
    public static final int common_google_play_services_error_notification_requested_by_msg = 2131624001;
    public static final int common_google_play_services_install_button = 2131624002;
    public static final int common_google_play_services_install_text_phone = 2131624003;
    public static final int common_google_play_services_install_text_tablet = 2131624004;
    public static final int common_google_play_services_install_title = 2131624005;
    public static final int common_google_play_services_invalid_account_text = 2131624006;
    public static final int common_google_play_services_invalid_account_title = 2131624007;
    public static final int common_google_play_services_needs_enabling_title = 2131624008;
    public static final int common_google_play_services_network_error_text = 2131624009;
    public static final int common_google_play_services_network_error_title = 2131624010;
    public static final int common_google_play_services_notification_needs_installation_title = 2131624011;
    public static final int common_google_play_services_notification_needs_update_title = 2131624012;
    public static final int common_google_play_services_notification_ticker = 2131624013;
    public static final int common_google_play_services_sign_in_failed_text = 2131624014;
    public static final int common_google_play_services_sign_in_failed_title = 2131624015;
    /**
     * Like its neighbours, this field differs from adjacent ones only in its last words. The value
     * is the single reliable way to tell them apart at run time, so copying a neighbour's number
     * into a new field would merge two entries.
     */
    public static final int common_google_play_services_unknown_issue = 2131624016;
    public static final int common_google_play_services_unsupported_text = 2131624017;
    public static final int common_google_play_services_unsupported_title = 2131624018;
    public static final int common_google_play_services_update_button = 2131624019;
    public static final int common_google_play_services_update_text = 2131624020;
    public static final int common_google_play_services_update_title = 2131624021;
    public static final int common_open_on_phone = 2131624022;
    public static final int common_signin_button_text = 2131624023;
    public static final int common_signin_button_text_long = 2131624024;
    /**
     * This field takes the next value in the common_ run, 2131624025, but its prefix is spelled
     * commono_. A search or filter on the exact prefix common_ will not find it.
     */
    public static final int commono_google_play_services_api_unavailable_text = 2131624025;
    /**
     * The create_calendar_ pair starts at 2131624028, two values past
     * commono_google_play_services_api_unavailable_text. So a break in the numbering falls between
     * these two groups.
     */
    public static final int create_calendar_message = 2131624028;
    public static final int create_calendar_title = 2131624029;
    public static final int decline = 2131624030;
    /**
     * The pp_ entries begin here at 2131624048, after another jump from decline at 2131624030.
     * From here, values rise by one through pp_approve_exceeded_guide1_1.
     */
    public static final int pp_achieved = 2131624048;
    public static final int pp_achievement = 2131624049;
    public static final int pp_achievement_count = 2131624050;
    public static final int pp_achievement_count_postfix = 2131624051;
    public static final int pp_achievement_ngame = 2131624052;
    public static final int pp_achv_btn = 2131624053;
    public static final int pp_achv_count = 2131624054;
    public static final int pp_achv_gained_total_point = 2131624055;
    public static final int pp_achv_point_with_format = 2131624056;
    public static final int pp_achv_regi_compare = 2131624057;
    public static final int pp_achv_total_num = 2131624058;
    public static final int pp_adult_anony_confirm = 2131624059;
    public static final int pp_adult_anony_eula = 2131624060;
    public static final int pp_adult_anony_login = 2131624061;
    public static final int pp_adult_anony_login_email = 2131624062;
    public static final int pp_adult_anony_notice = 2131624063;
    public static final int pp_adult_anony_title = 2131624064;
    public static final int pp_adult_approve = 2131624065;
    public static final int pp_adult_approve_url_fail_1 = 2131624066;
    public static final int pp_adult_approve_url_fail_2 = 2131624067;
    public static final int pp_adult_auth_fail = 2131624068;
    public static final int pp_adult_otherid_login = 2131624069;
    public static final int pp_adult_pay_cancel = 2131624070;
    public static final int pp_adult_tryagain = 2131624071;
    public static final int pp_adult_wrong_both = 2131624072;
    public static final int pp_adult_wrong_name = 2131624073;
    public static final int pp_adult_wrong_ssn = 2131624074;
    public static final int pp_agree_and_signup = 2131624075;
    /**
     * pp_alert, pp_all and pp_allow sit next to each other with values 2131624076, 2131624077 and
     * 2131624078. They are three separate entries even though their names differ by only a few
     * letters.
     */
    public static final int pp_alert = 2131624076;
    public static final int pp_all = 2131624077;
    public static final int pp_allow = 2131624078;
    public static final int pp_anony_memberid = 2131624079;
    public static final int pp_approve = 2131624080;
    public static final int pp_approve_exceeded_guide1 = 2131624081;
    /**
     * pp_approve_exceeded_guide1_1 (2131624082) ends one ascending run. The next field,
     * pp_approve_exceeded_guide2, does not continue it.
     */
    public static final int pp_approve_exceeded_guide1_1 = 2131624082;
    /**
     * This value, 2131624684, is far above those of the fields around it. Together with
     * pp_member_input_email, pp_member_input_nick and pp_member_input_pass (2131624685 to
     * 2131624687), it forms the block of the four highest values in the class. The fields sit in
     * this spot by name, not by number.
     */
    public static final int pp_approve_exceeded_guide2 = 2131624684;
    /**
     * The sequence picks up again here at 2131624083, one above pp_approve_exceeded_guide1_1. From
     * pp_banner_hide_n_day to pp_member_info, 220 fields follow, each one above the last, ending
     * at 2131624302.
     */
    public static final int pp_banner_hide_n_day = 2131624083;
    public static final int pp_banner_hide_today = 2131624084;
    public static final int pp_blank = 2131624085;
    public static final int pp_block = 2131624086;
    public static final int pp_block_push_alarm = 2131624087;
    public static final int pp_btn_agree = 2131624088;
    public static final int pp_btn_anony_login = 2131624089;
    public static final int pp_btn_login = 2131624090;
    public static final int pp_btn_login_no_signup = 2131624091;
    public static final int pp_btn_other_login = 2131624092;
    public static final int pp_btn_simple_signup = 2131624093;
    public static final int pp_cancel = 2131624094;
    /**
     * The four pp_captchar_ fields run from 2131624095 to 2131624098, each one above the field
     * before it.
     */
    public static final int pp_captchar_error = 2131624095;
    public static final int pp_captchar_info1 = 2131624096;
    public static final int pp_captchar_info2 = 2131624097;
    public static final int pp_captchar_title = 2131624098;
    public static final int pp_change = 2131624099;
    public static final int pp_check_gift = 2131624100;
    public static final int pp_check_passwd_content_email = 2131624101;
    public static final int pp_check_passwd_content_passwd = 2131624102;
    public static final int pp_check_passwd_hint = 2131624103;
    public static final int pp_check_passwd_wrong_passwd = 2131624104;
    public static final int pp_close = 2131624105;
    public static final int pp_compare_msg_achv = 2131624106;
    public static final int pp_compare_msg_fair = 2131624107;
    public static final int pp_compare_msg_lose = 2131624108;
    public static final int pp_compare_msg_rank = 2131624109;
    public static final int pp_compare_msg_win = 2131624110;
    public static final int pp_compare_send_msg = 2131624111;
    public static final int pp_complete = 2131624112;
    public static final int pp_confirm = 2131624113;
    /**
     * pp_confirm (2131624113) and pp_confirm2 (2131624114) are distinct entries. The trailing 2 is
     * part of the name and has no numeric link to the value.
     */
    public static final int pp_confirm2 = 2131624114;
    public static final int pp_copyright = 2131624115;
    public static final int pp_copyright_1line = 2131624116;
    public static final int pp_copyright_int = 2131624117;
    public static final int pp_copyright_nps = 2131624118;
    public static final int pp_dashboard = 2131624119;
    public static final int pp_delete = 2131624120;
    public static final int pp_deny = 2131624121;
    public static final int pp_diag_check_passwd = 2131624122;
    public static final int pp_diag_goto_appstore = 2131624123;
    public static final int pp_diag_launch_app = 2131624124;
    /**
     * In pp_diag_member_merge_0, _1 and _2, both the name suffix and the value rise by one
     * (2131624125 to 2131624127). This only reflects the declaration order and is not a rule: the
     * pp_moppayment_msg_moperr_ fields show suffix and value moving apart.
     */
    public static final int pp_diag_member_merge_0 = 2131624125;
    public static final int pp_diag_member_merge_1 = 2131624126;
    public static final int pp_diag_member_merge_2 = 2131624127;
    public static final int pp_district_current_position = 2131624128;
    public static final int pp_district_current_position_f = 2131624129;
    public static final int pp_district_global = 2131624130;
    public static final int pp_district_unknown = 2131624131;
    public static final int pp_do_game_pmangid = 2131624132;
    public static final int pp_do_game_without_login = 2131624133;
    public static final int pp_done = 2131624134;
    public static final int pp_edit = 2131624135;
    public static final int pp_email = 2131624136;
    public static final int pp_empty_achv = 2131624137;
    public static final int pp_empty_friend = 2131624138;
    public static final int pp_empty_friend_sns = 2131624139;
    public static final int pp_empty_leaderboard = 2131624140;
    public static final int pp_empty_message = 2131624141;
    public static final int pp_empty_search_result = 2131624142;
    public static final int pp_err_banner_get_image = 2131624143;
    public static final int pp_err_camera = 2131624144;
    public static final int pp_err_facebook_conn = 2131624145;
    public static final int pp_err_find_pp_friend = 2131624146;
    public static final int pp_err_format_email = 2131624147;
    public static final int pp_err_format_nickname = 2131624148;
    public static final int pp_err_format_password = 2131624149;
    public static final int pp_err_logout = 2131624150;
    public static final int pp_err_message_fail = 2131624151;
    /**
     * pp_err_message_fail (2131624151) and pp_err_message_fail2 (2131624152) are separate fields.
     * Choosing the wrong one selects a different entry even though both names share the same stem.
     */
    public static final int pp_err_message_fail2 = 2131624152;
    public static final int pp_err_message_fail_non_reg_email = 2131624153;
    public static final int pp_err_message_get = 2131624154;
    public static final int pp_err_message_send = 2131624155;
    public static final int pp_err_post_on_sns = 2131624156;
    public static final int pp_err_reg_sns_token_fb = 2131624157;
    public static final int pp_err_reg_sns_token_twt = 2131624158;
    public static final int pp_err_ssn_auth_limit_exceed = 2131624159;
    public static final int pp_err_token_expired = 2131624160;
    public static final int pp_err_twt_login_wrong = 2131624161;
    public static final int pp_err_update_member_setting = 2131624162;
    public static final int pp_err_update_member_sns_token = 2131624163;
    public static final int pp_err_update_memberinfo = 2131624164;
    public static final int pp_err_update_memberprofile = 2131624165;
    public static final int pp_error_exit = 2131624166;
    public static final int pp_error_network = 2131624167;
    public static final int pp_error_network_content = 2131624168;
    public static final int pp_error_network_diag = 2131624169;
    public static final int pp_error_reset_password_confirm = 2131624170;
    public static final int pp_error_retry_btn = 2131624171;
    public static final int pp_error_service = 2131624172;
    public static final int pp_error_service_content = 2131624173;
    /**
     * pp_eula (2131624174) and the many pp_eula_ fields after it are all separate entries, up to
     * pp_eula_url at 2131624201. A suffix such as _url or _title makes a new field with its own
     * number, not a variant of pp_eula.
     */
    public static final int pp_eula = 2131624174;
    /**
     * Fields whose names end in _url hold only an int, like every other field here. Whatever text
     * such an entry stands for is not stored in this class, so the name alone says nothing about
     * its content.
     */
    public static final int pp_eula_contacts_url = 2131624175;
    public static final int pp_eula_game_service_title = 2131624176;
    public static final int pp_eula_loc = 2131624177;
    public static final int pp_eula_loc_long = 2131624178;
    public static final int pp_eula_loc_url = 2131624179;
    public static final int pp_eula_marketing = 2131624180;
    public static final int pp_eula_mobile_service = 2131624181;
    public static final int pp_eula_mobile_service_url = 2131624182;
    public static final int pp_eula_mop_url = 2131624183;
    public static final int pp_eula_operate = 2131624184;
    public static final int pp_eula_operate_url = 2131624185;
    public static final int pp_eula_pay_url = 2131624186;
    public static final int pp_eula_pmang = 2131624187;
    public static final int pp_eula_pmang_dashboard_title = 2131624188;
    public static final int pp_eula_pmang_title = 2131624189;
    public static final int pp_eula_privacy = 2131624190;
    public static final int pp_eula_privacy_int_summary = 2131624191;
    public static final int pp_eula_privacy_int_summary_url = 2131624192;
    public static final int pp_eula_privacy_non_summary = 2131624193;
    public static final int pp_eula_privacy_non_summary_url = 2131624194;
    public static final int pp_eula_privacy_summary_url = 2131624195;
    public static final int pp_eula_privacy_url = 2131624196;
    public static final int pp_eula_publisher_privacy_title = 2131624197;
    public static final int pp_eula_publisher_privacy_url = 2131624198;
    public static final int pp_eula_publisher_title = 2131624199;
    public static final int pp_eula_publisher_url = 2131624200;
    public static final int pp_eula_url = 2131624201;
    public static final int pp_exit = 2131624202;
    /**
     * pp_facebook_friends belongs to the pp_ run (2131624203) and is not part of the com_facebook_
     * group near the top, whose values end at 2131623994.
     */
    public static final int pp_facebook_friends = 2131624203;
    public static final int pp_find_id = 2131624204;
    public static final int pp_find_id_url = 2131624205;
    public static final int pp_find_pw = 2131624206;
    public static final int pp_find_pw_url = 2131624207;
    public static final int pp_friend = 2131624208;
    public static final int pp_friend_block = 2131624209;
    public static final int pp_friend_block_error1 = 2131624210;
    public static final int pp_friend_block_noti1 = 2131624211;
    public static final int pp_friend_block_noti2 = 2131624212;
    public static final int pp_friend_del = 2131624213;
    public static final int pp_friend_info_friend_request_disable_btn = 2131624214;
    public static final int pp_friend_info_not_friend = 2131624215;
    public static final int pp_friend_invite = 2131624216;
    public static final int pp_friend_search = 2131624217;
    public static final int pp_friend_search_anony = 2131624218;
    public static final int pp_friend_with_format = 2131624219;
    /**
     * pp_friend (2131624208), pp_friends (2131624220), pp_pp_friend and pp_pp_friends are four
     * distinct entries. A one-letter slip between them picks a different value.
     */
    public static final int pp_friends = 2131624220;
    public static final int pp_friends_sns_making = 2131624221;
    public static final int pp_friends_sns_making_fail = 2131624222;
    public static final int pp_game = 2131624223;
    public static final int pp_gamefriends_none = 2131624224;
    public static final int pp_gender_female = 2131624225;
    public static final int pp_gender_male = 2131624226;
    public static final int pp_google_game_name = 2131624227;
    public static final int pp_google_krw = 2131624228;
    public static final int pp_google_product_name = 2131624229;
    public static final int pp_google_product_price = 2131624230;
    public static final int pp_google_vat = 2131624231;
    public static final int pp_googleplay_iab_already_owned_subs_item = 2131624232;
    public static final int pp_googleplay_iab_errcode = 2131624233;
    public static final int pp_googleplay_iab_not_effectuate = 2131624234;
    public static final int pp_googleplay_iab_unsupported = 2131624235;
    public static final int pp_goto_leaderboard = 2131624236;
    public static final int pp_guest_login = 2131624237;
    public static final int pp_initialize = 2131624238;
    public static final int pp_inspection_noti = 2131624239;
    public static final int pp_label_version = 2131624240;
    public static final int pp_lastplay_ndaysago = 2131624241;
    public static final int pp_lastplay_today = 2131624242;
    public static final int pp_lastplay_yesterday = 2131624243;
    public static final int pp_lastplayed = 2131624244;
    public static final int pp_lastplayed_with_game = 2131624245;
    public static final int pp_lb_event_date = 2131624246;
    /**
     * Capital letters in a field name, as in pp_lb_period_ALL, pp_moppayment_msg_invalid_mopAppId
     * and pp_tstorepayment_msg_error_sendBPData, are part of the identifier. Java matches field
     * names case-sensitively, so a reference must use exactly this capitalization.
     */
    public static final int pp_lb_period_ALL = 2131624247;
    public static final int pp_lb_period_daily = 2131624248;
    public static final int pp_lb_period_monthly = 2131624249;
    public static final int pp_lb_period_weekly = 2131624250;
    public static final int pp_lb_period_yearly = 2131624251;
    public static final int pp_leaderboard = 2131624252;
    public static final int pp_leaderboardname_format = 2131624253;
    public static final int pp_list = 2131624254;
    public static final int pp_list_counter = 2131624255;
    public static final int pp_loading = 2131624256;
    public static final int pp_loading_facebook_token_reg = 2131624257;
    public static final int pp_loading_payment = 2131624258;
    /**
     * Several login fields sit apart in the list: pp_btn_login is 2131624090, pp_login is
     * 2131624259, pp_member_login is 2131624303 and pp_pmang_login is 2131624484. Each is its own
     * entry.
     */
    public static final int pp_login = 2131624259;
    public static final int pp_login_blank = 2131624260;
    public static final int pp_login_blank_email = 2131624261;
    public static final int pp_login_blank_password = 2131624262;
    public static final int pp_login_blank_password_for_warn = 2131624263;
    public static final int pp_login_btn_forget_password = 2131624264;
    public static final int pp_login_captcha_hint = 2131624265;
    public static final int pp_login_captcha_refresh = 2131624266;
    public static final int pp_login_fail = 2131624267;
    /**
     * pp_login_fail_pmang is 2131624268 and pp_login_fail_brareno is 2131624269. The values follow
     * declaration order even though these two names are not in alphabetical order. The list is
     * arranged by value, not strictly by name.
     */
    public static final int pp_login_fail_pmang = 2131624268;
    public static final int pp_login_fail_brareno = 2131624269;
    public static final int pp_login_guide_1 = 2131624270;
    public static final int pp_login_guide_2 = 2131624271;
    public static final int pp_login_guide_adult = 2131624272;
    public static final int pp_login_guide_captcha = 2131624273;
    public static final int pp_login_guide_dupemail1 = 2131624274;
    public static final int pp_login_guide_dupemail2 = 2131624275;
    public static final int pp_login_guide_sns = 2131624276;
    public static final int pp_login_guide_welcome = 2131624277;
    public static final int pp_login_guide_welcome_merge = 2131624278;
    public static final int pp_login_guide_welcome_no_anonymous = 2131624279;
    public static final int pp_login_required_passwd = 2131624280;
    public static final int pp_login_restore_used_info = 2131624281;
    public static final int pp_login_success = 2131624282;
    public static final int pp_login_with_other_account = 2131624283;
    public static final int pp_logout = 2131624284;
    public static final int pp_logout_confirm = 2131624285;
    public static final int pp_main_achv_point_total = 2131624286;
    public static final int pp_main_game_my_position = 2131624287;
    public static final int pp_main_me_mygame = 2131624288;
    public static final int pp_main_pp_default_msg = 2131624289;
    public static final int pp_me = 2131624290;
    public static final int pp_member_approve = 2131624291;
    public static final int pp_member_approve_delay_approve = 2131624292;
    public static final int pp_member_approve_popup_down_comment = 2131624293;
    public static final int pp_member_approve_popup_no = 2131624294;
    public static final int pp_member_approve_popup_title = 2131624295;
    public static final int pp_member_approve_popup_up_comment1 = 2131624296;
    public static final int pp_member_approve_popup_up_comment2 = 2131624297;
    public static final int pp_member_approve_popup_up_comment3 = 2131624298;
    public static final int pp_member_approve_popup_yes = 2131624299;
    public static final int pp_member_confirm = 2131624300;
    public static final int pp_member_confirm_expire = 2131624301;
    public static final int pp_member_info = 2131624302;
    /**
     * These three fields hold 2131624685, 2131624686 and 2131624687, continuing the high block
     * that starts with pp_approve_exceeded_guide2 at 2131624684. pp_member_input_pass holds the
     * largest value in the class.
     */
    public static final int pp_member_input_email = 2131624685;
    public static final int pp_member_input_nick = 2131624686;
    public static final int pp_member_input_pass = 2131624687;
    /**
     * Ascending order resumes here at 2131624303, one above pp_member_info at 2131624302. From
     * pp_member_login to pp_yes, 357 fields follow, each one above the last, ending at 2131624659.
     */
    public static final int pp_member_login = 2131624303;
    public static final int pp_member_merge_confirm = 2131624304;
    public static final int pp_member_merge_confirm_title = 2131624305;
    public static final int pp_member_register = 2131624306;
    public static final int pp_member_sns_register_yesno = 2131624307;
    public static final int pp_menu_exit = 2131624308;
    public static final int pp_menu_home = 2131624309;
    public static final int pp_merge_confirm = 2131624310;
    public static final int pp_merge_confirm_guide1 = 2131624311;
    public static final int pp_merge_confirm_guide2 = 2131624312;
    public static final int pp_merge_need = 2131624313;
    public static final int pp_merge_regardless_device = 2131624314;
    public static final int pp_merge_regi_add_friend = 2131624315;
    public static final int pp_merge_regi_to_edit = 2131624316;
    public static final int pp_merge_regi_to_pay = 2131624317;
    public static final int pp_merge_register_member = 2131624318;
    public static final int pp_message = 2131624319;
    public static final int pp_message_error_send = 2131624320;
    public static final int pp_message_format = 2131624321;
    public static final int pp_message_format_date = 2131624322;
    public static final int pp_message_format_time = 2131624323;
    public static final int pp_message_send_from = 2131624324;
    public static final int pp_messages_none = 2131624325;
    /**
     * The pp_moppayment_dlg_ fields run from 2131624326 to 2131624333, and the pp_moppayment_msg_
     * fields continue from 2131624334 without a break.
     */
    public static final int pp_moppayment_dlg_changepg = 2131624326;
    public static final int pp_moppayment_dlg_eula = 2131624327;
    public static final int pp_moppayment_dlg_mopeula = 2131624328;
    public static final int pp_moppayment_dlg_mopeula_title = 2131624329;
    public static final int pp_moppayment_dlg_ssn = 2131624330;
    public static final int pp_moppayment_dlg_ssn_hint1 = 2131624331;
    public static final int pp_moppayment_dlg_ssn_hint2 = 2131624332;
    public static final int pp_moppayment_dlg_title = 2131624333;
    public static final int pp_moppayment_msg_eula = 2131624334;
    public static final int pp_moppayment_msg_invalid_mopAppId = 2131624335;
    public static final int pp_moppayment_msg_invalid_product = 2131624336;
    /**
     * The number at the end of each pp_moppayment_msg_moperr_ name exists only in the identifier,
     * not in the value. For example, _1018 maps to 2131624344 and _1023 to 2131624345, so a jump
     * of five in the suffix is one step in the value. No arithmetic turns such a number into the
     * matching field; an explicit mapping is needed.
     */
    public static final int pp_moppayment_msg_moperr_1011 = 2131624337;
    public static final int pp_moppayment_msg_moperr_1012 = 2131624338;
    public static final int pp_moppayment_msg_moperr_1013 = 2131624339;
    public static final int pp_moppayment_msg_moperr_1014 = 2131624340;
    public static final int pp_moppayment_msg_moperr_1015 = 2131624341;
    public static final int pp_moppayment_msg_moperr_1016 = 2131624342;
    public static final int pp_moppayment_msg_moperr_1017 = 2131624343;
    public static final int pp_moppayment_msg_moperr_1018 = 2131624344;
    public static final int pp_moppayment_msg_moperr_1023 = 2131624345;
    public static final int pp_moppayment_msg_moperr_1031 = 2131624346;
    public static final int pp_moppayment_msg_moperr_1032 = 2131624347;
    public static final int pp_moppayment_msg_moperr_1033 = 2131624348;
    public static final int pp_moppayment_msg_moperr_1034 = 2131624349;
    public static final int pp_moppayment_msg_moperr_1036 = 2131624350;
    public static final int pp_moppayment_msg_moperr_1037 = 2131624351;
    public static final int pp_moppayment_msg_moperr_1038 = 2131624352;
    public static final int pp_moppayment_msg_moperr_1039 = 2131624353;
    public static final int pp_moppayment_msg_moperr_1041 = 2131624354;
    public static final int pp_moppayment_msg_moperr_1048 = 2131624355;
    public static final int pp_moppayment_msg_moperr_1051 = 2131624356;
    public static final int pp_moppayment_msg_moperr_1052 = 2131624357;
    public static final int pp_moppayment_msg_moperr_1054 = 2131624358;
    public static final int pp_moppayment_msg_moperr_1058 = 2131624359;
    public static final int pp_moppayment_msg_moperr_1059 = 2131624360;
    public static final int pp_moppayment_msg_moperr_1099 = 2131624361;
    /**
     * From _1099 (2131624361) to _9005 (2131624362), the suffix jumps by 7906 while the value
     * still rises by one. This confirms that the suffixes cannot be used to locate values.
     */
    public static final int pp_moppayment_msg_moperr_9005 = 2131624362;
    public static final int pp_moppayment_msg_moperr_9103 = 2131624363;
    public static final int pp_moppayment_msg_moperr_9201 = 2131624364;
    public static final int pp_moppayment_msg_moperr_9300 = 2131624365;
    public static final int pp_moppayment_msg_moperr_9991 = 2131624366;
    public static final int pp_moppayment_msg_moperr_9992 = 2131624367;
    public static final int pp_moppayment_msg_moperr_9993 = 2131624368;
    public static final int pp_moppayment_msg_moperr_9994 = 2131624369;
    public static final int pp_moppayment_msg_moperr_9998 = 2131624370;
    /**
     * pp_moppayment_msg_moperr_9999 is 2131624371, the last of 30 moperr fields that started at
     * 2131624337. pp_moppayment_msg_nousim continues at 2131624372.
     */
    public static final int pp_moppayment_msg_moperr_9999 = 2131624371;
    public static final int pp_moppayment_msg_nousim = 2131624372;
    public static final int pp_moppayment_msg_ppeula = 2131624373;
    public static final int pp_moppayment_msg_ssn1 = 2131624374;
    public static final int pp_moppayment_msg_ssn2 = 2131624375;
    public static final int pp_more = 2131624376;
    public static final int pp_next = 2131624377;
    public static final int pp_nickname = 2131624378;
    public static final int pp_no = 2131624379;
    public static final int pp_not_found = 2131624380;
    public static final int pp_not_supported_app = 2131624381;
    public static final int pp_noti = 2131624382;
    public static final int pp_noti_achv_post_done = 2131624383;
    public static final int pp_noti_achv_post_unlock = 2131624384;
    public static final int pp_noti_btn = 2131624385;
    public static final int pp_noti_desc = 2131624386;
    public static final int pp_noti_sns_post_done = 2131624387;
    public static final int pp_notifications = 2131624388;
    public static final int pp_npoints = 2131624389;
    public static final int pp_optionalinfo_title = 2131624390;
    public static final int pp_other_paytype = 2131624391;
    public static final int pp_overseas_user = 2131624392;
    /**
     * The pp_oz_iab_ fields form a run of 22 values, 2131624393 through 2131624414, each one above
     * the field before it. As with the moperr fields, matching an outside result to one of these
     * entries needs an explicit mapping by name.
     */
    public static final int pp_oz_iab_already_have = 2131624393;
    public static final int pp_oz_iab_developer_error = 2131624394;
    public static final int pp_oz_iab_device_check = 2131624395;
    public static final int pp_oz_iab_err_ip = 2131624396;
    public static final int pp_oz_iab_expire_dueday = 2131624397;
    public static final int pp_oz_iab_message_check = 2131624398;
    public static final int pp_oz_iab_money_first = 2131624399;
    public static final int pp_oz_iab_monthly_pay = 2131624400;
    public static final int pp_oz_iab_no_product = 2131624401;
    public static final int pp_oz_iab_no_state = 2131624402;
    public static final int pp_oz_iab_no_test = 2131624403;
    public static final int pp_oz_iab_non_consume = 2131624404;
    public static final int pp_oz_iab_not_lgu_user = 2131624405;
    public static final int pp_oz_iab_over_month = 2131624406;
    public static final int pp_oz_iab_over_product = 2131624407;
    public static final int pp_oz_iab_pause_device = 2131624408;
    public static final int pp_oz_iab_prevent = 2131624409;
    public static final int pp_oz_iab_product_finish = 2131624410;
    public static final int pp_oz_iab_sold_out = 2131624411;
    public static final int pp_oz_iab_system_test = 2131624412;
    public static final int pp_oz_iab_unavailable_to_buy = 2131624413;
    public static final int pp_oz_iab_unknown_err = 2131624414;
    public static final int pp_password = 2131624415;
    public static final int pp_payment_check_account = 2131624416;
    public static final int pp_payment_check_password = 2131624417;
    public static final int pp_payment_check_password_btn = 2131624418;
    public static final int pp_payment_deliver_alert_quit = 2131624419;
    public static final int pp_payment_deliver_alert_retry = 2131624420;
    public static final int pp_payment_deliver_alert_wait = 2131624421;
    public static final int pp_payment_error = 2131624422;
    public static final int pp_payment_error_already_have_product = 2131624423;
    public static final int pp_payment_error_limit = 2131624424;
    public static final int pp_payment_error_limit_app = 2131624425;
    public static final int pp_payment_error_limit_member = 2131624426;
    public static final int pp_payment_error_retry = 2131624427;
    public static final int pp_payment_fail_title = 2131624428;
    public static final int pp_payment_input_passwd_title = 2131624429;
    public static final int pp_payment_other_payinfo = 2131624430;
    public static final int pp_payment_payinfo_delete_warn = 2131624431;
    public static final int pp_payment_success = 2131624432;
    public static final int pp_payment_terms_of_service = 2131624433;
    public static final int pp_percent = 2131624434;
    public static final int pp_player_count = 2131624435;
    public static final int pp_player_count_with_format = 2131624436;
    public static final int pp_pmang = 2131624437;
    public static final int pp_pmang_approve = 2131624438;
    public static final int pp_pmang_cancel = 2131624439;
    public static final int pp_pmang_confirm = 2131624440;
    public static final int pp_pmang_content1 = 2131624441;
    public static final int pp_pmang_content2 = 2131624442;
    public static final int pp_pmang_content3 = 2131624443;
    public static final int pp_pmang_content4 = 2131624444;
    public static final int pp_pmang_content4_1 = 2131624445;
    public static final int pp_pmang_content5 = 2131624446;
    public static final int pp_pmang_content6 = 2131624447;
    public static final int pp_pmang_content7 = 2131624448;
    public static final int pp_pmang_error = 2131624449;
    /**
     * The pp_pmang_error_msg_ fields span 31 values, 2131624450 through 2131624480. Their order
     * among themselves follows the declaration order here.
     */
    public static final int pp_pmang_error_msg_already_pmang_loggedin = 2131624450;
    public static final int pp_pmang_error_msg_auth_member = 2131624451;
    public static final int pp_pmang_error_msg_auth_register_require = 2131624452;
    public static final int pp_pmang_error_msg_auto_login_auth_member = 2131624453;
    public static final int pp_pmang_error_msg_block_game_account = 2131624454;
    public static final int pp_pmang_error_msg_dup_email = 2131624455;
    public static final int pp_pmang_error_msg_extra_password_account = 2131624456;
    public static final int pp_pmang_error_msg_fraud_account = 2131624457;
    public static final int pp_pmang_error_msg_fraud_child_account = 2131624458;
    public static final int pp_pmang_error_msg_illegal_email = 2131624459;
    public static final int pp_pmang_error_msg_illegal_email_max = 2131624460;
    public static final int pp_pmang_error_msg_illegal_email_min = 2131624461;
    public static final int pp_pmang_error_msg_illegal_nickname = 2131624462;
    public static final int pp_pmang_error_msg_illegal_nickname_max = 2131624463;
    public static final int pp_pmang_error_msg_illegal_nickname_min = 2131624464;
    public static final int pp_pmang_error_msg_illegal_nickname_nnum = 2131624465;
    public static final int pp_pmang_error_msg_illegal_nickname_nnumrepeat = 2131624466;
    public static final int pp_pmang_error_msg_illegal_nickname_nsonsonant_vowel = 2131624467;
    public static final int pp_pmang_error_msg_illegal_password = 2131624468;
    public static final int pp_pmang_error_msg_illegal_password_max = 2131624469;
    public static final int pp_pmang_error_msg_illegal_password_min = 2131624470;
    public static final int pp_pmang_error_msg_illegal_password_nrepeat = 2131624471;
    public static final int pp_pmang_error_msg_illegal_password_nsequence = 2131624472;
    public static final int pp_pmang_error_msg_invalid_nickname = 2131624473;
    public static final int pp_pmang_error_msg_nickname_change_exceeded = 2131624474;
    public static final int pp_pmang_error_msg_restricted_userid = 2131624475;
    public static final int pp_pmang_error_msg_sleep_account = 2131624476;
    public static final int pp_pmang_error_msg_suspended_account = 2131624477;
    public static final int pp_pmang_error_msg_unknown_login_error = 2131624478;
    public static final int pp_pmang_error_msg_unregister_account = 2131624479;
    public static final int pp_pmang_error_msg_wrong_password_count_exceeded = 2131624480;
    public static final int pp_pmang_eula_not_check_msg = 2131624481;
    public static final int pp_pmang_eula_not_check_msg_old = 2131624482;
    public static final int pp_pmang_existid_login = 2131624483;
    public static final int pp_pmang_login = 2131624484;
    public static final int pp_pmang_merge_login = 2131624485;
    public static final int pp_pmang_not_adult = 2131624486;
    public static final int pp_pmang_signup = 2131624487;
    public static final int pp_pmang_signup_pass_wrong = 2131624488;
    public static final int pp_pmang_title = 2131624489;
    public static final int pp_pmangid_or_email = 2131624490;
    public static final int pp_position_bottom = 2131624491;
    public static final int pp_position_top = 2131624492;
    public static final int pp_post = 2131624493;
    public static final int pp_post_sns_lb_lower = 2131624494;
    public static final int pp_post_sns_lb_upper = 2131624495;
    public static final int pp_post_sns_title = 2131624496;
    /**
     * pp_pp_friend (2131624497) and pp_pp_friends (2131624498) are next to each other in value but
     * are unrelated to pp_friend and pp_friends further up.
     */
    public static final int pp_pp_friend = 2131624497;
    public static final int pp_pp_friends = 2131624498;
    public static final int pp_pp_title = 2131624499;
    public static final int pp_prev = 2131624500;
    public static final int pp_process_disconnect_sso = 2131624501;
    public static final int pp_process_logout = 2131624502;
    public static final int pp_profile_area = 2131624503;
    public static final int pp_profile_change = 2131624504;
    public static final int pp_profile_gender = 2131624505;
    public static final int pp_profile_image = 2131624506;
    public static final int pp_profile_image_camera = 2131624507;
    public static final int pp_profile_image_gallery = 2131624508;
    public static final int pp_profile_image_title = 2131624509;
    public static final int pp_profile_nickname = 2131624510;
    public static final int pp_progress = 2131624511;
    public static final int pp_publisher_gms = 2131624512;
    public static final int pp_publisher_gms_url = 2131624513;
    public static final int pp_publisher_info = 2131624514;
    public static final int pp_publisher_int = 2131624515;
    public static final int pp_publisher_int_url = 2131624516;
    public static final int pp_publisher_nps = 2131624517;
    public static final int pp_publisher_nps_url = 2131624518;
    public static final int pp_rank = 2131624519;
    public static final int pp_rank_and_point_with_format = 2131624520;
    public static final int pp_rank_not_exist = 2131624521;
    public static final int pp_rank_not_exist_compare = 2131624522;
    public static final int pp_rank_total_participants = 2131624523;
    public static final int pp_rank_with_format = 2131624524;
    public static final int pp_real_name = 2131624525;
    public static final int pp_real_name_hint = 2131624526;
    public static final int pp_refresh = 2131624527;
    public static final int pp_remove_friend_confirm = 2131624528;
    public static final int pp_request_feeling = 2131624529;
    public static final int pp_request_friend = 2131624530;
    public static final int pp_request_friend_btn = 2131624531;
    public static final int pp_request_friend_fail_msg = 2131624532;
    public static final int pp_request_friend_guide = 2131624533;
    /**
     * pp_request_friend_result_msg_1 and _2 hold 2131624534 and 2131624535. The numeric suffix
     * tells the two entries apart and has no part in the value.
     */
    public static final int pp_request_friend_result_msg_1 = 2131624534;
    public static final int pp_request_friend_result_msg_2 = 2131624535;
    public static final int pp_required = 2131624536;
    public static final int pp_required_email = 2131624537;
    public static final int pp_required_min_nickname = 2131624538;
    public static final int pp_required_min_password = 2131624539;
    public static final int pp_research = 2131624540;
    public static final int pp_reset_passwd = 2131624541;
    public static final int pp_reset_passwd_exist_msg = 2131624542;
    public static final int pp_reset_passwd_info1 = 2131624543;
    public static final int pp_reset_passwd_info2 = 2131624544;
    public static final int pp_reset_passwd_success = 2131624545;
    /**
     * Two similarly named families sit side by side. pp_reset_password_guide1_1, guide1_2 and
     * guide2 hold 2131624546 to 2131624548, while pp_reset_password_guide_1 and guide_2 hold
     * 2131624549 and 2131624550. The underscore before the digit is what tells them apart.
     */
    public static final int pp_reset_password_guide1_1 = 2131624546;
    public static final int pp_reset_password_guide1_2 = 2131624547;
    public static final int pp_reset_password_guide2 = 2131624548;
    public static final int pp_reset_password_guide_1 = 2131624549;
    public static final int pp_reset_password_guide_2 = 2131624550;
    public static final int pp_retry = 2131624551;
    public static final int pp_row_below_message = 2131624552;
    public static final int pp_sdk_kill_message = 2131624553;
    public static final int pp_search_hint = 2131624554;
    public static final int pp_select_district = 2131624555;
    public static final int pp_send = 2131624556;
    public static final int pp_send_auth_code = 2131624557;
    public static final int pp_send_email = 2131624558;
    public static final int pp_send_friend_request_to = 2131624559;
    public static final int pp_send_message_to = 2131624560;
    public static final int pp_sendmail = 2131624561;
    public static final int pp_setting = 2131624562;
    public static final int pp_setting_alert_change_nickname = 2131624563;
    public static final int pp_setting_contact_alert_off = 2131624564;
    public static final int pp_setting_contact_err = 2131624565;
    public static final int pp_setting_contact_myphone = 2131624566;
    public static final int pp_setting_contact_refresh_notused = 2131624567;
    public static final int pp_setting_contact_refresh_updated = 2131624568;
    public static final int pp_setting_contacts = 2131624569;
    public static final int pp_setting_contacts_recent_refresh = 2131624570;
    public static final int pp_setting_contacts_refresh = 2131624571;
    public static final int pp_setting_contacts_use = 2131624572;
    public static final int pp_setting_eula_game = 2131624573;
    public static final int pp_setting_eula_mobile_service = 2131624574;
    public static final int pp_setting_eula_private = 2131624575;
    public static final int pp_setting_friends = 2131624576;
    public static final int pp_setting_friends_alert_delete_contact_friend = 2131624577;
    public static final int pp_setting_friends_alert_delete_game_friend = 2131624578;
    public static final int pp_setting_friends_alert_find_friend_by_contact = 2131624579;
    public static final int pp_setting_friends_alert_refresh_all = 2131624580;
    public static final int pp_setting_friends_alert_research_contact_friend = 2131624581;
    public static final int pp_setting_friends_delete_contact_friend = 2131624582;
    public static final int pp_setting_friends_delete_game_friend = 2131624583;
    public static final int pp_setting_friends_recovery_contact_friend = 2131624584;
    public static final int pp_setting_friends_refresh_all = 2131624585;
    public static final int pp_setting_myinfo_id = 2131624586;
    public static final int pp_setting_phone_auth_confirm_error_nomatch = 2131624587;
    public static final int pp_setting_phone_auth_confirm_guide_1 = 2131624588;
    public static final int pp_setting_phone_auth_confirm_sms = 2131624589;
    public static final int pp_setting_phone_auth_confirm_sms_retry = 2131624590;
    public static final int pp_setting_phone_auth_confirm_title = 2131624591;
    public static final int pp_setting_phone_auth_guide_1 = 2131624592;
    public static final int pp_setting_phone_auth_phone = 2131624593;
    public static final int pp_setting_phone_auth_receive_sms = 2131624594;
    public static final int pp_setting_phone_auth_title = 2131624595;
    public static final int pp_setting_sns_connect = 2131624596;
    public static final int pp_setting_sns_disconnect = 2131624597;
    public static final int pp_share = 2131624598;
    public static final int pp_share_sns_confirm = 2131624599;
    public static final int pp_signup = 2131624600;
    public static final int pp_signup_email_wrong = 2131624601;
    public static final int pp_signup_email_wrong_already = 2131624602;
    public static final int pp_signup_nick_wrong_already = 2131624603;
    public static final int pp_signup_nick_wrong_already_diag = 2131624604;
    public static final int pp_signup_nick_wrong_length = 2131624605;
    public static final int pp_signup_nick_wrong_ngword = 2131624606;
    public static final int pp_signup_nick_wrong_ngword_diag = 2131624607;
    public static final int pp_signup_ok_title = 2131624608;
    /**
     * pp_signup_pass_wrong (2131624609) is a different entry from pp_pmang_signup_pass_wrong
     * (2131624488). They share a tail, but a reference to one never reaches the other.
     */
    public static final int pp_signup_pass_wrong = 2131624609;
    public static final int pp_signup_required_email = 2131624610;
    public static final int pp_signup_required_exceeded_email = 2131624611;
    public static final int pp_signup_required_nickname = 2131624612;
    public static final int pp_signup_required_password = 2131624613;
    public static final int pp_signup_required_password_confirm = 2131624614;
    public static final int pp_signup_required_password_warn = 2131624615;
    public static final int pp_signup_title_email = 2131624616;
    public static final int pp_signup_welcome = 2131624617;
    public static final int pp_sms_invitation = 2131624618;
    public static final int pp_sms_invitation_alert = 2131624619;
    public static final int pp_sns_duplication_guide2 = 2131624620;
    public static final int pp_sns_fb = 2131624621;
    public static final int pp_sns_fb_login = 2131624622;
    public static final int pp_sns_google = 2131624623;
    public static final int pp_sns_google_login = 2131624624;
    public static final int pp_sns_invite = 2131624625;
    public static final int pp_sns_oauth_success = 2131624626;
    public static final int pp_sns_provider_fb = 2131624627;
    public static final int pp_sns_provider_google = 2131624628;
    public static final int pp_sns_twt = 2131624629;
    public static final int pp_ssn_1_hint = 2131624630;
    public static final int pp_ssn_2_hint = 2131624631;
    public static final int pp_tab_game_achievement = 2131624632;
    public static final int pp_tab_game_area = 2131624633;
    public static final int pp_tab_game_leaderboard = 2131624634;
    public static final int pp_title_choose_emoticon = 2131624635;
    /**
     * pp_tstorepayment_msg_error_sendBPData and pp_tstorepayment_msg_not_deiliver take 2131624636
     * and 2131624637. Their names must be used exactly as spelled, mixed case included.
     */
    public static final int pp_tstorepayment_msg_error_sendBPData = 2131624636;
    public static final int pp_tstorepayment_msg_not_deiliver = 2131624637;
    public static final int pp_twt_id = 2131624638;
    public static final int pp_twt_login = 2131624639;
    public static final int pp_twt_login_blank_id = 2131624640;
    public static final int pp_twt_passwd = 2131624641;
    public static final int pp_twt_signup_pp = 2131624642;
    public static final int pp_unblock = 2131624643;
    public static final int pp_unregister_auto_info = 2131624644;
    public static final int pp_unregister_auto_info_alert = 2131624645;
    public static final int pp_unregister_auto_info_desc = 2131624646;
    public static final int pp_unregister_confirm_guide1 = 2131624647;
    public static final int pp_unregister_confirm_guide2 = 2131624648;
    public static final int pp_unregister_list_title = 2131624649;
    public static final int pp_unregister_member_title = 2131624650;
    public static final int pp_use_other_account = 2131624651;
    public static final int pp_version = 2131624652;
    public static final int pp_view = 2131624653;
    public static final int pp_warning_text_prefix = 2131624654;
    public static final int pp_welcome = 2131624655;
    public static final int pp_welcome_pmang_1 = 2131624656;
    public static final int pp_welcome_pmang_2 = 2131624657;
    public static final int pp_welcome_pmang_merge = 2131624658;
    /**
     * pp_yes, at 2131624659, is the last field of the long ascending run. After it, the numbering
     * skips 2131624660 before the profile_change_ fields.
     */
    public static final int pp_yes = 2131624659;
    /**
     * The profile_change_ fields hold 2131624661 to 2131624663. They are separate from the
     * pp_profile_ fields, whose values run from 2131624503 to 2131624510.
     */
    public static final int profile_change_avatar = 2131624661;
    public static final int profile_change_camera = 2131624662;
    public static final int profile_change_gallery = 2131624663;
    /**
     * The pull_to_refresh_ fields take 2131624665 to 2131624668, after a skip of one value
     * following profile_change_gallery.
     */
    public static final int pull_to_refresh_last = 2131624665;
    public static final int pull_to_refresh_pull_label = 2131624666;
    public static final int pull_to_refresh_refreshing_label = 2131624667;
    public static final int pull_to_refresh_release_label = 2131624668;
    public static final int store_picture_message = 2131624670;
    /**
     * store_picture_title, at 2131624671, is the last field declared but not the largest value;
     * that is pp_member_input_pass at 2131624687. A new field must not reuse any value already
     * present, or two names would mean the same entry.
     */
    public static final int store_picture_title = 2131624671;
}
