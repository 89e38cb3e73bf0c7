package com.daltedex.presentation.api.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.daltedex.business.func.noah.presentation.PresentationCallback;
import com.daltedex.presentation.api.PresentationManager;
import com.daltedex.presentation.service.toast.DummyToast;

import java.util.Iterator;

/**
 * Runs what a presentation toast asks for: settings changes and an app or web action.
 */
public class ActionHelper {

    public static boolean performAction(Context context, String targetPackage, String targetActivity, String action, String data) {
        Intent intent = buildIntent(context, targetPackage, targetActivity, action, data);
        if (intent == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isActionAvailable(Context context, String targetPackage, String targetActivity, String action, String data) {
        Intent intent = buildIntent(context, targetPackage, targetActivity, action, data);
        return intent != null && intent.resolveActivity(context.getPackageManager()) != null;
    }

    private static Intent buildIntent(Context context, String targetPackage, String targetActivity, String action, String data) {
        if (TextUtils.isEmpty(targetPackage)) {
            return null;
        }
        Intent intent;
        if (!TextUtils.isEmpty(targetActivity)) {
            intent = new Intent().setClassName(targetPackage, targetActivity);
        } else if (TextUtils.isEmpty(action)) {
            intent = context.getPackageManager().getLaunchIntentForPackage(targetPackage);
            if (intent == null) {
                return null;
            }
        } else {
            intent = new Intent().setPackage(targetPackage);
        }
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        if (!TextUtils.isEmpty(data)) {
            intent.setData(Uri.parse(data));
        }
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static void handleToast(Context context, String toastId) {
        DummyToast toast = PresentationManager.getToast(toastId);
        PresentationCallback callback = PresentationManager.getCallback();
        if (toast == null || callback == null) {
            return;
        }
        if (toast.settings != null) {
            for (Iterator<String> keys = toast.settings.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = toast.settings.opt(key);
                if (value instanceof Boolean) {
                    callback.changeBoolSetting(key, (Boolean) value, false);
                } else if (value instanceof Integer) {
                    callback.changeIntSetting(key, (Integer) value, false);
                } else if (value instanceof Long) {
                    callback.changeLongSetting(key, (Long) value, false);
                } else {
                    callback.changeStringSetting(key, String.valueOf(value), false);
                }
            }
        }
        if (!TextUtils.isEmpty(toast.uri) || callback.isActionAvailable(toast.targetPackage, toast.targetActivity, toast.action, toast.data)) {
            callback.executeAction(toast.targetPackage, toast.targetActivity, toast.action, toast.data, toast.uri, toast.openInWebView);
        }
    }
}
