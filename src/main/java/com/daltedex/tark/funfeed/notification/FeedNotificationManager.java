package com.daltedex.tark.funfeed.notification;

public class FeedNotificationManager {

    /**
     * Time-of-day slot carried in the click intent to pick which click statistic is reported.
     */
    public enum NotificationType {
        /** 早上 */
        MORNING(1),
        /** 下午 */
        NOON(2),
        /** 晚上 */
        EVENING(3);

        private int type;

        NotificationType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

    }
}
