/*
 * Handles an incoming PushMessage in two steps. First the silent payload: each string in its fid
 * array is stored in PresentationService's FidStore, and a sync is requested when the store holds
 * any fids. Then the visible part, which is recorded in statistics and uploaded through the remote
 * service only when service id, message id and content are all non-empty and the service id is
 * among those PresentationService lists.
 */
package com.daltedex.pigeon;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.daltedex.presentation.service.PresentationService;
import com.daltedex.presentation.service.data.FidStore;

import org.json.JSONArray;
import org.json.JSONObject;

public class SilentMessageDispatcher
{
    private void handleSilentMessage(final String message)
    {
        FidStore fidStore = PresentationService.getInstance().getFidStore();
        if (PresentationService.debug)
            Log.i("PushDebug", "silent Message: " + message);
        if (!TextUtils.isEmpty(message)) {
            try {
                JSONObject json = new JSONObject(message);
                // Example: {"fid":["a",3,"b"]} stores "a" and "b"; the non-string entry 3 is
                // skipped.
                JSONArray fidArray = json.getJSONArray("fid");
                for (int i = 0; i < fidArray.length(); ++i) {
                    Object object = fidArray.get(i);
                    if (object instanceof String) {
                        if (PresentationService.debug)
                            Log.i("PushDebug", "fid: " + (String)object);
                        fidStore.addFid((String)object);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Checks the whole store rather than this message, so fids left from earlier messages
            // also trigger a sync.
            if (!fidStore.getFids().isEmpty()) {
                PresentationService.getInstance().requestSync(0);
            }
        }
    }

    public void dispatchMessage(PushMessage message)
    {
        // The silent part is handled whether or not the visible part turns out to be complete.
        handleSilentMessage(message.getSilentMessage());
        if (TextUtils.isEmpty(message.getServiceId()) || TextUtils.isEmpty(message.getMessageId()) || TextUtils.isEmpty(message.getContent()))
            return;
        if (!PresentationService.getInstance().getServiceIds().contains(message.serviceId))
            return;

        // Statistics are recorded before the upload, so a RemoteException from upload leaves the
        // record in place.
        PresentationService.getInstance().getStatistics().record(message.getServiceId(), message.getMessageId(), message.getStatisticsInfo());
        try {
            PresentationService.getInstance().getRemoteService().upload(message.getServiceId(), message.getMessageId(), message.getContent());
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }
}
