package com.daltedex.tark.ots;

import daltedex.sevenmins.sport.R;

/**
 * The OTS scenes' resource names, bound to the app's generated R.
 */
public final class AppResources {
    public static final class LayoutRes {
        public static final int activity_yw_wf = R.layout.activity_yw_wf;
        public static final int banner_ad_layout = R.layout.banner_ad_layout;
        public static final int layout_gd_dialog_ad_cardv3 = R.layout.layout_gd_dialog_ad_cardv3;
        public static final int layout_yw_wf_check_result = R.layout.layout_yw_wf_check_result;
        public static final int layout_yw_wf_optimizing = R.layout.layout_yw_wf_optimizing;
        public static final int layout_yw_wf_shield = R.layout.layout_yw_wf_shield;
        public static final int relax_notice_layout = R.layout.relax_notice_layout;
    }

    public static final class IdRes {
        public static final int adRootView = R.id.adRootView;
        public static final int adView = R.id.adView;
        public static final int adViewContainer = R.id.adViewContainer;
        public static final int ad_choice = R.id.ad_choice;
        public static final int ad_close = R.id.ad_close;
        public static final int ad_container = R.id.ad_container;
        public static final int ad_view_bg_progress = R.id.ad_view_bg_progress;
        public static final int bannerAdView = R.id.bannerAdView;
        public static final int checkResultContainer = R.id.checkResultContainer;
        public static final int circle_segment_progress_1 = R.id.circle_segment_progress_1;
        public static final int circle_segment_progress_2 = R.id.circle_segment_progress_2;
        public static final int circle_segment_progress_3 = R.id.circle_segment_progress_3;
        public static final int circle_segment_progress_4 = R.id.circle_segment_progress_4;
        public static final int content_layout = R.id.content_layout;
        public static final int divide_view = R.id.divide_view;
        public static final int exercise_notice = R.id.exercise_notice;
        public static final int eye_close = R.id.eye_close;
        public static final int eye_open = R.id.eye_open;
        public static final int ic_left_hand = R.id.ic_left_hand;
        public static final int ic_right_hand = R.id.ic_right_hand;
        public static final int maskClickView = R.id.maskClickView;
        public static final int neck_exercise_img = R.id.neck_exercise_img;
        public static final int neck_progress_bar = R.id.neck_progress_bar;
        public static final int optimizingShield = R.id.optimizingShield;
        public static final int optimizingWifiCheck = R.id.optimizingWifiCheck;
        public static final int optimizingWifiContainer = R.id.optimizingWifiContainer;
        public static final int optimizingWifiSpeed = R.id.optimizingWifiSpeed;
        public static final int protectedIcon = R.id.protectedIcon;
        public static final int protectedIconSmall = R.id.protectedIconSmall;
        public static final int relax_complete_img = R.id.relax_complete_img;
        public static final int root_layout = R.id.root_layout;
        public static final int scanLine = R.id.scanLine;
        public static final int shieldBackground = R.id.shieldBackground;
        public static final int shieldMask = R.id.shieldMask;
        public static final int skip_neck_exercise = R.id.skip_neck_exercise;
        public static final int text_call_duration_value = R.id.text_call_duration_value;
        public static final int top_layout = R.id.top_layout;
        public static final int view_close = R.id.view_close;
        public static final int wifiCheckResult = R.id.wifiCheckResult;
        public static final int wifiCheckResultSmall = R.id.wifiCheckResultSmall;
    }

    public static final class StringRes {
        public static final int relax_activity_content_complete = R.string.relax_activity_content_complete;
        public static final int relax_activity_content_countdown = R.string.relax_activity_content_countdown;
        public static final int yw_wf_optimizing_result = R.string.yw_wf_optimizing_result;
        public static final int yw_wf_optimizing_result_contain_score = R.string.yw_wf_optimizing_result_contain_score;
    }

    public static final class DrawableRes {
        public static final int bg_yw_wf_shield_mask = R.drawable.bg_yw_wf_shield_mask;
        public static final int gd_ads_view_progress_anim = R.drawable.gd_ads_view_progress_anim;
        public static final int neck_0 = R.drawable.neck_0;
        public static final int neck_exercise_1 = R.drawable.neck_exercise_1;
        public static final int neck_exercise_2 = R.drawable.neck_exercise_2;
        public static final int neck_exercise_3 = R.drawable.neck_exercise_3;
        public static final int neck_exercise_4 = R.drawable.neck_exercise_4;
    }

    public static final class DimenRes {
        public static final int yw_wf_shield_height = R.dimen.yw_wf_shield_height;
        public static final int keyboard_banner_banner_hand_margin = R.dimen.keyboard_banner_banner_hand_margin;
        public static final int keyboard_banner_banner_hand_width = R.dimen.keyboard_banner_banner_hand_width;
        public static final int keyboard_banner_banner_height = R.dimen.keyboard_banner_banner_height;
        public static final int keyboard_banner_banner_mopub_width = R.dimen.keyboard_banner_banner_mopub_width;
        public static final int keyboard_banner_cta_elevation_60 = R.dimen.keyboard_banner_cta_elevation_60;
        public static final int keyboard_banner_cta_half_height_60 = R.dimen.keyboard_banner_cta_half_height_60;
        public static final int keyboard_banner_height_60 = R.dimen.keyboard_banner_height_60;
    }

    public static final class AnimRes {
        public static final int sliding_in = R.anim.sliding_in;
        public static final int sliding_out = R.anim.sliding_out;
    }

    public static final class StyleableRes {
        public static final int[] CircleSegmentProgressBar = R.styleable.CircleSegmentProgressBar;
        public static final int CircleSegmentProgressBar_bar_color_background = R.styleable.CircleSegmentProgressBar_bar_color_background;
        public static final int CircleSegmentProgressBar_bar_color_foreground = R.styleable.CircleSegmentProgressBar_bar_color_foreground;
        public static final int CircleSegmentProgressBar_circle_background = R.styleable.CircleSegmentProgressBar_circle_background;
        public static final int CircleSegmentProgressBar_circle_foreground = R.styleable.CircleSegmentProgressBar_circle_foreground;
    }
}
