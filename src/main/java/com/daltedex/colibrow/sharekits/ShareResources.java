/*
 * Holds named integer constants that are passed to Activity.getString as string resource ids.
 * ShareManager reads share_default_title and share_default_description from this table.
 */
package com.daltedex.colibrow.sharekits;

/**
 * Declared final, with only static constants nested inside, so callers reference the values
 * through the class and never need an instance.
 */
public final class ShareResources {
    /**
     * Each value must match the id of a string resource that actually exists in the packaged
     * resources. If it does not, Activity.getString throws Resources.NotFoundException, or returns
     * a different string if the number belongs to another resource.
     */
    public static final class StringIds {
        /**
         * Entries are ordered by name, not by value, so the numbers do not increase steadily down
         * the list. Look a constant up by its name instead of relying on its position.
         */
        public static final int abc_action_bar_home_description = 2131296256;
        public static final int abc_action_bar_home_description_format = 2131296257;
        public static final int abc_action_bar_home_subtitle_description_format = 2131296258;
        public static final int abc_action_bar_up_description = 2131296259;
        public static final int abc_action_menu_overflow_description = 2131296260;
        public static final int abc_action_mode_done = 2131296261;
        public static final int abc_activity_chooser_view_see_all = 2131296262;
        public static final int abc_activitychooserview_choose_application = 2131296263;
        public static final int abc_capital_off = 2131296264;
        public static final int abc_capital_on = 2131296265;
        /**
         * These font family entries sit between abc_capital_on and abc_search_hint because of
         * their names, even though their values are far from those of their neighbours.
         */
        public static final int abc_font_family_body_1_material = 2131296885;
        public static final int abc_font_family_body_2_material = 2131296886;
        public static final int abc_font_family_button_material = 2131296887;
        public static final int abc_font_family_caption_material = 2131296888;
        public static final int abc_font_family_display_1_material = 2131296889;
        public static final int abc_font_family_display_2_material = 2131296890;
        public static final int abc_font_family_display_3_material = 2131296891;
        public static final int abc_font_family_display_4_material = 2131296892;
        public static final int abc_font_family_headline_material = 2131296893;
        public static final int abc_font_family_menu_material = 2131296894;
        public static final int abc_font_family_subhead_material = 2131296895;
        public static final int abc_font_family_title_material = 2131296896;
        public static final int abc_search_hint = 2131296266;
        public static final int abc_searchview_description_clear = 2131296267;
        public static final int abc_searchview_description_query = 2131296268;
        public static final int abc_searchview_description_search = 2131296269;
        public static final int abc_searchview_description_submit = 2131296270;
        public static final int abc_searchview_description_voice = 2131296271;
        public static final int abc_shareactionprovider_share_with = 2131296272;
        public static final int abc_shareactionprovider_share_with_application = 2131296273;
        public static final int abc_toolbar_collapse_description = 2131296274;
        /**
         * Like every constant here, these are compile-time constants. Java copies them into the
         * calling classes when they are compiled, so changing a value here also means recompiling
         * every class that uses it.
         */
        public static final int app_name = 2131296598;
        public static final int application_is_not_found = 2131296600;

        /**
         * Entries that hold addresses are read like any other string resource through getString.
         * This table stores only their ids.
         */
        public static final int campaign_default_share_img_url = 2131296611;
        public static final int cloud_input_server_url = 2131296615;
        public static final int cloud_input_server_url_ap = 2131296616;
        public static final int cloud_input_server_url_eu = 2131296617;
        public static final int cloud_input_server_url_usa = 2131296618;

        /**
         * The com_facebook entries use the same int type as every other entry. Nothing in the type
         * separates one prefix group from another, so a mistyped name can compile while pointing
         * at the wrong text.
         */
        public static final int com_facebook_device_auth_instructions = 2131296276;
        public static final int com_facebook_image_download_unknown_error = 2131296277;
        public static final int com_facebook_internet_permission_error_message = 2131296278;
        public static final int com_facebook_internet_permission_error_title = 2131296279;
        public static final int com_facebook_like_button_liked = 2131296280;
        public static final int com_facebook_like_button_not_liked = 2131296281;
        public static final int com_facebook_loading = 2131296282;
        public static final int com_facebook_loginview_cancel_action = 2131296283;
        public static final int com_facebook_loginview_log_in_button = 2131296284;
        public static final int com_facebook_loginview_log_in_button_continue = 2131296285;
        public static final int com_facebook_loginview_log_in_button_long = 2131296286;
        public static final int com_facebook_loginview_log_out_action = 2131296287;
        public static final int com_facebook_loginview_log_out_button = 2131296288;
        public static final int com_facebook_loginview_logged_in_as = 2131296289;
        public static final int com_facebook_loginview_logged_in_using_facebook = 2131296290;
        public static final int com_facebook_send_button_text = 2131296291;
        public static final int com_facebook_share_button_text = 2131296292;
        public static final int com_facebook_smart_device_instructions = 2131296293;
        public static final int com_facebook_smart_device_instructions_or = 2131296294;
        public static final int com_facebook_smart_login_confirmation_cancel = 2131296295;
        public static final int com_facebook_smart_login_confirmation_continue_as = 2131296296;
        public static final int com_facebook_smart_login_confirmation_title = 2131296297;
        public static final int com_facebook_tooltip_default = 2131296298;
        public static final int daltedex_server_url_http_international = 2131296621;
        public static final int daltedex_server_url_http_mainland = 2131296622;
        /**
         * The dgts__ names with a double underscore are spelled exactly as the constants are
         * declared. Any reference has to use the same spelling to compile.
         */
        public static final int dgts__call_me = 2131296334;
        public static final int dgts__calling = 2131296335;
        public static final int dgts__confirmation_code = 2131296336;
        public static final int dgts__confirmation_edit_hint = 2131296337;
        public static final int dgts__confirmation_error = 2131296338;
        public static final int dgts__confirmation_error_alternative = 2131296339;
        public static final int dgts__confirmation_expired = 2131296340;
        public static final int dgts__continue = 2131296341;
        public static final int dgts__country_spinner_format = 2131296903;
        public static final int dgts__create_account = 2131296904;
        public static final int dgts__digits_com_settings_url = 2131296905;
        public static final int dgts__digits_com_url = 2131296906;
        public static final int dgts__digits_logo_desc = 2131296342;
        public static final int dgts__digits_logo_name_desc = 2131296343;
        public static final int dgts__dismiss = 2131296344;
        public static final int dgts__done = 2131296345;
        public static final int dgts__email_request_edit_hint = 2131296346;
        public static final int dgts__email_request_title = 2131296347;
        public static final int dgts__find_your_friends = 2131296348;
        public static final int dgts__image_header_description = 2131296349;
        public static final int dgts__invalid_email = 2131296350;
        public static final int dgts__login_digits_text = 2131296351;
        public static final int dgts__network_error = 2131296352;
        public static final int dgts__not_now = 2131296353;
        public static final int dgts__okay = 2131296354;
        public static final int dgts__phone_number_edit_hint = 2131296355;
        public static final int dgts__phone_number_text = 2131296356;
        public static final int dgts__pin_code_verification_title = 2131296357;
        public static final int dgts__resend_confirmation_button_code = 2131296358;
        public static final int dgts__resend_confirmation_text = 2131296359;
        public static final int dgts__send_confirmation_code = 2131296907;
        public static final int dgts__sending = 2131296360;
        public static final int dgts__success_desc = 2131296361;
        public static final int dgts__terms_email_request = 2131296908;
        public static final int dgts__terms_text = 2131296398;
        public static final int dgts__terms_text_call_me = 2131296399;
        public static final int dgts__terms_text_create = 2131296400;
        public static final int dgts__terms_text_sign_in = 2131296401;
        public static final int dgts__terms_text_updated = 2131296909;
        public static final int dgts__try_again = 2131296362;
        public static final int dgts__try_again_confirmation = 2131296363;
        public static final int dgts__try_again_email = 2131296364;
        public static final int dgts__try_again_phone_number = 2131296365;
        public static final int dgts__try_another_phone = 2131296366;
        public static final int dgts__twitter_cookies_policy_url = 2131296910;
        public static final int dgts__twitter_privacy_url = 2131296911;
        public static final int dgts__twitter_tos_url = 2131296912;
        public static final int dgts__unsupported_operator_error = 2131296367;
        public static final int dgts__upload_contacts = 2131296368;
        public static final int dgts__verification_code = 2131296369;
        public static final int dgts_pin_code_terms = 2131296370;
        public static final int dummy_daltedex_server_url = 2131296644;
        public static final int dummy_ime_server_url_ap_http = 2131296645;
        public static final int dummy_ime_server_url_eu_http = 2131296646;
        public static final int dummy_ime_server_url_usa_http = 2131296647;

        /**
         * As with the other ids, changing one of these constants changes which string getString
         * returns, without any compile error.
         */
        public static final int facebook_app_id = 2131296655;
        public static final int facebook_is_not_available = 2131296656;
        public static final int fb_login_protocol_scheme = 2131296928;
        public static final int ime_default_cdn_url_ap = 2131296670;
        public static final int ime_default_cdn_url_china = 2131296671;
        public static final int ime_default_cdn_url_eu = 2131296672;
        public static final int ime_default_cdn_url_usa = 2131296673;
        public static final int ime_server_campaign_ap_http = 2131296674;
        public static final int ime_server_campaign_china_http = 2131296675;
        public static final int ime_server_campaign_eu_http = 2131296676;
        public static final int ime_server_campaign_usa_http = 2131296677;
        public static final int ime_server_static_url_ap_http = 2131296678;
        public static final int ime_server_static_url_china_http = 2131296679;
        public static final int ime_server_static_url_eu_http = 2131296680;
        public static final int ime_server_static_url_usa_http = 2131296681;
        public static final int ime_server_url_ap_http = 2131296682;
        public static final int ime_server_url_china_http = 2131296683;
        public static final int ime_server_url_eu_http = 2131296684;
        public static final int ime_server_url_http_international = 2131296685;
        public static final int ime_server_url_http_mainland = 2131296686;
        public static final int ime_server_url_usa_http = 2131296687;
        public static final int kit_name = 2131296937;
        public static final int messenger_send_button_text = 2131296938;
        public static final int no_network = 2131296706;
        public static final int search_menu_title = 2131296330;
        /**
         * ShareManager.initProviders reads this id and share_default_title to fill its default
         * description and title.
         */
        public static final int share_default_description = 2131296776;
        public static final int share_default_title = 2131296777;
        public static final int status_bar_notification_info_overflow = 2131296331;
        /**
         * The tw__ group runs to the end of the table. A new entry can go anywhere inside
         * StringIds, because no code here relies on the order or count of the constants.
         */
        public static final int tw__allow_btn_txt = 2131296371;
        public static final int tw__composer_hint = 2131296948;
        public static final int tw__install = 2131296949;
        public static final int tw__like_tweet = 2131296372;
        public static final int tw__liked_tweet = 2131296373;
        public static final int tw__loading_tweet = 2131296374;
        public static final int tw__login_btn_txt = 2131296375;
        public static final int tw__max_tweet_chars = 2131296950;
        public static final int tw__not_now_btn_txt = 2131296376;
        public static final int tw__pause = 2131296377;
        public static final int tw__play = 2131296378;
        public static final int tw__play_store = 2131296951;
        public static final int tw__post_tweet = 2131296952;
        public static final int tw__relative_date_format_long = 2131296379;
        public static final int tw__relative_date_format_short = 2131296380;
        public static final int tw__replay = 2131296381;
        public static final int tw__retweeted_by_format = 2131296382;
        public static final int tw__share_content_format = 2131296383;
        public static final int tw__share_email_desc = 2131296384;
        public static final int tw__share_email_title = 2131296385;
        public static final int tw__share_subject_format = 2131296386;
        public static final int tw__share_tweet = 2131296387;
        public static final int tw__tweet_content_description = 2131296388;
    }
}
