/*
 * On each FCM token refresh, stores the new token in preferences under "firebase_token". It then
 * uploads the token through PigeonSender to the server ServerLocator reports, paired with the
 * package name and this install's auth token.
 */
package com.daltedex.business.func.firebase.push;

import android.content.Context;
import android.util.Log;

import com.daltedex.business.bbase;
import com.daltedex.business.func.noah.activation.NoahUtils;
import com.daltedex.business.utils.PreferenceHelper;
import com.daltedex.pigeon.PigeonSender;
import com.daltedex.pigeon.UploadTokenRequest;
import com.daltedex.tark.serverlocating.ServerLocator;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseIdService extends FirebaseInstanceIdService {


    @Override
    public void onTokenRefresh() {
        final String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        PreferenceHelper.getInstance().putString("firebase_token", refreshedToken);
        Log.w("B-BASE", "FirebaseToken->" + refreshedToken);
        // The push token goes to the maker's server, tied to this install's auth token.
        final Context context = bbase.getApplication();
        // init() runs before getInstance() on every refresh. The request's fields are filled in an
        // instance initialiser of an anonymous UploadTokenRequest subclass.
        PigeonSender.init();
        PigeonSender.getInstance().send(new UploadTokenRequest() {
            {
                platform = "android";
                thirdpartyToken = refreshedToken;
                accessId = context.getPackageName();
                uploadType = "fcm";
                authToken = NoahUtils.getToken(context);
                // The URL is the http scheme followed by ServerLocator's address, with nothing
                // else appended here.
                serverUrl = "http://" + ServerLocator.getServerAddress();
            }
        });
    }

}
