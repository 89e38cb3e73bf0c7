/*
 * Holds literal integer ids that GuideActivity hands to Android: Layout.activity_guide goes to
 * setContentView, Id.root, Id.button, Id.iv_close and Id.iv go to findViewById and the comparisons
 * in onClick, and Drawable2.guide_pic goes to setImageResource. Each nested class groups constants
 * of one kind, and within a class every value shares the same upper half (0x7f02, 0x7f0b or
 * 0x7f04). Because these are literals rather than lookups, each must equal the id the packaged app
 * gives the resource of that name; nothing here checks this at runtime.
 */
package com.daltedex.tark.gbjs.guide;

/**
 * All members are static final int constants, which Java copies into the classes that use them at
 * compile time, so a changed value reaches GuideActivity only when that class is recompiled too.
 */
public final class GuideResources {
    /**
     * Listed in strictly ascending order of value, so no two entries here are equal; the range
     * runs from 0x7f020000 up to 0x7f0202e3.
     */
    public static final class Drawable2 {
        public static final int abc_ab_share_pack_mtrl_alpha=0x7f020000;
        public static final int abc_action_bar_item_background_material=0x7f020001;
        public static final int abc_btn_borderless_material=0x7f020002;
        public static final int abc_btn_check_material=0x7f020003;
        public static final int abc_btn_check_to_on_mtrl_000=0x7f020004;
        public static final int abc_btn_check_to_on_mtrl_015=0x7f020005;
        public static final int abc_btn_colored_material=0x7f020006;
        public static final int abc_btn_default_mtrl_shape=0x7f020007;
        public static final int abc_btn_radio_material=0x7f020008;
        public static final int abc_btn_radio_to_on_mtrl_000=0x7f020009;
        public static final int abc_btn_radio_to_on_mtrl_015=0x7f02000a;
        public static final int abc_btn_switch_to_on_mtrl_00001=0x7f02000b;
        public static final int abc_btn_switch_to_on_mtrl_00012=0x7f02000c;
        public static final int abc_cab_background_internal_bg=0x7f02000d;
        public static final int abc_cab_background_top_material=0x7f02000e;
        public static final int abc_cab_background_top_mtrl_alpha=0x7f02000f;
        public static final int abc_control_background_material=0x7f020010;
        /**
         * The values skip numbers, for example 0x7f020010 is followed here by 0x7f020012, so a
         * neighbouring constant cannot be found by adding one to another.
         */
        public static final int abc_edit_text_material=0x7f020012;
        public static final int abc_ic_ab_back_mtrl_am_alpha=0x7f020014;
        public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f020017;
        public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f020019;
        public static final int abc_ic_menu_cut_mtrl_alpha=0x7f02001a;
        public static final int abc_ic_menu_moreoverflow_mtrl_alpha=0x7f02001b;
        public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f02001d;
        public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f02001e;
        public static final int abc_ic_menu_share_mtrl_alpha=0x7f02001f;
        public static final int abc_item_background_holo_dark=0x7f020028;
        public static final int abc_item_background_holo_light=0x7f020029;
        public static final int abc_list_divider_mtrl_alpha=0x7f02002a;
        public static final int abc_list_focused_holo=0x7f02002b;
        public static final int abc_list_longpressed_holo=0x7f02002c;
        public static final int abc_list_pressed_holo_dark=0x7f02002d;
        public static final int abc_list_pressed_holo_light=0x7f02002e;
        public static final int abc_list_selector_background_transition_holo_dark=0x7f02002f;
        public static final int abc_list_selector_background_transition_holo_light=0x7f020030;
        public static final int abc_list_selector_disabled_holo_dark=0x7f020031;
        public static final int abc_list_selector_disabled_holo_light=0x7f020032;
        public static final int abc_list_selector_holo_dark=0x7f020033;
        public static final int abc_list_selector_holo_light=0x7f020034;
        public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f020035;
        public static final int abc_popup_background_mtrl_mult=0x7f020036;
        /**
         * A larger jump, from 0x7f020036 just above to 0x7f020042; name order and value order
         * still agree, so a new entry belongs where both fit.
         */
        public static final int abc_spinner_mtrl_am_alpha=0x7f020042;
        public static final int abc_spinner_textfield_background_material=0x7f020043;
        public static final int abc_switch_thumb_material=0x7f020044;
        public static final int abc_switch_track_mtrl_alpha=0x7f020045;
        public static final int abc_tab_indicator_material=0x7f020046;
        public static final int abc_tab_indicator_mtrl_alpha=0x7f020047;
        public static final int abc_text_cursor_material=0x7f020048;
        public static final int abc_textfield_activated_mtrl_alpha=0x7f02004f;
        public static final int abc_textfield_default_mtrl_alpha=0x7f020050;
        public static final int abc_textfield_search_activated_mtrl_alpha=0x7f020051;
        public static final int abc_textfield_search_default_mtrl_alpha=0x7f020052;
        public static final int abc_textfield_search_material=0x7f020053;
        /**
         * button_enable, button_enable_h and button_enable_selector take the consecutive values
         * 0x7f0200a8 to 0x7f0200aa, and the cancel_icon trio below repeats this pattern from
         * 0x7f0200af.
         */
        public static final int button_enable=0x7f0200a8;
        public static final int button_enable_h=0x7f0200a9;
        public static final int button_enable_selector=0x7f0200aa;
        public static final int cancel_icon=0x7f0200af;
        public static final int cancel_icon_h=0x7f0200b0;
        public static final int cancel_icon_selector=0x7f0200b1;
        /**
         * The only Drawable2 value GuideActivity uses, as the image of its iv view; guide_pic_tree
         * sits one above at 0x7f020170, so a value off by one would show that image instead.
         */
        public static final int guide_pic=0x7f02016f;
        public static final int guide_pic_tree=0x7f020170;
        /**
         * Highest Drawable2 value; it stays below the Layout values starting at 0x7f040000 and the
         * Id values starting at 0x7f0b0001, so ids of different kinds never collide across these
         * classes.
         */
        public static final int notification_template_icon_bg=0x7f0202e3;
    }
    /**
     * Unlike the other two classes, entries are ordered by name and not by value: action0 is
     * 0x7f0b0351 while action_bar right after it is 0x7f0b00aa. Checked entry by entry, no two
     * values coincide, which onClick depends on to tell root, button and iv_close apart.
     */
    public static final class Id {
        public static final int action0=0x7f0b0351;
        public static final int action_bar=0x7f0b00aa;
        public static final int action_bar_activity_content=0x7f0b0001;
        public static final int action_bar_container=0x7f0b00a9;
        public static final int action_bar_root=0x7f0b00a5;
        public static final int action_bar_spinner=0x7f0b0002;
        public static final int action_bar_subtitle=0x7f0b0088;
        public static final int action_bar_title=0x7f0b0087;
        public static final int action_context_bar=0x7f0b00ab;
        public static final int action_divider=0x7f0b0359;
        public static final int action_menu_divider=0x7f0b0003;
        public static final int action_menu_presenter=0x7f0b0004;
        public static final int action_mode_bar=0x7f0b00a7;
        public static final int action_mode_bar_stub=0x7f0b00a6;
        public static final int action_mode_close_button=0x7f0b0089;
        public static final int activity_chooser_view_content=0x7f0b008a;
        public static final int alertTitle=0x7f0b009e;
        public static final int always=0x7f0b0060;
        public static final int beginning=0x7f0b005c;
        /**
         * Tested first in onClick, together with root; a tap on either records the click key,
         * calls the accept listener and finishes.
         */
        public static final int button=0x7f0b007c;
        public static final int buttonPanel=0x7f0b0091;
        public static final int cancel_action=0x7f0b0352;
        public static final int checkbox=0x7f0b00a1;
        public static final int chronometer=0x7f0b035d;
        public static final int collapseActionView=0x7f0b0061;
        public static final int contentPanel=0x7f0b0094;
        public static final int custom=0x7f0b009b;
        public static final int customPanel=0x7f0b009a;
        public static final int decor_content_parent=0x7f0b00a8;
        public static final int default_activity_button=0x7f0b008d;
        public static final int disableHome=0x7f0b0026;
        public static final int edit_query=0x7f0b00ac;
        public static final int end=0x7f0b004b;
        public static final int end_padder=0x7f0b0364;
        public static final int expand_activities_button=0x7f0b008b;
        public static final int expanded_menu=0x7f0b00a0;
        public static final int home=0x7f0b000a;
        public static final int homeAsUp=0x7f0b0027;
        public static final int icon=0x7f0b008f;
        public static final int ifRoom=0x7f0b0062;
        public static final int image=0x7f0b008c;
        public static final int info=0x7f0b016c;
        /**
         * onCreate casts the view found with this id to SampleSizeImageView, so the view carrying
         * it in activity_guide has to be of that type or the cast throws ClassCastException.
         */
        public static final int iv=0x7f0b0134;
        /**
         * Checked only after button and root, so a value equal to 0x7f0b007c or 0x7f0b0132 would
         * make a tap here accept the guide instead of just closing it.
         */
        public static final int iv_close=0x7f0b0136;
        /**
         * root, layout_guide, iv, tv_guide_title and iv_close take the consecutive values
         * 0x7f0b0132 to 0x7f0b0136; code should still name each constant rather than derive one
         * from another.
         */
        public static final int layout_guide=0x7f0b0133;
        public static final int line1=0x7f0b02f7;
        public static final int line3=0x7f0b0300;
        public static final int listMode=0x7f0b0023;
        public static final int list_item=0x7f0b008e;
        public static final int media_actions=0x7f0b0358;
        public static final int middle=0x7f0b005d;
        public static final int multiply=0x7f0b0037;
        public static final int never=0x7f0b0063;
        public static final int none=0x7f0b0028;
        public static final int normal=0x7f0b0024;
        public static final int parentPanel=0x7f0b0093;
        public static final int progress_circular=0x7f0b0011;
        public static final int progress_horizontal=0x7f0b0012;
        public static final int radio=0x7f0b00a3;
        /**
         * onCreate calls setOnClickListener straight on findViewById(root), as it does for
         * iv_close and button, so activity_guide must contain a view with each of these ids or
         * onCreate throws NullPointerException.
         */
        public static final int root=0x7f0b0132;
        public static final int screen=0x7f0b0038;
        public static final int scrollView=0x7f0b0096;
        public static final int search_badge=0x7f0b00ae;
        public static final int search_bar=0x7f0b00ad;
        public static final int search_button=0x7f0b00af;
        public static final int search_close_btn=0x7f0b00b4;
        public static final int search_edit_frame=0x7f0b00b0;
        public static final int search_go_btn=0x7f0b00b6;
        public static final int search_mag_icon=0x7f0b00b1;
        public static final int search_plate=0x7f0b00b2;
        public static final int search_src_text=0x7f0b00b3;
        public static final int search_voice_btn=0x7f0b00b7;
        public static final int select_dialog_listview=0x7f0b00b8;
        public static final int shortcut=0x7f0b00a2;
        public static final int showCustom=0x7f0b0029;
        public static final int showHome=0x7f0b002a;
        public static final int showTitle=0x7f0b002b;
        public static final int split_action_bar=0x7f0b0015;
        public static final int src_atop=0x7f0b0039;
        public static final int src_in=0x7f0b003a;
        public static final int src_over=0x7f0b003b;
        public static final int status_bar_latest_event_content=0x7f0b0357;
        public static final int submit_area=0x7f0b00b5;
        public static final int tabMode=0x7f0b0025;
        public static final int textSpacerNoButtons=0x7f0b0098;
        public static final int text=0x7f0b0363;
        public static final int text2=0x7f0b0362;
        public static final int time=0x7f0b01b4;
        public static final int title=0x7f0b0090;
        public static final int title_template=0x7f0b009d;
        public static final int topPanel=0x7f0b009c;
        public static final int tv_guide_title=0x7f0b0135;
        public static final int up=0x7f0b001e;
        public static final int useLogo=0x7f0b002c;
        public static final int withText=0x7f0b0064;
        /**
         * Last Id entry; this wrap_content is only a view id, 0x7f0b003c, and not
         * ViewGroup.LayoutParams.WRAP_CONTENT, which is -2.
         */
        public static final int wrap_content=0x7f0b003c;
    }
    /**
     * Like Drawable2, values ascend strictly in listed order from 0x7f040000 to 0x7f0400e6, with
     * gaps such as 0x7f040008 followed by 0x7f04000a.
     */
    public static final class Layout {
        public static final int abc_action_bar_title_item=0x7f040000;
        public static final int abc_action_bar_up_container=0x7f040001;
        public static final int abc_action_bar_view_list_nav_layout=0x7f040002;
        public static final int abc_action_menu_item_layout=0x7f040003;
        public static final int abc_action_menu_layout=0x7f040004;
        public static final int abc_action_mode_bar=0x7f040005;
        public static final int abc_action_mode_close_item_material=0x7f040006;
        public static final int abc_activity_chooser_view=0x7f040007;
        public static final int abc_activity_chooser_view_list_item=0x7f040008;
        public static final int abc_alert_dialog_material=0x7f04000a;
        public static final int abc_dialog_title_material=0x7f04000c;
        public static final int abc_expanded_menu_layout=0x7f04000d;
        public static final int abc_list_menu_item_checkbox=0x7f04000e;
        public static final int abc_list_menu_item_icon=0x7f04000f;
        public static final int abc_list_menu_item_layout=0x7f040010;
        public static final int abc_list_menu_item_radio=0x7f040011;
        public static final int abc_popup_menu_item_layout=0x7f040013;
        public static final int abc_screen_content_include=0x7f040014;
        public static final int abc_screen_simple=0x7f040015;
        public static final int abc_screen_simple_overlay_action_mode=0x7f040016;
        public static final int abc_screen_toolbar=0x7f040017;
        public static final int abc_search_dropdown_item_icons_2line=0x7f040018;
        public static final int abc_search_view=0x7f040019;
        public static final int abc_select_dialog_material=0x7f04001a;
        /**
         * Inflated by setContentView at the start of onCreate, before any findViewById call, so
         * the lookups that follow can find the views it declares.
         */
        public static final int activity_guide=0x7f040024;
        public static final int notification_media_action=0x7f0400cb;
        public static final int notification_media_cancel_action=0x7f0400cc;
        public static final int notification_template_big_media=0x7f0400ce;
        public static final int notification_template_big_media_narrow=0x7f0400d0;
        public static final int notification_template_media=0x7f0400d5;
        public static final int notification_template_part_chronometer=0x7f0400d7;
        public static final int notification_template_part_time=0x7f0400d8;
        public static final int select_dialog_item_material=0x7f0400e1;
        public static final int select_dialog_multichoice_material=0x7f0400e2;
        public static final int select_dialog_singlechoice_material=0x7f0400e3;
        public static final int support_simple_spinner_dropdown_item=0x7f0400e6;
    }

}
