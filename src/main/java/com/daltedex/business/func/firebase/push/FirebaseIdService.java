package com.daltedex.business.func.firebase.push;

import android.util.Log;

import com.daltedex.business.utils.PreferenceHelper;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseIdService extends FirebaseInstanceIdService {


    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        PreferenceHelper.getInstance().putString("firebase_token", refreshedToken);
        Log.w("B-BASE", "FirebaseToken->" + refreshedToken);
    }

}
