/*
 * Receives presentation broadcasts and routes each action string to the matching ToastNotifier
 * method, or to a token refresh on PresentationManager. Notification clicks and deletions reach
 * this receiver through the PendingIntents that ToastNotifier.showStatusbarToast builds, carrying
 * the toast id as an extra. An action that matches no branch is ignored.
 */
package com.daltedex.business.func.noah.presentation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.daltedex.business.bbase;
import com.daltedex.business.func.noah.activation.NoahUtils;
import com.daltedex.presentation.api.PresentationManager;

public class PresentationReceiver extends BroadcastReceiver {
	private void dispatchAction(Context context, Intent intent) {
		// A null intent or a null action is ignored, which also keeps action.equals below from
		// failing.
		if(intent == null)
			return;
		if(intent.getAction() == null)
			return;
		String action = intent.getAction();
		bbase.log("getAction->" + action);
		if(action.equals("com.daltedex.presentation.action.START_WORK")) {
			ToastNotifier.getInstance(context).initPresentation();
		} else if(action.equals("com.daltedex.presentation.action.REFRESH_TOKEN")) {
			// REFRESH_TOKEN and NEED_TOKEN both push the current stored token to the manager.
			PresentationManager.updateAuthToken(NoahUtils.getToken(context));
		} else if(action.equals("com.daltedex.presentation.action.NEED_TOKEN")) {
			PresentationManager.updateAuthToken(NoahUtils.getToken(context));
		} else if(action.equals("com.daltedex.presentation.action.CHECK_STATUS_TOAST")) {
			ToastNotifier.getInstance(context).showStatusbarToast();
		} else if(action.equals("com.daltedex.presentation.action.CHECK_DUMMY_TOAST")) {
			ToastNotifier.getInstance(context).showDummyToast();
		} else if(action.equals("com.daltedex.presentation.action.MESSAGE_READY")) {
			ToastNotifier.getInstance(context).onMessageReady();
		} else if(action.equals("com.daltedex.tark.balloon.PresentationClient.ACTION_CLICK_NOTIFICATION")) {
			// The toast id may be null here; confirmToast and dismissToast ignore empty ids.
			ToastNotifier.getInstance(context).confirmToast(intent.getStringExtra("PresentationClient.EXTRA_TOAST_ID"));
		} else if(action.equals("com.daltedex.tark.balloon.PresentationClient.ACTION_DELETE_NOTIFICATION")) {
			ToastNotifier.getInstance(context).dismissToast(intent.getStringExtra("PresentationClient.EXTRA_TOAST_ID"));
		}
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		dispatchAction(context, intent);
	}
}
