/*
 * Maps names to fixed int values, grouped into eight nested classes named for kinds of resource:
 * strings, menus, layouts, integers, ids, drawables, dimensions and colours. Nothing here runs or
 * holds changing state. Callers read the public static final fields directly, and because each
 * field has a constant initializer, the Java compiler copies the number into the calling class, so
 * a changed value reaches only the callers that are recompiled. Within each nested class all
 * values share one upper 16-bit half (0x7f09 for strings, 0x7f0b for ids, and so on), and no two
 * classes share a half, so a value from one class never equals a value from another. Names can
 * repeat across classes with different values.
 */
package com.daltedex.tark.funfeed;

/**
 * Holds nothing but the eight nested classes, and being final it cannot be extended, so any
 * further group goes in here as another nested class. Every value across all the groups starts
 * with 0x7f, which is below 0x80, so each one is a positive int and none is zero or negative.
 */
public final class AppResources {

    /**
     * Every value here has the upper half 0x7f09. The lower halves run from 0x0000 to 0x02bb with
     * many gaps, and the list follows names, not values. As a worked number, the first entry
     * 0x7f090000 is 2131296256 in decimal: 0x7f000000 is 2130706432 and 0x00090000 adds 589824. A
     * log that prints the decimal form can be matched against these constants by that conversion.
     */
    public static final class StringResources {
        public static final int abc_action_bar_home_description = 0x7f090000;
        public static final int abc_action_bar_home_description_format = 0x7f090001;
        public static final int abc_action_bar_home_subtitle_description_format = 0x7f090002;
        public static final int abc_action_bar_up_description = 0x7f090003;
        public static final int abc_action_menu_overflow_description = 0x7f090004;
        public static final int abc_action_mode_done = 0x7f090005;
        public static final int abc_activity_chooser_view_see_all = 0x7f090006;
        public static final int abc_activitychooserview_choose_application = 0x7f090007;
        /**
         * The abc_ entries above are consecutive from 0x7f090000 to 0x7f090007, and then
         * 0x7f090008 and 0x7f090009 have no name in this class. Code must not assume that every
         * value between two listed ones has a name.
         */
        public static final int abc_search_hint = 0x7f09000a;
        public static final int abc_searchview_description_clear = 0x7f09000b;
        public static final int abc_searchview_description_query = 0x7f09000c;
        public static final int abc_searchview_description_search = 0x7f09000d;
        public static final int abc_searchview_description_submit = 0x7f09000e;
        public static final int abc_searchview_description_voice = 0x7f09000f;
        public static final int abc_shareactionprovider_share_with = 0x7f090010;
        public static final int abc_shareactionprovider_share_with_application = 0x7f090011;
        public static final int abc_toolbar_collapse_description = 0x7f090012;
        /**
         * accept is 0x7f090013, one past the last abc_ value 0x7f090012, while decline sits at
         * 0x7f090042. The two are unrelated numbers, and neither can be derived from the other.
         */
        public static final int accept = 0x7f090013;
        /**
         * ad_tag (0x7f090281) and appbar_scrolling_view_behavior (0x7f090282) jump far above their
         * neighbours 0x7f090013 and 0x7f09002b, so position in this list says nothing about size.
         * Sort by value explicitly wherever order matters.
         */
        public static final int ad_tag = 0x7f090281;
        public static final int appbar_scrolling_view_behavior = 0x7f090282;
        public static final int common_google_play_services_enable_button = 0x7f09002b;
        public static final int common_google_play_services_enable_text = 0x7f09002c;
        public static final int common_google_play_services_enable_title = 0x7f09002d;
        /**
         * install_button here is 0x7f09002e and the install_title entry below is 0x7f090030, so
         * 0x7f09002f has no name in this class. In the same way, 0x7f090038 is skipped before
         * common_open_on_phone at 0x7f090039.
         */
        public static final int common_google_play_services_install_button = 0x7f09002e;
        public static final int common_google_play_services_install_title = 0x7f090030;
        public static final int common_google_play_services_notification_ticker = 0x7f090031;
        public static final int common_google_play_services_unknown_issue = 0x7f090032;
        public static final int common_google_play_services_unsupported_text = 0x7f090033;
        public static final int common_google_play_services_update_button = 0x7f090034;
        public static final int common_google_play_services_update_text = 0x7f090035;
        public static final int common_google_play_services_update_title = 0x7f090036;
        public static final int common_google_play_services_updating_text = 0x7f090037;
        public static final int common_open_on_phone = 0x7f090039;
        /**
         * The create_calendar_ and store_picture_ pairs both give the _message name the lower
         * value: 0x7f09003c below 0x7f09003d, and 0x7f09004c below 0x7f09004d.
         */
        public static final int create_calendar_message = 0x7f09003c;
        public static final int create_calendar_title = 0x7f09003d;
        public static final int decline = 0x7f090042;
        /**
         * menu_share, network_error_page_title, no_latest_news and try_again hold 0x7f09008a to
         * 0x7f09008d, although other values are listed between them. menu_share shares only part
         * of its name with IdResources.menu_item_share, which is 0x7f0b03d8.
         */
        public static final int menu_share = 0x7f09008a;
        public static final int network_error_page_title = 0x7f09008b;
        public static final int no_latest_news = 0x7f09008c;
        /**
         * notification_news_title (0x7f090270) and open_connection (0x7f090271) are consecutive.
         * The next entry falls back to 0x7f09004b, which shows again that this listing is not
         * ordered by value.
         */
        public static final int notification_news_title = 0x7f090270;
        public static final int open_connection = 0x7f090271;
        /**
         * This name shares its stem with IntegerResources.status_bar_notification_info_maxnum
         * (0x7f0f0010). The two live in different classes with different upper halves, and nothing
         * in this file ties one to the other.
         */
        public static final int status_bar_notification_info_overflow = 0x7f09004b;
        public static final int store_picture_message = 0x7f09004c;
        public static final int store_picture_title = 0x7f09004d;
        public static final int try_again = 0x7f09008d;
        /**
         * This is the highest value in the class, 0x7f0902bb, which is 699 above 0x7f090000 (0x2bb
         * = 699). The class has only 46 names, which shows how sparse the range is.
         */
        public static final int yssdk_trending_view_header_text = 0x7f0902bb;
    }

    /**
     * Holds one constant. Its upper half 0x7f11 is the highest in the file, so webview_menu
     * (0x7f110003) is larger than every other value here. The nearest below it is
     * ColorResources.switch_thumb_material_light at 0x7f100259.
     */
    public static final class MenuResources {
        /**
         * 0x7f110003 is 2131820547 in decimal: 0x7f110000 is 2130706432 plus 17 × 65536, which
         * gives 2131820544, and then 3 is added. The webview stem also appears in
         * IdResources.webview and LayoutResources.webview_layout, and each of those is a separate
         * number.
         */
        public static final int webview_menu = 0x7f110003;
    }

    /**
     * Every value here has the upper half 0x7f04. Unlike most classes in this file, the entries
     * are listed in strictly rising value order, from 0x7f040000 to 0x7f0400fa. Putting a new name
     * at its value position keeps that order. Gaps remain, so a value lying between two neighbours
     * need not have a name.
     */
    public static final class LayoutResources {
        public static final int abc_action_bar_title_item = 0x7f040000;
        public static final int abc_action_bar_up_container = 0x7f040001;
        public static final int abc_action_bar_view_list_nav_layout = 0x7f040002;
        public static final int abc_action_menu_item_layout = 0x7f040003;
        public static final int abc_action_menu_layout = 0x7f040004;
        public static final int abc_action_mode_bar = 0x7f040005;
        public static final int abc_action_mode_close_item_material = 0x7f040006;
        public static final int abc_activity_chooser_view = 0x7f040007;
        public static final int abc_activity_chooser_view_list_item = 0x7f040008;
        /**
         * The list skips 0x7f040009 before this entry and 0x7f04000b after it, so the abc_ layouts
         * do not form one unbroken run.
         */
        public static final int abc_alert_dialog_material = 0x7f04000a;
        public static final int abc_dialog_title_material = 0x7f04000c;
        public static final int abc_expanded_menu_layout = 0x7f04000d;
        public static final int abc_list_menu_item_checkbox = 0x7f04000e;
        public static final int abc_list_menu_item_icon = 0x7f04000f;
        public static final int abc_list_menu_item_layout = 0x7f040010;
        public static final int abc_list_menu_item_radio = 0x7f040011;
        public static final int abc_popup_menu_item_layout = 0x7f040013;
        public static final int abc_screen_content_include = 0x7f040014;
        public static final int abc_screen_simple = 0x7f040015;
        public static final int abc_screen_simple_overlay_action_mode = 0x7f040016;
        public static final int abc_screen_toolbar = 0x7f040017;
        public static final int abc_search_dropdown_item_icons_2line = 0x7f040018;
        public static final int abc_search_view = 0x7f040019;
        public static final int abc_select_dialog_material = 0x7f04001a;
        /**
         * ad_banner_layout jumps from the previous value 0x7f04001a to 0x7f04002f, leaving twenty
         * values between them with no name here. ad_strip_layout then skips 0x7f040030.
         */
        public static final int ad_banner_layout = 0x7f04002f;
        public static final int ad_strip_layout = 0x7f040031;
        public static final int da_vinci_ads_activity_layout = 0x7f040041;
        public static final int da_vinci_interstitial_layout = 0x7f040042;
        /**
         * The design_ entries run from 0x7f040047 to 0x7f040050. The only unnamed value in that
         * range is 0x7f04004b, between design_layout_tab_text and design_navigation_item.
         */
        public static final int design_layout_snackbar = 0x7f040047;
        public static final int design_layout_snackbar_include = 0x7f040048;
        public static final int design_layout_tab_icon = 0x7f040049;
        public static final int design_layout_tab_text = 0x7f04004a;
        public static final int design_navigation_item = 0x7f04004c;
        public static final int design_navigation_item_header = 0x7f04004d;
        public static final int design_navigation_item_separator = 0x7f04004e;
        public static final int design_navigation_item_subheader = 0x7f04004f;
        public static final int design_navigation_menu = 0x7f040050;
        /**
         * dialog_style_large_layout (0x7f040067) and dialog_style_small_layout (0x7f040069) are
         * two apart, with 0x7f040068 unnamed here, so neither value can be reached from the other
         * by adding one.
         */
        public static final int dialog_style_large_layout = 0x7f040067;
        public static final int dialog_style_small_layout = 0x7f040069;
        public static final int empty_feed_frame_layout = 0x7f040071;
        /**
         * feed_banner_layout (0x7f040075) and feeds_banner_ad_layout (0x7f040079) differ by a
         * letter and a suffix, as do feed_strip_layout (0x7f040078) and feeds_stripe_ad_layout
         * (0x7f04007b). Picking the wrong one of such a pair still compiles, because both are
         * plain ints.
         */
        public static final int feed_banner_layout = 0x7f040075;
        public static final int feed_item_loading = 0x7f040076;
        public static final int feed_layout = 0x7f040077;
        public static final int feed_strip_layout = 0x7f040078;
        public static final int feeds_banner_ad_layout = 0x7f040079;
        public static final int feeds_stripe_ad_layout = 0x7f04007b;
        /**
         * The full_ layouts split into a run from 0x7f040084 to 0x7f040086 and a later pair,
         * full_v2_ad_layout at 0x7f04008c and full_v3_ad_layout at 0x7f04008d. No full_v1 name
         * exists here, and 0x7f040087 to 0x7f04008b have no name in this class.
         */
        public static final int full_ad_layout = 0x7f040084;
        public static final int full_bottom_ad_layout = 0x7f040085;
        public static final int full_no_desc_ad_layout = 0x7f040086;
        public static final int full_v2_ad_layout = 0x7f04008c;
        public static final int full_v3_ad_layout = 0x7f04008d;
        /**
         * group_frame_layout, group_item_font_layout and group_item_layout are consecutive,
         * 0x7f040095 to 0x7f040097, in the order listed.
         */
        public static final int group_frame_layout = 0x7f040095;
        public static final int group_item_font_layout = 0x7f040096;
        public static final int group_item_layout = 0x7f040097;
        public static final int hot_search_word_layout = 0x7f04009b;
        public static final int iron_source_ad_layout = 0x7f04009e;
        /**
         * no_network_layout (0x7f0400c6) shares its stem with DrawableResources.no_network
         * (0x7f0201e1). Passing one where the other is expected gives a number from the wrong
         * group.
         */
        public static final int no_network_layout = 0x7f0400c6;
        /**
         * This entry and the notification_ layouts after it occupy 0x7f0400ca to 0x7f0400d8. The
         * range has holes at 0x7f0400cd, 0x7f0400cf, 0x7f0400d1 to 0x7f0400d4, and 0x7f0400d6.
         */
        public static final int notification_custom_layout = 0x7f0400ca;
        public static final int notification_media_action = 0x7f0400cb;
        public static final int notification_media_cancel_action = 0x7f0400cc;
        public static final int notification_template_big_media = 0x7f0400ce;
        public static final int notification_template_big_media_narrow = 0x7f0400d0;
        public static final int notification_template_media = 0x7f0400d5;
        public static final int notification_template_part_chronometer = 0x7f0400d7;
        public static final int notification_template_part_time = 0x7f0400d8;
        public static final int reverse_ad_layout = 0x7f0400e0;
        /**
         * reverse_ad_layout above and the three select_dialog_ layouts form the unbroken run from
         * 0x7f0400e0 to 0x7f0400e3.
         */
        public static final int select_dialog_item_material = 0x7f0400e1;
        public static final int select_dialog_multichoice_material = 0x7f0400e2;
        public static final int select_dialog_singlechoice_material = 0x7f0400e3;
        public static final int support_simple_spinner_dropdown_item = 0x7f0400e6;
        public static final int webview_layout = 0x7f0400f8;
        public static final int word_item_header_layout = 0x7f0400f9;
        /**
         * This entry closes the class with its largest value, 0x7f0400fa. word_item_header_layout
         * is one below it at 0x7f0400f9, and webview_layout is one below that at 0x7f0400f8.
         */
        public static final int word_item_term_layout = 0x7f0400fa;
    }

    /**
     * Thirteen constants share the upper half 0x7f0f, and each field's own value is a key, not the
     * integer its name suggests. For example, design_snackbar_text_max_lines holds 0x7f0f0000,
     * which is 2131689472 (2130706432 plus 15 × 65536). Using that field directly as a small count
     * would pass that huge number.
     */
    public static final class IntegerResources {
        /**
         * These two entries are 0x7f0f0001 and 0x7f0f0002. They follow 0x7f0f0000, which belongs
         * to design_snackbar_text_max_lines further down, so this list is ordered by name, not by
         * value.
         */
        public static final int abc_config_activityDefaultDur = 0x7f0f0001;
        public static final int abc_config_activityShortDur = 0x7f0f0002;
        /**
         * The six ad_ entries are consecutive, 0x7f0f0003 to 0x7f0f0008. The three ad_banner_
         * names come first and the three ad_stripe_ names follow, and both groups use the same
         * three suffixes with _normal last.
         */
        public static final int ad_banner_admob_content = 0x7f0f0003;
        public static final int ad_banner_admob_install = 0x7f0f0004;
        public static final int ad_banner_normal = 0x7f0f0005;
        public static final int ad_stripe_admob_content = 0x7f0f0006;
        public static final int ad_stripe_admob_install = 0x7f0f0007;
        public static final int ad_stripe_normal = 0x7f0f0008;
        /**
         * This value, 0x7f0f000b, leaves 0x7f0f0009 and 0x7f0f000a without a name in this class.
         */
        public static final int cancel_button_image_alpha = 0x7f0f000b;
        /**
         * This entry holds the smallest value in the class, 0x7f0f0000, although it is listed
         * tenth. Never infer a constant's value from its position here.
         */
        public static final int design_snackbar_text_max_lines = 0x7f0f0000;
        public static final int feed_tag_minems = 0x7f0f000c;
        public static final int google_play_services_version = 0x7f0f000d;
        /**
         * This is the largest value in the class, 0x7f0f0010, and 0x7f0f000e and 0x7f0f000f have
         * no name here. The entry just above holds 0x7f0f000d; read as a plain number, that field
         * would give 2131689485.
         */
        public static final int status_bar_notification_info_maxnum = 0x7f0f0010;
    }

    /**
     * This is the largest class, and every value has the upper half 0x7f0b. The lowest is
     * action_bar_activity_content at 0x7f0b0001 and the highest is menu_item_share at 0x7f0b03d8.
     * The entries are neither in value order nor strictly in name order: action_iv and action_tv
     * come before action_menu_divider. Many numerically adjacent names form runs scattered through
     * the list, and these are noted below.
     */
    public static final class IdResources {
        /**
         * action (0x7f0b01b8) and action0 (0x7f0b0351) differ only by a trailing digit but are far
         * apart in value. action0 sits instead next to cancel_action (0x7f0b0352), in the run
         * noted at notification_custom_background.
         */
        public static final int action = 0x7f0b01b8;
        public static final int action0 = 0x7f0b0351;
        public static final int action_bar = 0x7f0b00aa;
        /**
         * This is the smallest value in the class, 0x7f0b0001, and action_bar_spinner is
         * 0x7f0b0002. action_bar, action_bar_container and action_bar_root lie much higher, at
         * 0x7f0b00aa, 0x7f0b00a9 and 0x7f0b00a5.
         */
        public static final int action_bar_activity_content = 0x7f0b0001;
        public static final int action_bar_container = 0x7f0b00a9;
        public static final int action_bar_root = 0x7f0b00a5;
        public static final int action_bar_spinner = 0x7f0b0002;
        public static final int action_bar_subtitle = 0x7f0b0088;
        public static final int action_bar_title = 0x7f0b0087;
        public static final int action_context_bar = 0x7f0b00ab;
        public static final int action_divider = 0x7f0b0359;
        /**
         * action_iv and action_tv (0x7f0b0229 and 0x7f0b022a) break the name order of the action_
         * entries. They belong to the unbroken run from 0x7f0b0225 to 0x7f0b022e, together with
         * card_bottom_view, click_layout, interest_iv, interest_tv, color_view, progressBar1,
         * refresh_layout and fab.
         */
        public static final int action_iv = 0x7f0b0229;
        public static final int action_tv = 0x7f0b022a;
        public static final int action_menu_divider = 0x7f0b0003;
        public static final int action_menu_presenter = 0x7f0b0004;
        public static final int action_mode_bar = 0x7f0b00a7;
        /**
         * The stub entry is one below action_mode_bar (0x7f0b00a6 against 0x7f0b00a7), even though
         * it is listed after it.
         */
        public static final int action_mode_bar_stub = 0x7f0b00a6;
        public static final int action_mode_close_button = 0x7f0b0089;
        public static final int activity_chooser_view_content = 0x7f0b008a;
        /**
         * ad_hide here is 0x7f0b0181, while DrawableResources.ad_hide is 0x7f020091, so the
         * qualifying class decides which number code gets. It sits in the run from 0x7f0b0179 to
         * 0x7f0b0182 formed by control_layout, main_layout, banner_card_title, card_image,
         * card_text_content_layout, card_tag, card_action_layout, card_action and shadow_view.
         */
        public static final int ad_hide = 0x7f0b0181;
        /**
         * add, multiply, screen, src_atop, src_in, src_over and wrap_content take 0x7f0b0036 to
         * 0x7f0b003c in that order. 0x7f0b0035, just below, has no name in this class.
         */
        public static final int add = 0x7f0b0036;
        /**
         * adjust_height, adjust_width, always, collapseActionView, ifRoom, never and withText take
         * the seven consecutive values 0x7f0b005e to 0x7f0b0064 in that order, even though the
         * list scatters them from here down to withText.
         */
        public static final int adjust_height = 0x7f0b005e;
        public static final int adjust_width = 0x7f0b005f;
        public static final int alertTitle = 0x7f0b009e;
        public static final int always = 0x7f0b0060;
        public static final int banner = 0x7f0b0198;
        public static final int banner_card_title = 0x7f0b017b;
        public static final int banner_frame = 0x7f0b0201;
        public static final int base_toolbar = 0x7f0b03cd;
        /**
         * beginning and middle (0x7f0b005c and 0x7f0b005d) sit with mini at 0x7f0b005b, just below
         * the adjust_height run.
         */
        public static final int beginning = 0x7f0b005c;
        /**
         * bottom opens the unbroken run from 0x7f0b0047 to 0x7f0b0056. In value order it holds
         * bottom, center, center_horizontal, center_vertical, end, fill_vertical, left, right,
         * start, top, parallax, pin, clip_horizontal, clip_vertical, fill and fill_horizontal.
         * fill_vertical sits inside the run at 0x7f0b004c, apart from fill and fill_horizontal at
         * its end.
         */
        public static final int bottom = 0x7f0b0047;
        public static final int bottom_layout = 0x7f0b02bf;
        public static final int buttonPanel = 0x7f0b0091;
        public static final int cancel_action = 0x7f0b0352;
        public static final int cancel_button = 0x7f0b01a6;
        public static final int card_action = 0x7f0b0180;
        public static final int card_action_layout = 0x7f0b017f;
        public static final int card_bottom_view = 0x7f0b0225;
        public static final int card_description = 0x7f0b018b;
        public static final int card_grid_layout = 0x7f0b02bc;
        public static final int card_image = 0x7f0b017c;
        public static final int card_item_image = 0x7f0b02bd;
        public static final int card_item_title = 0x7f0b02be;
        public static final int card_tag = 0x7f0b017e;
        public static final int card_text_content_layout = 0x7f0b017d;
        public static final int center = 0x7f0b0048;
        public static final int center_horizontal = 0x7f0b0049;
        public static final int center_vertical = 0x7f0b004a;
        /**
         * checkbox, shortcut and radio take 0x7f0b00a1 to 0x7f0b00a3, directly after expanded_menu
         * at 0x7f0b00a0.
         */
        public static final int checkbox = 0x7f0b00a1;
        public static final int chronometer = 0x7f0b035d;
        public static final int clip_horizontal = 0x7f0b0053;
        public static final int clip_vertical = 0x7f0b0054;
        public static final int click_layout = 0x7f0b0226;
        public static final int close = 0x7f0b00f0;
        public static final int color_view = 0x7f0b022b;
        public static final int collapseActionView = 0x7f0b0061;
        /**
         * content (0x7f0b02b0) and contentPanel (0x7f0b0094) are unrelated values despite the
         * shared stem. contentPanel falls in the range 0x7f0b0091 to 0x7f0b0098 with buttonPanel,
         * parentPanel, scrollView and textSpacerNoButtons. In that range, 0x7f0b0092, 0x7f0b0095
         * and 0x7f0b0097 are unnamed.
         */
        public static final int content = 0x7f0b02b0;
        public static final int contentPanel = 0x7f0b0094;
        public static final int control_layout = 0x7f0b0179;
        public static final int crop = 0x7f0b002d;
        public static final int cta = 0x7f0b0196;
        public static final int custom = 0x7f0b009b;
        public static final int customPanel = 0x7f0b009a;
        public static final int decor_content_parent = 0x7f0b00a8;
        public static final int default_activity_button = 0x7f0b008d;
        public static final int description = 0x7f0b0195;
        /**
         * listMode, normal, tabMode, disableHome, homeAsUp, none, showCustom, showHome, showTitle,
         * useLogo, crop and inside hold the unbroken run from 0x7f0b0023 to 0x7f0b002e, in that
         * order. After two unnamed values, enterAlways, enterAlwaysCollapsed, exitUntilCollapsed
         * and scroll follow at 0x7f0b0031 to 0x7f0b0034.
         */
        public static final int disableHome = 0x7f0b0026;
        public static final int divider = 0x7f0b010a;
        /**
         * edit_query starts the unbroken run from 0x7f0b00ac to 0x7f0b00b8. In value order it
         * continues with search_bar, search_badge, search_button, search_edit_frame,
         * search_mag_icon, search_plate, search_src_text, search_close_btn, submit_area,
         * search_go_btn, search_voice_btn and select_dialog_listview.
         */
        public static final int edit_query = 0x7f0b00ac;
        public static final int end = 0x7f0b004b;
        public static final int end_padder = 0x7f0b0364;
        public static final int enterAlways = 0x7f0b0031;
        public static final int enterAlwaysCollapsed = 0x7f0b0032;
        public static final int exitUntilCollapsed = 0x7f0b0033;
        public static final int expand_activities_button = 0x7f0b008b;
        public static final int expanded_menu = 0x7f0b00a0;
        public static final int fab = 0x7f0b022e;
        public static final int fill = 0x7f0b0055;
        public static final int fill_horizontal = 0x7f0b0056;
        public static final int fill_vertical = 0x7f0b004c;
        /**
         * fixed and scrollable are consecutive at 0x7f0b0072 and 0x7f0b0073. They are the only
         * names in this class between 0x7f0b0065 and 0x7f0b0086.
         */
        public static final int fixed = 0x7f0b0072;
        public static final int group_card_title = 0x7f0b02bb;
        public static final int home = 0x7f0b000a;
        public static final int homeAsUp = 0x7f0b0027;
        public static final int icon = 0x7f0b008f;
        public static final int ifRoom = 0x7f0b0062;
        public static final int image = 0x7f0b008c;
        public static final int imageView = 0x7f0b01ff;
        public static final int image_frame = 0x7f0b02c0;
        public static final int info = 0x7f0b016c;
        public static final int inner_active_banner = 0x7f0b01b0;
        public static final int inside = 0x7f0b002e;
        public static final int interest_iv = 0x7f0b0227;
        public static final int interest_tv = 0x7f0b0228;
        public static final int item_touch_helper_previous_elevation = 0x7f0b000b;
        public static final int layout = 0x7f0b01bc;
        public static final int left = 0x7f0b004d;
        /**
         * line1 (0x7f0b02f7) and line3 (0x7f0b0300) are nine apart, and no line2 exists in this
         * class, so code cannot reach one from the other by arithmetic.
         */
        public static final int line1 = 0x7f0b02f7;
        public static final int line3 = 0x7f0b0300;
        public static final int listMode = 0x7f0b0023;
        public static final int list_item = 0x7f0b008e;
        public static final int main_layout = 0x7f0b017a;
        public static final int media_actions = 0x7f0b0358;
        /**
         * This is the largest value in the class, 0x7f0b03d8. It shares no number with
         * MenuResources.webview_menu, because their upper halves differ.
         */
        public static final int menu_item_share = 0x7f0b03d8;
        public static final int middle = 0x7f0b005d;
        public static final int mini = 0x7f0b005b;
        public static final int multiply = 0x7f0b0037;
        public static final int never = 0x7f0b0063;
        public static final int none = 0x7f0b0028;
        public static final int normal = 0x7f0b0024;
        /**
         * The notification_custom_ entries run from 0x7f0b034c to 0x7f0b0350, but they are listed
         * background, date, day, icon, title, while icon's value 0x7f0b034d comes second. action0
         * and cancel_action continue the run at 0x7f0b0351 and 0x7f0b0352.
         */
        public static final int notification_custom_background = 0x7f0b034c;
        public static final int notification_custom_date = 0x7f0b034e;
        public static final int notification_custom_day = 0x7f0b034f;
        public static final int notification_custom_icon = 0x7f0b034d;
        public static final int notification_custom_title = 0x7f0b0350;
        public static final int parallax = 0x7f0b0051;
        public static final int parentPanel = 0x7f0b0093;
        public static final int pin = 0x7f0b0052;
        /**
         * progress, progressBar1, progress_circular and progress_horizontal hold four unrelated
         * values: 0x7f0b0174, 0x7f0b022c, 0x7f0b0011 and 0x7f0b0012. Only the last two are
         * adjacent.
         */
        public static final int progress = 0x7f0b0174;
        public static final int progressBar1 = 0x7f0b022c;
        public static final int progress_circular = 0x7f0b0011;
        public static final int progress_horizontal = 0x7f0b0012;
        public static final int radio = 0x7f0b00a3;
        public static final int recycler_view = 0x7f0b0214;
        public static final int refresh_layout = 0x7f0b022d;
        public static final int retry_btn = 0x7f0b0349;
        public static final int right = 0x7f0b004e;
        public static final int screen = 0x7f0b0038;
        public static final int scroll = 0x7f0b0034;
        public static final int scrollView = 0x7f0b0096;
        public static final int scrollable = 0x7f0b0073;
        public static final int search_badge = 0x7f0b00ae;
        public static final int search_bar = 0x7f0b00ad;
        public static final int search_button = 0x7f0b00af;
        public static final int search_close_btn = 0x7f0b00b4;
        public static final int search_edit_frame = 0x7f0b00b0;
        public static final int search_go_btn = 0x7f0b00b6;
        public static final int search_mag_icon = 0x7f0b00b1;
        public static final int search_plate = 0x7f0b00b2;
        public static final int search_src_text = 0x7f0b00b3;
        public static final int search_voice_btn = 0x7f0b00b7;
        public static final int select_dialog_listview = 0x7f0b00b8;
        public static final int shadow_view = 0x7f0b0182;
        public static final int shortcut = 0x7f0b00a2;
        public static final int showCustom = 0x7f0b0029;
        public static final int showHome = 0x7f0b002a;
        public static final int showTitle = 0x7f0b002b;
        /**
         * snackbar_action is one above snackbar_text (0x7f0b01c2 against 0x7f0b01c1), even though
         * it is listed first.
         */
        public static final int snackbar_action = 0x7f0b01c2;
        public static final int snackbar_text = 0x7f0b01c1;
        public static final int split_action_bar = 0x7f0b0015;
        public static final int src_atop = 0x7f0b0039;
        public static final int src_in = 0x7f0b003a;
        public static final int src_over = 0x7f0b003b;
        public static final int start = 0x7f0b004f;
        /**
         * status_bar_latest_event_content, media_actions and action_divider are consecutive at
         * 0x7f0b0357 to 0x7f0b0359. chronometer follows at 0x7f0b035d.
         */
        public static final int status_bar_latest_event_content = 0x7f0b0357;
        public static final int strip_card_title = 0x7f0b0189;
        public static final int submit_area = 0x7f0b00b5;
        public static final int tabMode = 0x7f0b0025;
        public static final int tag = 0x7f0b0194;
        public static final int tag_layout = 0x7f0b018a;
        /**
         * text (0x7f0b0363) is one above text2 (0x7f0b0362), and end_padder at 0x7f0b0364 follows
         * both, so a digit suffix here gives no hint of value order.
         */
        public static final int text = 0x7f0b0363;
        public static final int text2 = 0x7f0b0362;
        public static final int textSpacerNoButtons = 0x7f0b0098;
        public static final int time = 0x7f0b01b4;
        /**
         * title (0x7f0b0090) and title_bar (0x7f0b0202) are unrelated. title sits directly after
         * icon (0x7f0b008f) and before buttonPanel (0x7f0b0091), while title_template and topPanel
         * sit at 0x7f0b009d and 0x7f0b009c.
         */
        public static final int title = 0x7f0b0090;
        public static final int title_bar = 0x7f0b0202;
        public static final int title_template = 0x7f0b009d;
        public static final int top = 0x7f0b0050;
        public static final int topPanel = 0x7f0b009c;
        public static final int up = 0x7f0b001e;
        public static final int useLogo = 0x7f0b002c;
        public static final int view_offset_helper = 0x7f0b001f;
        public static final int webview = 0x7f0b01b7;
        public static final int withText = 0x7f0b0064;
        /**
         * word_trending_layout, word_trending_progressBar and word_trending_view are consecutive
         * at 0x7f0b02ca to 0x7f0b02cc. word_trending_text is far above at 0x7f0b03d1, near
         * base_toolbar (0x7f0b03cd) and menu_item_share (0x7f0b03d8).
         */
        public static final int word_trending_layout = 0x7f0b02ca;
        public static final int word_trending_progressBar = 0x7f0b02cb;
        public static final int word_trending_text = 0x7f0b03d1;
        public static final int word_trending_view = 0x7f0b02cc;
        /**
         * wrap_content is listed last by name, but its value 0x7f0b003c closes the run that begins
         * at add.
         */
        public static final int wrap_content = 0x7f0b003c;
    }

    /**
     * Every value here has the upper half 0x7f02, the lowest of any class. So
     * abc_ab_share_pack_mtrl_alpha, at 0x7f020000, is the smallest number in the file: 2130837504
     * in decimal, which is 2130706432 plus 2 × 65536. Values rise down the list until
     * notification_template_icon_bg, where that order breaks.
     */
    public static final class DrawableResources {
        public static final int abc_ab_share_pack_mtrl_alpha = 0x7f020000;
        public static final int abc_action_bar_item_background_material = 0x7f020001;
        public static final int abc_btn_borderless_material = 0x7f020002;
        public static final int abc_btn_check_material = 0x7f020003;
        /**
         * The digits in the _000 and _015 names are part of the names, not offsets: the two values
         * are the consecutive 0x7f020004 and 0x7f020005. The radio and switch pairs below behave
         * the same way, at 0x7f020009 and 0x7f02000a, then 0x7f02000b and 0x7f02000c.
         */
        public static final int abc_btn_check_to_on_mtrl_000 = 0x7f020004;
        public static final int abc_btn_check_to_on_mtrl_015 = 0x7f020005;
        public static final int abc_btn_colored_material = 0x7f020006;
        public static final int abc_btn_default_mtrl_shape = 0x7f020007;
        public static final int abc_btn_radio_material = 0x7f020008;
        public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f020009;
        public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f02000a;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f02000b;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f02000c;
        public static final int abc_cab_background_internal_bg = 0x7f02000d;
        public static final int abc_cab_background_top_material = 0x7f02000e;
        public static final int abc_cab_background_top_mtrl_alpha = 0x7f02000f;
        /**
         * 0x7f020011 after this entry has no name here, and neither do 0x7f020013, 0x7f020015 or
         * 0x7f020016 further on.
         */
        public static final int abc_control_background_material = 0x7f020010;
        public static final int abc_edit_text_material = 0x7f020012;
        public static final int abc_ic_ab_back_mtrl_am_alpha = 0x7f020014;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f020017;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f020019;
        public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f02001a;
        public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 0x7f02001b;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f02001d;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f02001e;
        public static final int abc_ic_menu_share_mtrl_alpha = 0x7f02001f;
        /**
         * This entry jumps from the previous value 0x7f02001f to 0x7f020028. From here, the holo
         * and mtrl_mult entries form an unbroken run of fifteen values up to 0x7f020036.
         */
        public static final int abc_item_background_holo_dark = 0x7f020028;
        public static final int abc_item_background_holo_light = 0x7f020029;
        public static final int abc_list_divider_mtrl_alpha = 0x7f02002a;
        public static final int abc_list_focused_holo = 0x7f02002b;
        public static final int abc_list_longpressed_holo = 0x7f02002c;
        public static final int abc_list_pressed_holo_dark = 0x7f02002d;
        public static final int abc_list_pressed_holo_light = 0x7f02002e;
        public static final int abc_list_selector_background_transition_holo_dark = 0x7f02002f;
        public static final int abc_list_selector_background_transition_holo_light = 0x7f020030;
        public static final int abc_list_selector_disabled_holo_dark = 0x7f020031;
        public static final int abc_list_selector_disabled_holo_light = 0x7f020032;
        public static final int abc_list_selector_holo_dark = 0x7f020033;
        public static final int abc_list_selector_holo_light = 0x7f020034;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f020035;
        public static final int abc_popup_background_mtrl_mult = 0x7f020036;
        /**
         * The entries from here through abc_text_cursor_material run from 0x7f020042 to 0x7f020048
         * without holes. The abc_textfield_ entries then resume at 0x7f02004f.
         */
        public static final int abc_spinner_mtrl_am_alpha = 0x7f020042;
        public static final int abc_spinner_textfield_background_material = 0x7f020043;
        public static final int abc_switch_thumb_material = 0x7f020044;
        public static final int abc_switch_track_mtrl_alpha = 0x7f020045;
        public static final int abc_tab_indicator_material = 0x7f020046;
        public static final int abc_tab_indicator_mtrl_alpha = 0x7f020047;
        public static final int abc_text_cursor_material = 0x7f020048;
        public static final int abc_textfield_activated_mtrl_alpha = 0x7f02004f;
        public static final int abc_textfield_default_mtrl_alpha = 0x7f020050;
        public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f020051;
        public static final int abc_textfield_search_default_mtrl_alpha = 0x7f020052;
        public static final int abc_textfield_search_material = 0x7f020053;
        public static final int ad_btn_bg = 0x7f02008d;
        public static final int ad_choice = 0x7f02008e;
        /**
         * ad_btn_bg, ad_choice, ad_hide and ad_tag_bg sit at 0x7f02008d, 0x7f02008e, 0x7f020091
         * and 0x7f020093. This ad_hide is not IdResources.ad_hide, whose value is 0x7f0b0181.
         */
        public static final int ad_hide = 0x7f020091;
        public static final int ad_tag_bg = 0x7f020093;
        public static final int card_bg = 0x7f0200b2;
        public static final int common_full_open_on_phone = 0x7f0200ed;
        public static final int da_vinci_close = 0x7f020116;
        public static final int design_fab_background = 0x7f02012b;
        public static final int design_snackbar_background = 0x7f02012f;
        public static final int download = 0x7f020148;
        public static final int empty_icon = 0x7f02014e;
        public static final int fab_background = 0x7f020155;
        public static final int fab_icon = 0x7f020156;
        /**
         * The entries from feed_description_background through feed_strip_label_background hold
         * eight consecutive values, 0x7f02015c to 0x7f020163, in list order.
         * feed_shadow_background_bottom lacks the item_ part that three of its neighbours have.
         */
        public static final int feed_description_background = 0x7f02015c;
        public static final int feed_group_item_background = 0x7f02015d;
        public static final int feed_item_shadow_background_left = 0x7f02015e;
        public static final int feed_item_shadow_background_right = 0x7f02015f;
        public static final int feed_item_shadow_background_top = 0x7f020160;
        public static final int feed_label_background = 0x7f020161;
        public static final int feed_shadow_background_bottom = 0x7f020162;
        public static final int feed_strip_label_background = 0x7f020163;
        public static final int hand_anim_bg = 0x7f020174;
        public static final int hand_anim_fill = 0x7f020175;
        /**
         * The six interest_ entries are consecutive, 0x7f020193 to 0x7f020198, in their listed
         * order: blue, gray, green, orange, purple, red.
         */
        public static final int interest_blue = 0x7f020193;
        public static final int interest_gray = 0x7f020194;
        public static final int interest_green = 0x7f020195;
        public static final int interest_orange = 0x7f020196;
        public static final int interest_purple = 0x7f020197;
        public static final int interest_red = 0x7f020198;
        public static final int item_shadow_background = 0x7f02019b;
        public static final int no_network = 0x7f0201e1;
        /**
         * This entry, 0x7f0202e3, is the largest value in the class and the point where value
         * order breaks. The following retry_btn_background is lower at 0x7f020222, and the last
         * entries climb again only to 0x7f0202d0.
         */
        public static final int notification_template_icon_bg = 0x7f0202e3;
        public static final int retry_btn_background = 0x7f020222;
        /**
         * transparent_ad_bg and transparent_ad_cta_bg are consecutive at 0x7f020252 and
         * 0x7f020253, as are white_ad_bg and white_ad_cta_bg at 0x7f0202cd and 0x7f0202ce. The
         * matching colour names in ColorResources are separate constants with other values.
         */
        public static final int transparent_ad_bg = 0x7f020252;
        public static final int transparent_ad_cta_bg = 0x7f020253;
        public static final int view = 0x7f0202c8;
        public static final int white_ad_bg = 0x7f0202cd;
        public static final int white_ad_cta_bg = 0x7f0202ce;
        /**
         * This entry, 0x7f0202d0, ends the class. The colour entry whose name ends in
         * word_term_background is a different constant, 0x7f100229.
         */
        public static final int word_term_background = 0x7f0202d0;
    }

    /**
     * Every value here has the upper half 0x7f0c. The entries are not in value order: the first is
     * 0x7f0c0019 and the second is 0x7f0c000b. As in IntegerResources, each field holds a key
     * rather than a size. feed_banner_total_height, for instance, holds 0x7f0c0113, which is
     * 2131493139 (2131492864 plus 275), and using the field itself as a length would give that
     * number.
     */
    public static final class DimenResources {
        public static final int abc_action_bar_content_inset_material = 0x7f0c0019;
        public static final int abc_action_bar_default_height_material = 0x7f0c000b;
        public static final int abc_action_bar_default_padding_end_material = 0x7f0c001b;
        public static final int abc_action_bar_default_padding_start_material = 0x7f0c001c;
        public static final int abc_action_bar_icon_vertical_padding_material = 0x7f0c0032;
        public static final int abc_action_bar_overflow_padding_end_material = 0x7f0c0033;
        public static final int abc_action_bar_overflow_padding_start_material = 0x7f0c0034;
        public static final int abc_action_bar_progress_bar_size = 0x7f0c000c;
        public static final int abc_action_bar_stacked_max_height = 0x7f0c0035;
        public static final int abc_action_bar_stacked_tab_max_width = 0x7f0c0036;
        public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f0c0037;
        public static final int abc_action_bar_subtitle_top_margin_material = 0x7f0c0038;
        public static final int abc_action_button_min_height_material = 0x7f0c0039;
        public static final int abc_action_button_min_width_material = 0x7f0c003a;
        public static final int abc_action_button_min_width_overflow_material = 0x7f0c003b;
        /**
         * This entry holds the smallest value in the class, 0x7f0c0000. The next five values,
         * 0x7f0c0001 to 0x7f0c0005, belong to dialog_style_text_small_size,
         * feeds_button_text_large_size, feeds_button_text_size, feeds_text_size and
         * feeds_title_text_size, which are spread much further down.
         */
        public static final int abc_alert_dialog_button_bar_height = 0x7f0c0000;
        public static final int abc_button_inset_horizontal_material = 0x7f0c003c;
        public static final int abc_button_inset_vertical_material = 0x7f0c003d;
        public static final int abc_button_padding_horizontal_material = 0x7f0c003e;
        public static final int abc_button_padding_vertical_material = 0x7f0c003f;
        public static final int abc_config_prefDialogWidth = 0x7f0c000f;
        public static final int abc_control_corner_material = 0x7f0c0041;
        public static final int abc_control_inset_material = 0x7f0c0042;
        public static final int abc_control_padding_material = 0x7f0c0043;
        public static final int abc_dialog_min_width_major = 0x7f0c0014;
        public static final int abc_dialog_min_width_minor = 0x7f0c0015;
        public static final int abc_dialog_padding_material = 0x7f0c0046;
        public static final int abc_dialog_padding_top_material = 0x7f0c0047;
        /**
         * These abc_ entries (0x7f0c0049 and 0x7f0c004a) are separate from the unprefixed
         * disabled_alpha_material_dark and _light further down (0x7f0c00e1 and 0x7f0c00e2). Adding
         * or dropping the abc_ prefix switches to a different constant.
         */
        public static final int abc_disabled_alpha_material_dark = 0x7f0c0049;
        public static final int abc_disabled_alpha_material_light = 0x7f0c004a;
        public static final int abc_dropdownitem_icon_width = 0x7f0c004b;
        public static final int abc_dropdownitem_text_padding_left = 0x7f0c004c;
        public static final int abc_dropdownitem_text_padding_right = 0x7f0c004d;
        public static final int abc_edit_text_inset_bottom_material = 0x7f0c004e;
        public static final int abc_edit_text_inset_horizontal_material = 0x7f0c004f;
        public static final int abc_edit_text_inset_top_material = 0x7f0c0050;
        public static final int abc_floating_window_z = 0x7f0c0051;
        public static final int abc_list_item_padding_horizontal_material = 0x7f0c0052;
        public static final int abc_panel_menu_list_width = 0x7f0c0053;
        public static final int abc_search_view_preferred_width = 0x7f0c0056;
        /**
         * abc_switch_padding (0x7f0c0027) and activity_horizontal_margin (0x7f0c0028) are
         * neighbours by value despite their different prefixes. activity_padding sits far above,
         * at 0x7f0c006c.
         */
        public static final int abc_switch_padding = 0x7f0c0027;
        public static final int abc_text_size_body_1_material = 0x7f0c005a;
        public static final int abc_text_size_body_2_material = 0x7f0c005b;
        public static final int abc_text_size_button_material = 0x7f0c005c;
        public static final int abc_text_size_caption_material = 0x7f0c005d;
        public static final int abc_text_size_display_1_material = 0x7f0c005e;
        public static final int abc_text_size_display_2_material = 0x7f0c005f;
        public static final int abc_text_size_display_3_material = 0x7f0c0060;
        public static final int abc_text_size_display_4_material = 0x7f0c0061;
        public static final int abc_text_size_headline_material = 0x7f0c0062;
        public static final int abc_text_size_large_material = 0x7f0c0063;
        public static final int abc_text_size_medium_material = 0x7f0c0064;
        public static final int abc_text_size_menu_material = 0x7f0c0066;
        public static final int abc_text_size_small_material = 0x7f0c0067;
        public static final int abc_text_size_subhead_material = 0x7f0c0068;
        /**
         * The two _toolbar text sizes, 0x7f0c000d and 0x7f0c000e, fall outside the range
         * 0x7f0c005a to 0x7f0c0069 that the other abc_text_size_ entries use. Within that range,
         * 0x7f0c0065 has no name.
         */
        public static final int abc_text_size_subtitle_material_toolbar = 0x7f0c000d;
        public static final int abc_text_size_title_material = 0x7f0c0069;
        public static final int abc_text_size_title_material_toolbar = 0x7f0c000e;
        public static final int activity_horizontal_margin = 0x7f0c0028;
        public static final int activity_padding = 0x7f0c006c;
        public static final int ad_banner_media_view_height = 0x7f0c006d;
        public static final int ad_corner = 0x7f0c006f;
        public static final int ad_no_padding = 0x7f0c0071;
        public static final int ad_padding = 0x7f0c0072;
        public static final int ad_tag_text_size = 0x7f0c0073;
        public static final int admob_banner_max_height = 0x7f0c0074;
        public static final int button_height = 0x7f0c0096;
        public static final int button_width = 0x7f0c0097;
        public static final int card_corner_radius = 0x7f0c0098;
        public static final int corner = 0x7f0c00ae;
        public static final int design_appbar_elevation = 0x7f0c00b0;
        public static final int design_fab_border_width = 0x7f0c00bc;
        public static final int design_fab_elevation = 0x7f0c00bd;
        public static final int design_fab_size_mini = 0x7f0c00bf;
        public static final int design_fab_size_normal = 0x7f0c00c0;
        public static final int design_fab_translation_z_pressed = 0x7f0c00c1;
        public static final int design_navigation_elevation = 0x7f0c00c2;
        public static final int design_navigation_icon_padding = 0x7f0c00c3;
        public static final int design_navigation_icon_size = 0x7f0c00c4;
        public static final int design_navigation_max_width = 0x7f0c001d;
        public static final int design_navigation_padding_bottom = 0x7f0c00c5;
        public static final int design_navigation_separator_vertical_padding = 0x7f0c00c6;
        public static final int design_snackbar_action_inline_max_width = 0x7f0c001e;
        public static final int design_snackbar_background_corner_radius = 0x7f0c001f;
        public static final int design_snackbar_elevation = 0x7f0c00c7;
        public static final int design_snackbar_extra_spacing_horizontal = 0x7f0c0020;
        public static final int design_snackbar_max_width = 0x7f0c0021;
        public static final int design_snackbar_min_width = 0x7f0c0022;
        public static final int design_snackbar_padding_horizontal = 0x7f0c00c8;
        public static final int design_snackbar_padding_vertical = 0x7f0c00c9;
        public static final int design_snackbar_padding_vertical_2lines = 0x7f0c0023;
        public static final int design_snackbar_text_size = 0x7f0c00ca;
        public static final int design_tab_max_width = 0x7f0c00cb;
        public static final int dialog_style_ad_padding = 0x7f0c00d9;
        public static final int dialog_style_button_height = 0x7f0c00da;
        public static final int dialog_style_margin_bottom = 0x7f0c00db;
        public static final int dialog_style_margin_top = 0x7f0c00dc;
        public static final int dialog_style_small_icon_margin = 0x7f0c00dd;
        public static final int dialog_style_text_small_size = 0x7f0c0001;
        public static final int disabled_alpha_material_dark = 0x7f0c00e1;
        public static final int disabled_alpha_material_light = 0x7f0c00e2;
        public static final int facebook_ad_choice_size = 0x7f0c00f4;
        /**
         * Every entry from here through feeds_strip_ad_image_width, except
         * feeds_button_text_large_size and feeds_button_text_size (0x7f0c0002 and 0x7f0c0003),
         * fills the unbroken range 0x7f0c00f6 to 0x7f0c0137. That is 66 values in list order.
         * 0x7f0c0138 is then skipped before feeds_strip_image_content_margin.
         */
        public static final int feed_background_shadow_bottom_height = 0x7f0c00f6;
        public static final int feed_banner_2 = 0x7f0c00f7;
        public static final int feed_banner_2_bottom_view_width = 0x7f0c00f8;
        public static final int feed_banner_2_image_height = 0x7f0c00f9;
        public static final int feed_banner_2_padding_horizontal = 0x7f0c00fa;
        public static final int feed_banner_2_title_padding_left = 0x7f0c00fb;
        public static final int feed_banner_2_title_padding_right = 0x7f0c00fc;
        public static final int feed_banner_2_total_height = 0x7f0c00fd;
        public static final int feed_banner_action_layout_min_width = 0x7f0c00fe;
        public static final int feed_banner_action_layout_padding_left = 0x7f0c00ff;
        public static final int feed_banner_action_layout_padding_left_v2 = 0x7f0c0100;
        public static final int feed_banner_action_text_size = 0x7f0c0101;
        public static final int feed_banner_description_margin_top = 0x7f0c0102;
        public static final int feed_banner_description_margin_top_v2 = 0x7f0c0103;
        public static final int feed_banner_description_padding_bottom = 0x7f0c0104;
        public static final int feed_banner_description_padding_left = 0x7f0c0105;
        public static final int feed_banner_description_text_size = 0x7f0c0106;
        public static final int feed_banner_tag_margin_left = 0x7f0c0107;
        public static final int feed_banner_tag_margin_left_v2 = 0x7f0c0108;
        public static final int feed_banner_tag_margin_right = 0x7f0c0109;
        public static final int feed_banner_tag_margin_top = 0x7f0c010a;
        public static final int feed_banner_tag_padding_left = 0x7f0c010b;
        public static final int feed_banner_tag_text_size = 0x7f0c010c;
        public static final int feed_banner_text_height = 0x7f0c010d;
        public static final int feed_banner_title_extra_spacing = 0x7f0c010e;
        public static final int feed_banner_title_margin_bottom = 0x7f0c010f;
        public static final int feed_banner_title_margin_top = 0x7f0c0110;
        public static final int feed_banner_title_padding_left = 0x7f0c0111;
        public static final int feed_banner_title_text_size = 0x7f0c0112;
        public static final int feed_banner_total_height = 0x7f0c0113;
        /**
         * feed_button_text_size (0x7f0c0114) differs from feeds_button_text_size (0x7f0c0003) by
         * one letter. Both compile wherever an int is wanted, so a slip between them goes
         * unnoticed.
         */
        public static final int feed_button_text_size = 0x7f0c0114;
        public static final int feed_color_view_width = 0x7f0c0115;
        /**
         * The name carries a double underscore, and references must spell it that way, because
         * this class has no single-underscore form.
         */
        public static final int feed_strip__action_text_size = 0x7f0c0116;
        public static final int feed_strip_action_margin_right = 0x7f0c0117;
        public static final int feed_strip_content_padding_bottom = 0x7f0c0118;
        public static final int feed_strip_content_padding_top = 0x7f0c0119;
        public static final int feed_strip_description_layout_margin_bottom = 0x7f0c011a;
        public static final int feed_strip_description_margin_left = 0x7f0c011b;
        public static final int feed_strip_description_text_size = 0x7f0c011c;
        public static final int feed_strip_image_height = 0x7f0c011d;
        public static final int feed_strip_image_margin = 0x7f0c011e;
        public static final int feed_strip_image_rect_height = 0x7f0c011f;
        public static final int feed_strip_image_rect_width = 0x7f0c0120;
        public static final int feed_strip_image_sq_height = 0x7f0c0121;
        public static final int feed_strip_image_sq_width = 0x7f0c0122;
        public static final int feed_strip_image_width = 0x7f0c0123;
        public static final int feed_strip_main_height = 0x7f0c0124;
        /**
         * Several feed_strip_ and group_ names come in a plain form and a _v2 form; for example,
         * feed_strip_main_height is 0x7f0c0124 and feed_strip_main_height_v2 is 0x7f0c0125. Each
         * form is its own constant, and nothing here chooses between them.
         */
        public static final int feed_strip_main_height_v2 = 0x7f0c0125;
        public static final int feed_strip_tag_margin_left = 0x7f0c0126;
        public static final int feed_strip_tag_padding_left = 0x7f0c0127;
        public static final int feed_strip_tag_text_size = 0x7f0c0128;
        public static final int feed_strip_title_extra_spacing = 0x7f0c0129;
        public static final int feed_strip_title_margin = 0x7f0c012a;
        public static final int feed_strip_title_margin_horizontal = 0x7f0c012b;
        public static final int feed_strip_title_margin_top = 0x7f0c012c;
        public static final int feed_strip_title_margin_top_v2 = 0x7f0c012d;
        public static final int feed_strip_title_text_size = 0x7f0c012e;
        public static final int feed_strip_title_text_size_v2 = 0x7f0c012f;
        public static final int feed_strip_total_height = 0x7f0c0130;
        public static final int feeds_banner_ad_image_height = 0x7f0c0131;
        public static final int feeds_button_padding = 0x7f0c0132;
        public static final int feeds_button_text_large_size = 0x7f0c0002;
        public static final int feeds_button_text_size = 0x7f0c0003;
        public static final int feeds_card_padding_vertical = 0x7f0c0133;
        public static final int feeds_cta_text_size = 0x7f0c0134;
        public static final int feeds_recycler_view_padding_horizontal = 0x7f0c0135;
        public static final int feeds_strip_ad_image_height = 0x7f0c0136;
        public static final int feeds_strip_ad_image_width = 0x7f0c0137;
        public static final int feeds_strip_image_content_margin = 0x7f0c0139;
        public static final int feeds_text_size = 0x7f0c0004;
        public static final int feeds_title_text_size = 0x7f0c0005;
        public static final int floating_button_margin = 0x7f0c013f;
        public static final int floating_button_width = 0x7f0c0140;
        /**
         * The group_ entries from here through group_item_shadow_width_v2 take the seventeen
         * consecutive values 0x7f0c0147 to 0x7f0c0157, in list order.
         */
        public static final int group_frame_font_item_horizontal_spacing = 0x7f0c0147;
        public static final int group_frame_item_font_image_min_height = 0x7f0c0148;
        public static final int group_frame_item_horizontal_spacing = 0x7f0c0149;
        public static final int group_frame_item_horizontal_spacing_v2 = 0x7f0c014a;
        public static final int group_frame_item_image_min_height = 0x7f0c014b;
        public static final int group_frame_item_title_padding_top = 0x7f0c014c;
        public static final int group_frame_margin_left = 0x7f0c014d;
        public static final int group_frame_margin_left_v2 = 0x7f0c014e;
        public static final int group_frame_padding_bottom = 0x7f0c014f;
        public static final int group_frame_padding_top = 0x7f0c0150;
        public static final int group_item_padding_bottom = 0x7f0c0151;
        public static final int group_item_shadow_bottom_padding = 0x7f0c0152;
        public static final int group_item_shadow_bottom_padding_v2 = 0x7f0c0153;
        public static final int group_item_shadow_top_padding = 0x7f0c0154;
        public static final int group_item_shadow_top_padding_v2 = 0x7f0c0155;
        public static final int group_item_shadow_width = 0x7f0c0156;
        public static final int group_item_shadow_width_v2 = 0x7f0c0157;
        public static final int half_icon_large_size = 0x7f0c015d;
        /**
         * half_icon_large_size and the three highlight_alpha_material_ entries are consecutive,
         * 0x7f0c015d to 0x7f0c0160. icon_corner, icon_large_size and icon_size follow at
         * 0x7f0c0165 to 0x7f0c0167.
         */
        public static final int highlight_alpha_material_colored = 0x7f0c015e;
        public static final int highlight_alpha_material_dark = 0x7f0c015f;
        public static final int highlight_alpha_material_light = 0x7f0c0160;
        public static final int icon_corner = 0x7f0c0165;
        public static final int icon_large_size = 0x7f0c0166;
        public static final int icon_size = 0x7f0c0167;
        /**
         * The interstitial_ entries, together with item_image_margin_left and
         * item_touch_helper_max_drag_scroll_per_frame, run from 0x7f0c0170 to 0x7f0c0176 without a
         * hole.
         */
        public static final int interstitial_button_height = 0x7f0c0170;
        public static final int interstitial_button_text_size = 0x7f0c0171;
        public static final int interstitial_description_size = 0x7f0c0172;
        public static final int interstitial_icon_size = 0x7f0c0173;
        public static final int interstitial_title_size = 0x7f0c0174;
        public static final int item_image_margin_left = 0x7f0c0175;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0c0176;
        /**
         * max_button_width, min_button_height and min_button_width are consecutive at 0x7f0c01a6
         * to 0x7f0c01a8. button_height and button_width are separate constants, at 0x7f0c0096 and
         * 0x7f0c0097.
         */
        public static final int max_button_width = 0x7f0c01a6;
        public static final int min_button_height = 0x7f0c01a7;
        public static final int min_button_width = 0x7f0c01a8;
        public static final int notification_image_card_height = 0x7f0c01ac;
        public static final int notification_large_icon_height = 0x7f0c01ad;
        public static final int notification_large_icon_width = 0x7f0c01ae;
        public static final int notification_subtext_size = 0x7f0c01b2;
        public static final int recycler_item_space = 0x7f0c01b9;
        public static final int recycler_item_space_v2 = 0x7f0c01ba;
        /**
         * The three small_feeds_ entries (0x7f0c01c0 to 0x7f0c01c2) are independent of
         * feeds_cta_text_size, feeds_text_size and feeds_title_text_size. The small_ prefix picks
         * another constant, not a value scaled from the unprefixed one.
         */
        public static final int small_feeds_cta_text_size = 0x7f0c01c0;
        public static final int small_feeds_text_size = 0x7f0c01c1;
        public static final int small_feeds_title_text_size = 0x7f0c01c2;
        public static final int tag_margin = 0x7f0c01c7;
        /**
         * This is the largest value in the class, 0x7f0c0228. ColorResources.webview_process_bar
         * shares its stem but is a separate value, 0x7f10020a.
         */
        public static final int webview_process_bar_height = 0x7f0c0228;
    }

    /**
     * Every value here has the upper half 0x7f10. Thirteen entries take values from 0x7f10023a to
     * 0x7f100259, and they are interleaved by name with the others, which all lie between
     * 0x7f100001 and 0x7f100229. So the list shows nothing about value order.
     */
    public static final class ColorResources {
        public static final int abc_background_cache_hint_selector_material_dark = 0x7f10023a;
        public static final int abc_background_cache_hint_selector_material_light = 0x7f10023b;
        public static final int abc_color_highlight_material = 0x7f10023e;
        /**
         * This entry holds the smallest value in the class, 0x7f100001, yet it is listed fourth,
         * between entries at 0x7f10023e and 0x7f100241. No name here takes 0x7f100000.
         */
        public static final int abc_input_method_navigation_guard = 0x7f100001;
        public static final int abc_primary_text_disable_only_material_dark = 0x7f100241;
        public static final int abc_primary_text_disable_only_material_light = 0x7f100242;
        public static final int abc_primary_text_material_dark = 0x7f100243;
        public static final int abc_primary_text_material_light = 0x7f100244;
        /**
         * abc_search_url_text (0x7f100245) is far from the three names built on it, _normal,
         * _pressed and _selected, which are consecutive at 0x7f100002 to 0x7f100004. Nothing in
         * this file computes one of these values from another.
         */
        public static final int abc_search_url_text = 0x7f100245;
        public static final int abc_search_url_text_normal = 0x7f100002;
        public static final int abc_search_url_text_pressed = 0x7f100003;
        public static final int abc_search_url_text_selected = 0x7f100004;
        public static final int abc_secondary_text_material_dark = 0x7f100246;
        public static final int abc_secondary_text_material_light = 0x7f100247;
        /**
         * accent_material_dark, accent_material_light and the four ad_ colours are consecutive,
         * 0x7f100005 to 0x7f10000a, right after the three abc_search_url_text_ values.
         */
        public static final int accent_material_dark = 0x7f100005;
        public static final int accent_material_light = 0x7f100006;
        public static final int ad_action_color = 0x7f100007;
        public static final int ad_description_color = 0x7f100008;
        public static final int ad_tag_text_color = 0x7f100009;
        public static final int ad_title_color = 0x7f10000a;
        public static final int background_floating_material_dark = 0x7f10001e;
        public static final int background_floating_material_light = 0x7f10001f;
        public static final int background_material_dark = 0x7f100020;
        public static final int background_material_light = 0x7f100021;
        public static final int bright_foreground_disabled_material_dark = 0x7f10004a;
        public static final int bright_foreground_disabled_material_light = 0x7f10004b;
        public static final int bright_foreground_inverse_material_dark = 0x7f10004c;
        public static final int bright_foreground_inverse_material_light = 0x7f10004d;
        public static final int bright_foreground_material_dark = 0x7f10004e;
        public static final int bright_foreground_material_light = 0x7f10004f;
        public static final int button_color = 0x7f100064;
        public static final int button_color_h = 0x7f100065;
        public static final int button_material_dark = 0x7f100066;
        public static final int button_material_light = 0x7f100067;
        public static final int card_blue_color = 0x7f100069;
        public static final int card_group_action_color = 0x7f10006b;
        public static final int card_group_item_title_color = 0x7f10006c;
        public static final int card_group_title_color = 0x7f10006d;
        /**
         * The card_ colours occupy 0x7f100069 to 0x7f100071. card_green_color (0x7f10006a) is
         * listed after the card_group_ entries, although its value is lower than theirs.
         * card_orange_color then resumes at 0x7f10006e.
         */
        public static final int card_green_color = 0x7f10006a;
        public static final int card_orange_color = 0x7f10006e;
        public static final int card_purple_color = 0x7f10006f;
        public static final int card_red_color = 0x7f100070;
        public static final int card_text_default_color = 0x7f100071;
        /**
         * colors is one of the thirteen values above 0x7f100239, at 0x7f10024f. Only its name
         * places it in the middle of the list.
         */
        public static final int colors = 0x7f10024f;
        public static final int default_image_bg = 0x7f1000d3;
        public static final int design_fab_shadow_end_color = 0x7f1000d6;
        public static final int design_fab_shadow_mid_color = 0x7f1000d7;
        public static final int design_fab_shadow_start_color = 0x7f1000d8;
        public static final int design_fab_stroke_end_inner_color = 0x7f1000d9;
        public static final int design_fab_stroke_end_outer_color = 0x7f1000da;
        public static final int design_fab_stroke_top_inner_color = 0x7f1000db;
        public static final int design_fab_stroke_top_outer_color = 0x7f1000dc;
        public static final int design_snackbar_background_color = 0x7f1000dd;
        public static final int dim_foreground_disabled_material_dark = 0x7f1000ea;
        public static final int dim_foreground_disabled_material_light = 0x7f1000eb;
        public static final int dim_foreground_material_dark = 0x7f1000ec;
        public static final int dim_foreground_material_light = 0x7f1000ed;
        /**
         * The entries from here through feeds_strip_ad_cta_color hold nine consecutive values,
         * 0x7f1000f7 to 0x7f1000ff, in list order.
         */
        public static final int feed_card_action_color = 0x7f1000f7;
        public static final int feed_card_description_color = 0x7f1000f8;
        public static final int feed_card_strip_description_color = 0x7f1000f9;
        public static final int feed_card_strip_tag_color = 0x7f1000fa;
        public static final int feed_card_tag_color = 0x7f1000fb;
        public static final int feed_fab_default_color = 0x7f1000fc;
        public static final int feed_item_shadow_start_color = 0x7f1000fd;
        public static final int feed_view_default_background = 0x7f1000fe;
        public static final int feeds_strip_ad_cta_color = 0x7f1000ff;
        public static final int foreground_material_dark = 0x7f100102;
        public static final int foreground_material_light = 0x7f100103;
        public static final int highlighted_text_material_dark = 0x7f10012a;
        public static final int highlighted_text_material_light = 0x7f10012b;
        public static final int material_blue_grey_800 = 0x7f100168;
        public static final int material_blue_grey_900 = 0x7f100169;
        public static final int material_blue_grey_950 = 0x7f10016a;
        public static final int material_deep_teal_200 = 0x7f10016b;
        public static final int material_deep_teal_500 = 0x7f10016c;
        /**
         * The material_grey_ entries follow text order, not the numeric order of their suffixes:
         * material_grey_300 is 0x7f10016e and material_grey_50 is 0x7f10016f. So the digits in a
         * name cannot predict a neighbouring value.
         */
        public static final int material_grey_100 = 0x7f10016d;
        public static final int material_grey_300 = 0x7f10016e;
        public static final int material_grey_50 = 0x7f10016f;
        public static final int material_grey_600 = 0x7f100170;
        public static final int material_grey_800 = 0x7f100171;
        public static final int material_grey_850 = 0x7f100172;
        public static final int material_grey_900 = 0x7f100173;
        public static final int primary_dark_material_dark = 0x7f1001a1;
        public static final int primary_dark_material_light = 0x7f1001a2;
        public static final int primary_material_dark = 0x7f1001a3;
        public static final int primary_material_light = 0x7f1001a4;
        public static final int primary_text_default_material_dark = 0x7f1001a5;
        public static final int primary_text_default_material_light = 0x7f1001a6;
        public static final int primary_text_disabled_material_dark = 0x7f1001a7;
        public static final int primary_text_disabled_material_light = 0x7f1001a8;
        public static final int ripple_material_dark = 0x7f1001cf;
        public static final int ripple_material_light = 0x7f1001d0;
        public static final int secondary_text_default_material_dark = 0x7f1001d1;
        public static final int secondary_text_default_material_light = 0x7f1001d2;
        public static final int secondary_text_disabled_material_dark = 0x7f1001d3;
        public static final int secondary_text_disabled_material_light = 0x7f1001d4;
        /**
         * The switch_thumb_disabled_material_ and switch_thumb_normal_material_ pairs lie at
         * 0x7f1001d8 to 0x7f1001db. switch_thumb_material_dark and _light, listed between them,
         * are at 0x7f100258 and 0x7f100259, the two largest values in the class.
         */
        public static final int switch_thumb_disabled_material_dark = 0x7f1001d8;
        public static final int switch_thumb_disabled_material_light = 0x7f1001d9;
        public static final int switch_thumb_material_dark = 0x7f100258;
        public static final int switch_thumb_material_light = 0x7f100259;
        public static final int switch_thumb_normal_material_dark = 0x7f1001da;
        public static final int switch_thumb_normal_material_light = 0x7f1001db;
        /**
         * The three transparent_ad_ colours and try_again_color run from 0x7f1001ed to 0x7f1001f0.
         * try_again_color is unrelated in number to StringResources.try_again, which is
         * 0x7f09008d.
         */
        public static final int transparent_ad_cta_color = 0x7f1001ed;
        public static final int transparent_ad_description_color = 0x7f1001ee;
        public static final int transparent_ad_text_color = 0x7f1001ef;
        public static final int try_again_color = 0x7f1001f0;
        public static final int webview_process_bar = 0x7f10020a;
        public static final int white_ad_cta_color = 0x7f10020e;
        public static final int white_ad_description_color = 0x7f10020f;
        public static final int white_ad_text_color = 0x7f100210;
        /**
         * The last four entries take the consecutive values 0x7f100226 to 0x7f100229, in list
         * order. 0x7f100229 is the highest value in the class below the 0x7f10023a group.
         */
        public static final int yahoo_buzz_word_commercial = 0x7f100226;
        public static final int yahoo_buzz_word_header = 0x7f100227;
        public static final int yahoo_buzz_word_term = 0x7f100228;
        public static final int yahoo_buzz_word_term_background = 0x7f100229;
    }
}
