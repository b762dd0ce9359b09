/*
 * Maps each drawable resource name to a fixed int identifier, so other code can pick an image,
 * background or button look by a constant rather than by a string. Every field is public static
 * final and set from a literal, which makes it a compile-time constant that javac copies into each
 * class that reads it; a changed value here only reaches classes that are recompiled. The class
 * holds no instance state and its constructor does nothing. Values are all distinct in these lines
 * and mostly rise by one in alphabetical name order, with the exceptions noted at the fields
 * below.
 */
package com.brareno.ui;

/**
 * Declared final, so no subclass can add or shadow an id; callers reach every member statically
 * and never need an instance.
 */
public final class R$drawable
{
    /**
     * close (2130837565) and com_facebook_close (2130837583) are separate names with separate
     * values, so code must use the exact name it wants; the two never stand for the same id.
     */
    public static final int close = 2130837565;
    /**
     * The com_facebook_button_blue names run 2130837566 to 2130837569 in steps of one, in
     * alphabetical order of suffix (base, _focused, _normal, _pressed) rather than any order of
     * button states.
     */
    public static final int com_facebook_button_blue = 2130837566;
    public static final int com_facebook_button_blue_focused = 2130837567;
    public static final int com_facebook_button_blue_normal = 2130837568;
    public static final int com_facebook_button_blue_pressed = 2130837569;
    /**
     * Three check names take 2130837570 to 2130837572; because they are compile-time constants
     * they can serve as case labels in a switch on an id.
     */
    public static final int com_facebook_button_check = 2130837570;
    public static final int com_facebook_button_check_off = 2130837571;
    public static final int com_facebook_button_check_on = 2130837572;
    /**
     * The grey set holds only the _focused, _normal and _pressed suffixes, at 2130837573 to
     * 2130837575, directly after the check set.
     */
    public static final int com_facebook_button_grey_focused = 2130837573;
    public static final int com_facebook_button_grey_normal = 2130837574;
    public static final int com_facebook_button_grey_pressed = 2130837575;
    /**
     * Seven like names take 2130837576 to 2130837582; the background and icon pairs each have a
     * _selected partner one above them, e.g. com_facebook_button_like_icon 2130837579 and its
     * _selected form 2130837580.
     */
    public static final int com_facebook_button_like = 2130837576;
    public static final int com_facebook_button_like_background = 2130837577;
    public static final int com_facebook_button_like_background_selected = 2130837578;
    public static final int com_facebook_button_like_icon = 2130837579;
    public static final int com_facebook_button_like_icon_selected = 2130837580;
    public static final int com_facebook_button_like_pressed = 2130837581;
    public static final int com_facebook_button_like_selected = 2130837582;
    public static final int com_facebook_close = 2130837583;
    public static final int com_facebook_inverse_icon = 2130837584;
    public static final int com_facebook_list_divider = 2130837585;
    public static final int com_facebook_list_section_header_background = 2130837586;
    public static final int com_facebook_loginbutton_silver = 2130837587;
    public static final int com_facebook_logo = 2130837588;
    /**
     * This value, 2130838067, breaks the run: it is the largest in the class, 119 above
     * scrollbar_vertical_track (2130837948). Code must not assume ids are sorted by name or
     * contiguous; a range test from close to scrollbar_vertical_track would reject this one.
     */
    public static final int com_facebook_picker_default_separator_color = 2130838067;
    /**
     * The one-step run picks up again here at 2130837589, one above com_facebook_logo at
     * 2130837588, as if the field above were not in the list.
     */
    public static final int com_facebook_picker_item_background = 2130837589;
    public static final int com_facebook_picker_list_focused = 2130837590;
    public static final int com_facebook_picker_list_longpressed = 2130837591;
    public static final int com_facebook_picker_list_pressed = 2130837592;
    /**
     * The picker list names from _focused to _selector_disabled take 2130837590 to 2130837595;
     * each is its own id, so changing one look means using the matching name, not shifting a
     * number.
     */
    public static final int com_facebook_picker_list_selector = 2130837593;
    public static final int com_facebook_picker_list_selector_background_transition = 2130837594;
    public static final int com_facebook_picker_list_selector_disabled = 2130837595;
    public static final int com_facebook_picker_magnifier = 2130837596;
    public static final int com_facebook_picker_top_button = 2130837597;
    public static final int com_facebook_place_default_icon = 2130837598;
    public static final int com_facebook_profile_default_icon = 2130837599;
    public static final int com_facebook_profile_picture_blank_portrait = 2130837600;
    public static final int com_facebook_profile_picture_blank_square = 2130837601;
    /**
     * Black and blue tooltip names share the same four suffixes in the same order, so each blue
     * value is its black partner plus four, e.g. topnub 2130837604 and 2130837608; this holds only
     * while the values stay as shown.
     */
    public static final int com_facebook_tooltip_black_background = 2130837602;
    public static final int com_facebook_tooltip_black_bottomnub = 2130837603;
    public static final int com_facebook_tooltip_black_topnub = 2130837604;
    public static final int com_facebook_tooltip_black_xout = 2130837605;
    public static final int com_facebook_tooltip_blue_background = 2130837606;
    public static final int com_facebook_tooltip_blue_bottomnub = 2130837607;
    public static final int com_facebook_tooltip_blue_topnub = 2130837608;
    public static final int com_facebook_tooltip_blue_xout = 2130837609;
    public static final int com_facebook_top_background = 2130837610;
    public static final int com_facebook_top_button = 2130837611;
    public static final int com_facebook_usersettingsfragment_background_gradient = 2130837612;
    /**
     * The common_ names run 2130837613 to 2130837638 with no gap, two plain ones followed by the
     * sign-in button sets.
     */
    public static final int common_full_open_on_phone = 2130837613;
    public static final int common_ic_googleplayservices = 2130837614;
    /**
     * Icon and text sign-in names have twelve entries each with matching suffixes, so a text value
     * is its icon partner plus twelve, e.g. common_signin_btn_icon_dark 2130837615 and
     * common_signin_btn_text_dark 2130837627.
     */
    public static final int common_signin_btn_icon_dark = 2130837615;
    public static final int common_signin_btn_icon_disabled_dark = 2130837616;
    public static final int common_signin_btn_icon_disabled_focus_dark = 2130837617;
    public static final int common_signin_btn_icon_disabled_focus_light = 2130837618;
    public static final int common_signin_btn_icon_disabled_light = 2130837619;
    public static final int common_signin_btn_icon_focus_dark = 2130837620;
    public static final int common_signin_btn_icon_focus_light = 2130837621;
    public static final int common_signin_btn_icon_light = 2130837622;
    public static final int common_signin_btn_icon_normal_dark = 2130837623;
    public static final int common_signin_btn_icon_normal_light = 2130837624;
    public static final int common_signin_btn_icon_pressed_dark = 2130837625;
    public static final int common_signin_btn_icon_pressed_light = 2130837626;
    public static final int common_signin_btn_text_dark = 2130837627;
    public static final int common_signin_btn_text_disabled_dark = 2130837628;
    public static final int common_signin_btn_text_disabled_focus_dark = 2130837629;
    public static final int common_signin_btn_text_disabled_focus_light = 2130837630;
    public static final int common_signin_btn_text_disabled_light = 2130837631;
    public static final int common_signin_btn_text_focus_dark = 2130837632;
    public static final int common_signin_btn_text_focus_light = 2130837633;
    public static final int common_signin_btn_text_light = 2130837634;
    public static final int common_signin_btn_text_normal_dark = 2130837635;
    public static final int common_signin_btn_text_normal_light = 2130837636;
    public static final int common_signin_btn_text_pressed_dark = 2130837637;
    public static final int common_signin_btn_text_pressed_light = 2130837638;
    /**
     * The value steps from 2130837638 to 2130837640 here; 2130837639 is held by no field in this
     * class, so stepping by one from the name above lands on no constant.
     */
    public static final int facebook_icon = 2130837640;
    public static final int gcm_dialog_bg = 2130837641;
    public static final int gcm_dialog_box_bg = 2130837642;
    public static final int gcm_dialog_line = 2130837643;
    public static final int gcm_dialog_symbol = 2130837644;
    /**
     * Another step, from 2130837644 to 2130837647; the two values between belong to no field here.
     */
    public static final int ic_error_data = 2130837647;
    public static final int ic_list_standard = 2130837648;
    /**
     * Four plusone names take 2130837649 to 2130837652, ordered medium, small, standard, tall by
     * spelling rather than by size.
     */
    public static final int ic_plusone_medium_off_client = 2130837649;
    public static final int ic_plusone_small_off_client = 2130837650;
    public static final int ic_plusone_standard_off_client = 2130837651;
    public static final int ic_plusone_tall_off_client = 2130837652;
    public static final int ic_standard = 2130837653;
    /**
     * Next and previous arrows each have off, on and over forms, so each prev value is its next
     * partner plus three, e.g. ico_next_on 2130837655 and ico_prev_on 2130837658.
     */
    public static final int ico_next_off = 2130837654;
    public static final int ico_next_on = 2130837655;
    public static final int ico_next_over = 2130837656;
    public static final int ico_prev_off = 2130837657;
    public static final int ico_prev_on = 2130837658;
    public static final int ico_prev_over = 2130837659;
    public static final int icon = 2130837660;
    /**
     * From pp_bg_game at 2130837661 to the last field at 2130837948 every value is one above the
     * one before, with no gap.
     */
    public static final int pp_bg_game = 2130837661;
    public static final int pp_bg_gcm = 2130837662;
    public static final int pp_bg_loading = 2130837663;
    public static final int pp_bg_pattern = 2130837664;
    public static final int pp_bg_pattern_tile = 2130837665;
    public static final int pp_bg_summary_both = 2130837666;
    public static final int pp_bg_summary_btm = 2130837667;
    public static final int pp_bg_summary_top = 2130837668;
    public static final int pp_bg_translucent_70 = 2130837669;
    public static final int pp_btn_arrow = 2130837670;
    public static final int pp_btn_arrow_pure = 2130837671;
    /**
     * pp_btn_ names run from 2130837670 to 2130837707; base names such as pp_btn_blank sit just
     * before their _disable, _normal and _press forms.
     */
    public static final int pp_btn_banner_close = 2130837672;
    public static final int pp_btn_black = 2130837673;
    public static final int pp_btn_black_short = 2130837674;
    public static final int pp_btn_blank = 2130837675;
    public static final int pp_btn_blank_disable = 2130837676;
    public static final int pp_btn_blank_normal = 2130837677;
    public static final int pp_btn_blank_press = 2130837678;
    public static final int pp_btn_blue = 2130837679;
    public static final int pp_btn_close = 2130837680;
    /**
     * Block and unblock each have a base, _click and _normal name, so unblock values are block
     * values plus three, e.g. pp_btn_friend_block_click 2130837682 and the unblock form
     * 2130837685.
     */
    public static final int pp_btn_friend_block = 2130837681;
    public static final int pp_btn_friend_block_click = 2130837682;
    public static final int pp_btn_friend_block_normal = 2130837683;
    public static final int pp_btn_friend_unblock = 2130837684;
    public static final int pp_btn_friend_unblock_click = 2130837685;
    public static final int pp_btn_friend_unblock_normal = 2130837686;
    public static final int pp_btn_grey = 2130837687;
    public static final int pp_btn_grey_short = 2130837688;
    public static final int pp_btn_grey_short_light = 2130837689;
    public static final int pp_btn_grey_short_light2 = 2130837690;
    public static final int pp_btn_msg_send = 2130837691;
    public static final int pp_btn_next = 2130837692;
    public static final int pp_btn_next_go = 2130837693;
    public static final int pp_btn_prev = 2130837694;
    public static final int pp_btn_red = 2130837695;
    public static final int pp_btn_red_short = 2130837696;
    /**
     * Names are kept exactly as spelled here; code that refers to a field by a different spelling
     * does not compile.
     */
    public static final int pp_btn_select_county = 2130837697;
    public static final int pp_btn_shadow = 2130837698;
    public static final int pp_btn_shadow_short = 2130837699;
    public static final int pp_btn_shadow_short_light = 2130837700;
    public static final int pp_btn_skip = 2130837701;
    public static final int pp_btn_status_close = 2130837702;
    public static final int pp_btn_title_left = 2130837703;
    public static final int pp_btn_title_left_press = 2130837704;
    public static final int pp_btn_title_right = 2130837705;
    public static final int pp_btn_title_right_press = 2130837706;
    public static final int pp_btn_unblock = 2130837707;
    public static final int pp_bullet = 2130837708;
    public static final int pp_byte_check = 2130837709;
    public static final int pp_byte_check_over = 2130837710;
    public static final int pp_chat_box = 2130837711;
    public static final int pp_chat_box_red = 2130837712;
    /**
     * Six checkbox names take 2130837713 to 2130837718, with each _new variant at a separate id
     * from the plain one, so the two sets never clash.
     */
    public static final int pp_checkbox = 2130837713;
    public static final int pp_checkbox_check = 2130837714;
    public static final int pp_checkbox_check_new = 2130837715;
    public static final int pp_checkbox_new = 2130837716;
    public static final int pp_checkbox_nocheck = 2130837717;
    public static final int pp_checkbox_nocheck_new = 2130837718;
    public static final int pp_close = 2130837719;
    /**
     * The close button state names follow pp_close at 2130837719 as 2130837720 to 2130837722.
     */
    public static final int pp_close_button_disable = 2130837720;
    public static final int pp_close_button_normal = 2130837721;
    public static final int pp_close_button_press = 2130837722;
    public static final int pp_compare_achv_head_bg = 2130837723;
    /**
     * The four bottom backgrounds are consecutive, so index n from 1 to 4 maps to 2130837723 + n,
     * e.g. n = 3 gives 2130837726, pp_diag_bottom_bg_3.
     */
    public static final int pp_diag_bottom_bg_1 = 2130837724;
    public static final int pp_diag_bottom_bg_2 = 2130837725;
    public static final int pp_diag_bottom_bg_3 = 2130837726;
    public static final int pp_diag_bottom_bg_4 = 2130837727;
    public static final int pp_diag_content_2 = 2130837728;
    public static final int pp_diag_content_bg = 2130837729;
    public static final int pp_diag_deep_bg = 2130837730;
    public static final int pp_diag_disable_edit_bg = 2130837731;
    public static final int pp_diag_edit_bg = 2130837732;
    public static final int pp_diag_edititem_icon_blank = 2130837733;
    /**
     * The diag head and line names come in plain and numbered forms, each with its own id one
     * apart.
     */
    public static final int pp_diag_head_bg = 2130837734;
    public static final int pp_diag_head_bg_2 = 2130837735;
    public static final int pp_diag_hr = 2130837736;
    public static final int pp_diag_intro = 2130837737;
    public static final int pp_diag_line1 = 2130837738;
    public static final int pp_diag_line2 = 2130837739;
    public static final int pp_diag_loading_bg = 2130837740;
    public static final int pp_diag_logo = 2130837741;
    public static final int pp_divider_dotline = 2130837742;
    public static final int pp_dotline_v = 2130837743;
    public static final int pp_edit_bg = 2130837744;
    public static final int pp_edititem_bg = 2130837745;
    public static final int pp_edititem_bg_disable = 2130837746;
    public static final int pp_edititem_bg_focused = 2130837747;
    public static final int pp_edititem_bg_normal = 2130837748;
    /**
     * The 39 emoticon values are consecutive, so pp_emoticon01 + (n − 1) equals the id of emoticon
     * n for n from 1 to 39; e.g. n = 10 gives 2130837749 + 9 = 2130837758, pp_emoticon10. This
     * only holds while the values stay as shown.
     */
    public static final int pp_emoticon01 = 2130837749;
    public static final int pp_emoticon02 = 2130837750;
    public static final int pp_emoticon03 = 2130837751;
    public static final int pp_emoticon04 = 2130837752;
    public static final int pp_emoticon05 = 2130837753;
    public static final int pp_emoticon06 = 2130837754;
    public static final int pp_emoticon07 = 2130837755;
    public static final int pp_emoticon08 = 2130837756;
    public static final int pp_emoticon09 = 2130837757;
    public static final int pp_emoticon10 = 2130837758;
    public static final int pp_emoticon11 = 2130837759;
    public static final int pp_emoticon12 = 2130837760;
    public static final int pp_emoticon13 = 2130837761;
    public static final int pp_emoticon14 = 2130837762;
    public static final int pp_emoticon15 = 2130837763;
    public static final int pp_emoticon16 = 2130837764;
    public static final int pp_emoticon17 = 2130837765;
    public static final int pp_emoticon18 = 2130837766;
    public static final int pp_emoticon19 = 2130837767;
    public static final int pp_emoticon20 = 2130837768;
    public static final int pp_emoticon21 = 2130837769;
    public static final int pp_emoticon22 = 2130837770;
    public static final int pp_emoticon23 = 2130837771;
    public static final int pp_emoticon24 = 2130837772;
    public static final int pp_emoticon25 = 2130837773;
    public static final int pp_emoticon26 = 2130837774;
    public static final int pp_emoticon27 = 2130837775;
    public static final int pp_emoticon28 = 2130837776;
    public static final int pp_emoticon29 = 2130837777;
    public static final int pp_emoticon30 = 2130837778;
    public static final int pp_emoticon31 = 2130837779;
    public static final int pp_emoticon32 = 2130837780;
    public static final int pp_emoticon33 = 2130837781;
    public static final int pp_emoticon34 = 2130837782;
    public static final int pp_emoticon35 = 2130837783;
    public static final int pp_emoticon36 = 2130837784;
    public static final int pp_emoticon37 = 2130837785;
    public static final int pp_emoticon38 = 2130837786;
    public static final int pp_emoticon39 = 2130837787;
    /**
     * Five frame names take 2130837788 to 2130837792, darkgray before lightgray by spelling;
     * pp_frame_myranking follows at 2130837793.
     */
    public static final int pp_frame_darkgray_default = 2130837788;
    public static final int pp_frame_darkgray_large = 2130837789;
    public static final int pp_frame_lightgray_default = 2130837790;
    public static final int pp_frame_lightgray_over = 2130837791;
    public static final int pp_frame_lightgray_small = 2130837792;
    public static final int pp_frame_myranking = 2130837793;
    public static final int pp_friend_block = 2130837794;
    public static final int pp_gameicon_bg = 2130837795;
    public static final int pp_gameicon_shadow = 2130837796;
    /**
     * The pp_ic_ names run from 2130837797 to 2130837817 in alphabetical order, so numbered forms
     * like pp_ic_achievement_01 sit directly after their base name.
     */
    public static final int pp_ic_achievement = 2130837797;
    public static final int pp_ic_achievement_01 = 2130837798;
    public static final int pp_ic_achievement_list = 2130837799;
    public static final int pp_ic_achievement_summary = 2130837800;
    public static final int pp_ic_arrow = 2130837801;
    public static final int pp_ic_chart = 2130837802;
    public static final int pp_ic_chart_01 = 2130837803;
    public static final int pp_ic_delete = 2130837804;
    public static final int pp_ic_error = 2130837805;
    public static final int pp_ic_exit = 2130837806;
    public static final int pp_ic_friend_list = 2130837807;
    public static final int pp_ic_home = 2130837808;
    public static final int pp_ic_lb_summary = 2130837809;
    public static final int pp_ic_medal = 2130837810;
    public static final int pp_ic_msg_list = 2130837811;
    public static final int pp_ic_new = 2130837812;
    public static final int pp_ic_no = 2130837813;
    public static final int pp_ic_no_check = 2130837814;
    public static final int pp_ic_ok_check = 2130837815;
    public static final int pp_ic_rangking_list = 2130837816;
    public static final int pp_ic_request_list = 2130837817;
    public static final int pp_icon_black_quest = 2130837818;
    /**
     * The three arrow images take 2130837819 to 2130837821; down, norm and over are separate ids,
     * not offsets from one base.
     */
    public static final int pp_img_arrow_down = 2130837819;
    public static final int pp_img_arrow_norm = 2130837820;
    public static final int pp_img_arrow_over = 2130837821;
    public static final int pp_img_box_select = 2130837822;
    public static final int pp_img_check = 2130837823;
    public static final int pp_img_logo = 2130837824;
    public static final int pp_img_logo01 = 2130837825;
    public static final int pp_line_v = 2130837826;
    public static final int pp_list_content = 2130837827;
    public static final int pp_list_devider = 2130837828;
    /**
     * Friend row names hold a shared background plus offline, online and request forms at
     * 2130837829 to 2130837832.
     */
    public static final int pp_list_row_friend_bg = 2130837829;
    public static final int pp_list_row_friend_offline = 2130837830;
    public static final int pp_list_row_friend_online = 2130837831;
    public static final int pp_list_row_friend_request = 2130837832;
    public static final int pp_list_top_row = 2130837833;
    public static final int pp_loading_banner = 2130837834;
    /**
     * Six loading icon names take 2130837835 to 2130837840; pp_loading_banner at 2130837834 comes
     * just before them.
     */
    public static final int pp_loading_icon_achi = 2130837835;
    public static final int pp_loading_icon_default = 2130837836;
    public static final int pp_loading_icon_game = 2130837837;
    public static final int pp_loading_icon_lb = 2130837838;
    public static final int pp_loading_icon_medium = 2130837839;
    public static final int pp_loading_icon_small = 2130837840;
    public static final int pp_locked_achivement_icon = 2130837841;
    public static final int pp_message_date = 2130837842;
    public static final int pp_message_date_left = 2130837843;
    public static final int pp_message_date_right = 2130837844;
    public static final int pp_message_selector = 2130837845;
    public static final int pp_more = 2130837846;
    public static final int pp_more_normal = 2130837847;
    public static final int pp_more_pressed = 2130837848;
    public static final int pp_msg_input = 2130837849;
    public static final int pp_myranking_bar = 2130837850;
    public static final int pp_myrankingbar_line = 2130837851;
    public static final int pp_myrankingbar_shadow = 2130837852;
    public static final int pp_noti_bg = 2130837853;
    public static final int pp_profile_back = 2130837854;
    public static final int pp_profile_edit_bg = 2130837855;
    /**
     * Gender names for man and woman sit at 2130837856 and 2130837857.
     */
    public static final int pp_profile_gender_man = 2130837856;
    public static final int pp_profile_gender_woman = 2130837857;
    /**
     * Album and camera each have base, _off and _on names, so camera values are album values plus
     * three, e.g. pp_profile_image_album_on 2130837860 and the camera form 2130837863.
     */
    public static final int pp_profile_image_album = 2130837858;
    public static final int pp_profile_image_album_off = 2130837859;
    public static final int pp_profile_image_album_on = 2130837860;
    public static final int pp_profile_image_camera = 2130837861;
    public static final int pp_profile_image_camera_off = 2130837862;
    public static final int pp_profile_image_camera_on = 2130837863;
    public static final int pp_profile_item_area_selected_bg = 2130837864;
    public static final int pp_profile_item_bg = 2130837865;
    public static final int pp_profile_item_bg_normal = 2130837866;
    public static final int pp_profile_item_bg_pressed = 2130837867;
    public static final int pp_profile_item_bg_selected = 2130837868;
    /**
     * On and off forms for man and woman take 2130837869 to 2130837872; these are ids apart from
     * the gender names above.
     */
    public static final int pp_profile_man_off = 2130837869;
    public static final int pp_profile_man_on = 2130837870;
    public static final int pp_profile_woman_off = 2130837871;
    public static final int pp_profile_woman_on = 2130837872;
    /**
     * Progress names take 2130837873 to 2130837878; the numbered forms have their own ids, not the
     * plain ones.
     */
    public static final int pp_progress_bar = 2130837873;
    public static final int pp_progress_bar2 = 2130837874;
    public static final int pp_progress_bar_style = 2130837875;
    public static final int pp_progress_bar_style_2 = 2130837876;
    public static final int pp_progress_bg = 2130837877;
    public static final int pp_progress_bg2 = 2130837878;
    /**
     * Round shape names hold a base plus three variants, at 2130837879 to 2130837882.
     */
    public static final int pp_roundshape = 2130837879;
    public static final int pp_roundshape_normal = 2130837880;
    public static final int pp_roundshape_normal_black = 2130837881;
    public static final int pp_roundshape_pressed = 2130837882;
    public static final int pp_search_bg = 2130837883;
    public static final int pp_search_btn = 2130837884;
    public static final int pp_search_btn_click = 2130837885;
    public static final int pp_search_btn_norm = 2130837886;
    public static final int pp_search_edit = 2130837887;
    public static final int pp_search_edit2 = 2130837888;
    /**
     * Each segment has a base, _default and _pressed name, so segment k starts at 2130837889 + 3(k
     * − 1); k = 3 gives 2130837895, pp_segment3.
     */
    public static final int pp_segment1 = 2130837889;
    public static final int pp_segment1_default = 2130837890;
    public static final int pp_segment1_pressed = 2130837891;
    public static final int pp_segment2 = 2130837892;
    public static final int pp_segment2_default = 2130837893;
    public static final int pp_segment2_pressed = 2130837894;
    public static final int pp_segment3 = 2130837895;
    public static final int pp_segment3_default = 2130837896;
    public static final int pp_segment3_pressed = 2130837897;
    public static final int pp_segment_bg = 2130837898;
    public static final int pp_skip_bg = 2130837899;
    public static final int pp_skip_button_normal = 2130837900;
    public static final int pp_skip_button_press = 2130837901;
    public static final int pp_status_btn_x = 2130837902;
    public static final int pp_status_btn_x_pressed = 2130837903;
    public static final int pp_statusbar = 2130837904;
    public static final int pp_statusbar_line = 2130837905;
    public static final int pp_tab_bg = 2130837906;
    public static final int pp_tab_bg_selector = 2130837907;
    /**
     * Tab buttons come in pairs, one click or press form and one norm form, with the
     * alphabetically first name of each pair at the lower value.
     */
    public static final int pp_tab_btn_etc_norm = 2130837908;
    public static final int pp_tab_btn_etc_press = 2130837909;
    public static final int pp_tab_btn_friend_click = 2130837910;
    public static final int pp_tab_btn_friend_norm = 2130837911;
    public static final int pp_tab_btn_game_click = 2130837912;
    public static final int pp_tab_btn_game_norm = 2130837913;
    public static final int pp_tab_btn_me_click = 2130837914;
    public static final int pp_tab_btn_me_norm = 2130837915;
    /**
     * Both, btm and top tables each have base, _bg and _over names, but point_bg and the two row
     * dividers sit between btm and top, so pp_table_top is 2130837925, not btm's 2130837919 plus
     * three.
     */
    public static final int pp_table_both = 2130837916;
    public static final int pp_table_both_bg = 2130837917;
    public static final int pp_table_both_over = 2130837918;
    public static final int pp_table_btm = 2130837919;
    public static final int pp_table_btm_bg = 2130837920;
    public static final int pp_table_btm_over = 2130837921;
    public static final int pp_table_point_bg = 2130837922;
    public static final int pp_table_row_divider = 2130837923;
    public static final int pp_table_row_divier_dotline = 2130837924;
    public static final int pp_table_top = 2130837925;
    public static final int pp_table_top_bg = 2130837926;
    public static final int pp_table_top_over = 2130837927;
    public static final int pp_title_bar = 2130837928;
    /**
     * User icon names run default, large, medium, small at 2130837929 to 2130837932, in spelling
     * order rather than size order.
     */
    public static final int pp_user_icon_default = 2130837929;
    public static final int pp_user_icon_large = 2130837930;
    public static final int pp_user_icon_medium = 2130837931;
    public static final int pp_user_icon_small = 2130837932;
    /**
     * Five pp_white_btn_ names take 2130837933 to 2130837937; the new grey and red forms below
     * each add a _press partner.
     */
    public static final int pp_white_btn_facebook = 2130837933;
    public static final int pp_white_btn_google = 2130837934;
    public static final int pp_white_btn_grey = 2130837935;
    public static final int pp_white_btn_naver = 2130837936;
    public static final int pp_white_btn_red = 2130837937;
    public static final int pp_white_new_btn_grey = 2130837938;
    public static final int pp_white_new_btn_grey_press = 2130837939;
    public static final int pp_white_new_btn_red = 2130837940;
    public static final int pp_white_new_btn_red_press = 2130837941;
    public static final int pp_white_seperator_horizontal = 2130837942;
    public static final int pp_white_seperator_vertical = 2130837943;
    public static final int pp_white_title_bar = 2130837944;
    public static final int pp_white_title_left_btn = 2130837945;
    public static final int pp_white_title_right_btn = 2130837946;
    /**
     * The two scrollbar names end the run at 2130837947 and 2130837948, the highest value except
     * the out-of-step entry near the top.
     */
    public static final int scrollbar_vertical_thumb = 2130837947;
    public static final int scrollbar_vertical_track = 2130837948;

    /**
     * Public and empty, it adds nothing beyond the constructor javac would supply; an instance
     * carries no data, since every member is static.
     */
    public R$drawable()
    {
    }
}
