package com.daltedex.tark.gbjs;

/**
 * The lock screen's resource names, bound to the generated R of this package.
 */
public final class GbjsResources {
    public static final class layout {
        public static final int fragment_gbjs = R.layout.fragment_gbjs;
        public static final int gbjs_contact_more_action = R.layout.gbjs_contact_more_action;
    }

    public static final class drawable {
        public static final int ic_battery_right = R.drawable.ic_battery_right;
    }

    public static final class string {
        public static final int app_name = R.string.app_name;
        public static final int LuckyLocker = R.string.LuckyLocker;
    }

    public static final class dimen {
        public static final int funcbar_paddingRight = R.dimen.funcbar_paddingRight;
    }

    public static final class id {
        public static final int layout_remain = R.id.layout_remain;
        public static final int ring_continuous = R.id.ring_continuous;
        public static final int ring_speed = R.id.ring_speed;
        public static final int ring_trickle = R.id.ring_trickle;
        public static final int tv_trickle = R.id.tv_trickle;
        public static final int iv_trickle = R.id.iv_trickle;
        public static final int tv_speed = R.id.tv_speed;
        public static final int iv_speed = R.id.iv_speed;
        public static final int tv_continuous = R.id.tv_continuous;
        public static final int iv_continuous = R.id.iv_continuous;
        public static final int tv_remain_hour = R.id.tv_remain_hour;
        public static final int tv_remain_min = R.id.tv_remain_min;
        public static final int tv_battery_progress = R.id.tv_battery_progress;
        public static final int iv_lightning = R.id.iv_lightning;
        public static final int progress = R.id.progress;
        public static final int iv_arrow1 = R.id.iv_arrow1;
        public static final int iv_arrow2 = R.id.iv_arrow2;
        public static final int iv_arrow3 = R.id.iv_arrow3;
        public static final int ad_view = R.id.ad_view;
        public static final int iv_action_more = R.id.iv_action_more;
        public static final int tv_title = R.id.tv_title;
        public static final int shimmer_view_container = R.id.shimmer_view_container;
        public static final int ad_scroll = R.id.ad_scroll;
        public static final int gbjs_btn_close = R.id.gbjs_btn_close;
    }
}
