package com.daltedex.business;

/**
 * The business SDK's resource ids, by the names its code uses; all are the app's R ids.
 */
public final class BusinessResources {
    public static final class Ids {
        public static final int appName = R.id.appName;
        public static final int bottom_panel = R.id.bottom_panel;
        public static final int content_panel = R.id.content_panel;
        public static final int cta = R.id.cta;
        public static final int cta_shimmer = R.id.cta_shimmer;
        public static final int description = R.id.description;
        public static final int dialog_pm_app_usage_container = R.id.dialog_pm_app_usage_container;
        public static final int dialog_pm_app_usage_state = R.id.dialog_pm_app_usage_state;
        public static final int dialog_pm_auto_start_container = R.id.dialog_pm_auto_start_container;
        public static final int dialog_pm_auto_start_state = R.id.dialog_pm_auto_start_state;
        public static final int dialog_pm_close = R.id.dialog_pm_close;
        public static final int dialog_pm_overlay_container = R.id.dialog_pm_overlay_container;
        public static final int dialog_pm_overlay_state = R.id.dialog_pm_overlay_state;
        public static final int dialog_pm_protect_container = R.id.dialog_pm_protect_container;
        public static final int dialog_pm_protect_state = R.id.dialog_pm_protect_state;
        public static final int guiding_rate_btn = R.id.guiding_rate_btn;
        public static final int guiding_rate_dlg_description = R.id.guiding_rate_dlg_description;
        public static final int guiding_rate_dlg_title = R.id.guiding_rate_dlg_title;
        public static final int guiding_rate_later_btn = R.id.guiding_rate_later_btn;
        public static final int guiding_rate_star_finger = R.id.guiding_rate_star_finger;
        public static final int guiding_rate_stars_panel = R.id.guiding_rate_stars_panel;
        public static final int icon = R.id.icon;
        public static final int image = R.id.image;
        public static final int key_animation_controller_view = R.id.key_animation_controller_view;
        public static final int key_visible_controller_view = R.id.key_visible_controller_view;
        public static final int layout = R.id.layout;
        public static final int message = R.id.message;
        public static final int negative_button = R.id.negative_button;
        public static final int positive_button = R.id.positive_button;
        public static final int rate_star_finger = R.id.rate_star_finger;
        public static final int rate_star_h = R.id.rate_star_h;
        public static final int rate_star_normal = R.id.rate_star_normal;
        public static final int recycler_view = R.id.recycler_view;
        public static final int sub_title = R.id.sub_title;
        public static final int title = R.id.title;
    }

    public static final class Strings {
        public static final int feedback_email = R.string.feedback_email;
        public static final int feedback_error = R.string.feedback_error;
        public static final int no = R.string.no;
        public static final int presentation_download_confirm_msg = R.string.presentation_download_confirm_msg;
        public static final int presentation_download_non_wifi_reminder_msg = R.string.presentation_download_non_wifi_reminder_msg;
        public static final int rate_feature_dlg_title = R.string.rate_feature_dlg_title;
        public static final int yes = R.string.yes;
    }

    public static final class Colors {
        public static final int web_progress_color = R.color.web_progress_color;
    }

    public static final class Dimens {
        public static final int guiding_rate_dlg_height_offset = R.dimen.guiding_rate_dlg_height_offset;
        public static final int rate_us_dlg_finger_delta_y = R.dimen.rate_us_dlg_finger_delta_y;
        public static final int web_process_bar_height = R.dimen.web_process_bar_height;
    }

    public static final class DialogLayoutIds {
        public static final int dialog_content_with_buttons = R.layout.dialog_content_with_buttons;
        public static final int dialog_content_with_listview = R.layout.dialog_content_with_listview;
        public static final int dialog_content_with_message = R.layout.dialog_content_with_message;
        public static final int dialog_custom_title_with_subtitle = R.layout.dialog_custom_title_with_subtitle;
        public static final int dialog_permission = R.layout.dialog_permission;
        public static final int dialog_pm_huawei_guide = R.layout.dialog_pm_huawei_guide;
        public static final int dialog_pm_huawei_protect_app_guide = R.layout.dialog_pm_huawei_protect_app_guide;
        public static final int dialog_pm_meizu_guide = R.layout.dialog_pm_meizu_guide;
        public static final int dialog_pm_xiaomi_guide = R.layout.dialog_pm_xiaomi_guide;
        public static final int email_chooser_layout = R.layout.email_chooser_layout;
        public static final int guiding_star_layout = R.layout.guiding_star_layout;
        public static final int item_email_layout = R.layout.item_email_layout;
        public static final int material_dialog_buttons = R.layout.material_dialog_buttons;
        public static final int presentation_webview_layout = R.layout.presentation_webview_layout;
        public static final int rate_us_feature_dlg = R.layout.rate_us_feature_dlg;
        public static final int rate_us_star_dlg = R.layout.rate_us_star_dlg;
    }

    public static final class Drawables {
        public static final int empty_icon = R.drawable.empty_icon;
        public static final int rate_star_circle = R.drawable.rate_star_circle;
    }

    public static final class Styles {
        public static final int RateDialog = R.style.RateDialog;
        public static final int Theme_Material_Dialog = R.style.Theme_Material_Dialog;
    }
}
