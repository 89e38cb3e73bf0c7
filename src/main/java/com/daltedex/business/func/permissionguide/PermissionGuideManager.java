/*
 * Declares the permission guide contract: a show entry point choosing which permission rows to
 * offer, and the State values reported to a StateListener as rows are tapped and the dialog shows,
 * succeeds, fails or exits.
 */
package com.daltedex.business.func.permissionguide;

import android.content.Context;

public interface PermissionGuideManager {
    enum State {
        AUTO_START,
        DRAW_OVERLAY,
        DRAW_OVERLAY_OPEN,
        PROTECT_APP,
        USAGE_STATE,
        USAGE_STATE_OPEN,
        /**
         * 一项权限没有打开，直接cancel
         */
        FAIL,
        /**
         * 全部权限都授予了。
         */
        SUCCESS,
        /**
         * 弹出dialog
         */
        SHOW,
        /**
         * 取消dialog调用
         */
        EXIT
    }

    public interface StateListener {
        void onStateChanged(PermissionGuideManager.State state);
    }

    public void show(Context context, boolean showAutoStart, boolean showProtectApp, boolean showOverlay);


}
