// Stand-in for the Facebook SDK (com.facebook, not served by a registry): the Facebook app and web dialogs can't be had,
// so the share and invite dialogs hand their text to the system share sheet (ACTION_SEND) for a result.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

final class SendDialogs {
    static final int SHARE_REQUEST_CODE = 0xface;
    static final int APP_INVITE_REQUEST_CODE = 0xface + 1;

    private SendDialogs() {
    }

    static void send(Activity activity, String text, int requestCode) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivityForResult(Intent.createChooser(send, null), requestCode);
    }
}
