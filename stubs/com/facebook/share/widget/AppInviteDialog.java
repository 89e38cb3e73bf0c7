// Stand-in for the Facebook SDK (com.facebook, not served by a registry): sends an app invitation (the app link)
// through the system share sheet; the sheet's result reaches the callback registered with the CallbackManager
// (RESULT_OK = success, otherwise cancel).
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog {
    public static final class Result {
        private final Bundle data;

        Result(Bundle data) { this.data = data; }

        public Bundle getData() { return data; }

        @Override
        public String toString() { return "AppInviteDialog.Result" + data; }
    }

    private final Activity activity;

    public AppInviteDialog(Activity activity) { this.activity = activity; }

    /** The system share sheet is always there to send the invitation. */
    public static boolean canShow() { return true; }

    public static void show(Activity activity, AppInviteContent content) { new AppInviteDialog(activity).show(content); }

    public void show(AppInviteContent content) {
        SendDialogs.send(activity, content.getApplinkUrl(), SendDialogs.APP_INVITE_REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Result> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(SendDialogs.APP_INVITE_REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK)
                    callback.onSuccess(new Result(data != null && data.getExtras() != null ? data.getExtras() : new Bundle()));
                else callback.onCancel();
            }
        });
    }
}
