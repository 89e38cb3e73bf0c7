/*
 * Runs the presentation client for the whole process: a single instance starts PresentationManager
 * once Noah is enabled and a token exists, and turns the manager's status-bar toasts into system
 * notifications. The constructor gives the manager its server address and registers for token
 * events. Notifications use toastId.hashCode() as their id, so show, cancel and stale cleanup all
 * work from the same toast id. activeToastIds lists the ids of posted notifications and is pruned
 * as toasts are removed, dismissed or become invalid. PresentationReceiver calls these methods
 * from broadcasts, and the notifications' click and delete intents come back through it.
 */
package com.daltedex.business.func.noah.presentation;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.daltedex.business.BusinessResources;
import com.daltedex.business.bbase;
import com.daltedex.business.config.ServerConfig;
import com.daltedex.business.func.noah.activation.Activator;
import com.daltedex.business.func.noah.activation.NoahUtils;
import com.daltedex.business.utils.AppUtils;
import com.daltedex.presentation.api.PresentationManager;
import com.daltedex.presentation.service.toast.DummyToast;
import com.daltedex.presentation.service.toast.StatusbarToast;
import com.daltedex.tark.serverlocating.ServerLocator;

import java.util.ArrayList;

public class ToastNotifier implements Activator.NoahListener {
	/**
	 * Created lazily in getInstance, which has no synchronization. It keeps only the application
	 * context, so no activity is held.
	 */
	private static ToastNotifier instance;
	private Context appContext;
	private NotificationManager notificationManager;
	/**
	 * Holds the ids of notifications posted by showStatusbarToast. showStatusbarToast adds to it;
	 * removeNotification, dismissToast and cancelStaleNotifications take ids out.
	 */
	private ArrayList<String> activeToastIds = new ArrayList<String>();

	public static ToastNotifier getInstance(Context context) {
		if (instance == null) {
			instance = new ToastNotifier(context);
		}
		return instance;
	}
	private ToastNotifier(Context context) {
		appContext = context.getApplicationContext();
		Activator.getInstance(context).addListener(this);
		String serverAddress = null;
		// If the first lookup throws, a ServerConfig assist is installed and the lookup is tried
		// once more without a guard, so a second failure escapes the constructor.
		try {
			serverAddress = ServerLocator.getServerAddress();
		} catch (Exception e) {
			ServerLocator.setAssist(new ServerConfig());
			serverAddress = ServerLocator.getServerAddress();
			e.printStackTrace();
		}
		String addr = "http://".concat(serverAddress);
		bbase.log("ServerLocator.getCDNServerAddress()->noah->" + addr);
		PresentationManager.setServerAddress(addr);
	}
	private NotificationManager getNotificationManager() {
		if (notificationManager == null) {
			notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		return notificationManager;
	}
	private void cancelStaleNotifications() {
		// Invalid ids are gathered into a second list and removed after the loop, because removing
		// from activeToastIds while iterating over it would throw ConcurrentModificationException.
		ArrayList<String> inactiveToastIds = new ArrayList<String>();
		for (String id : activeToastIds) {
			if(!PresentationManager.isToastValid(id)) {
				inactiveToastIds.add(id);
				getNotificationManager().cancel(id.hashCode());
			}
		}
		activeToastIds.removeAll(inactiveToastIds);
	}
	public void initPresentation() {
		// Nothing happens while Noah is disabled. The first enabled call sets the token, calls
		// init and then start with the settings and callback. Later calls only refresh the token.
		if(NoahUtils.isNoahEnabled(appContext)) {
			if(!PresentationManager.isInitialized()) {
				PresentationManager.setAuthToken(NoahUtils.getToken(appContext));
				PresentationManager.init(appContext);
				PresentationSettings settings = new PresentationSettings(appContext);
				PresentationCallbackImpl callback = new PresentationCallbackImpl(appContext);
				PresentationManager.start(settings, callback);
			} else {
				PresentationManager.updateAuthToken(NoahUtils.getToken(appContext));
			}

		}
	}
	@Override
	public void onTokenAvailable(String authToken) {
		if(!PresentationManager.isInitialized()) {
			// Before startup the token argument is not used; initPresentation reads the stored
			// token itself.
			initPresentation();
		} else {
			PresentationManager.updateAuthToken(authToken);
		}
	}
	public void showStatusbarToast() {
		// Stale notifications are cleared before a new toast is fetched.
		cancelStaleNotifications();
		StatusbarToast toast = PresentationManager.getStatusbarToast();
		if (toast != null) {
			String toastId = toast.getId();
			// When the app's notifications are turned off, the toast is rejected instead of shown,
			// and it is not tracked.
			if (!AppUtils.areNotificationsEnabled(appContext)) {
				PresentationManager.rejectToast(toastId, "system forbidden");
				return;
			}
			Intent intent = new Intent("com.daltedex.tark.balloon.PresentationClient.ACTION_CLICK_NOTIFICATION");
			intent.putExtra("PresentationClient.EXTRA_TOAST_ID", toastId);
			// The click and delete PendingIntents share the request code toastId.hashCode() but
			// carry different actions, so they stay separate broadcasts to PresentationReceiver.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, toastId.hashCode(),
					intent, 0);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext);
			if(toast.useSpecialIcon) {
				builder.setSmallIcon(BusinessResources.Drawables.empty_icon);
			} else {
				builder.setSmallIcon(BusinessResources.Drawables.empty_icon);
			}
			String bitmapPath = toast.getLargeIconPath();
			if(!TextUtils.isEmpty(bitmapPath)) {
				Bitmap bitmap = BitmapFactory.decodeFile(bitmapPath);
				builder.setLargeIcon(bitmap);
			}
			builder.setContentTitle(toast.getTitle());
			builder.setContentText(toast.getContent());
			builder.setTicker(toast.getTitle());
			builder.setContentIntent(pendingIntent);

			Intent delIntent = new Intent("com.daltedex.tark.balloon.PresentationClient.ACTION_DELETE_NOTIFICATION");
			delIntent.putExtra("PresentationClient.EXTRA_TOAST_ID", toastId);
			builder.setDeleteIntent(PendingIntent.getBroadcast(appContext, toastId.hashCode(),
							delIntent, 0));
			// The id is tracked before notify, so it stays in the list even if building or posting
			// fails. In that case the method returns without onToastShown.
			activeToastIds.add(toastId);
			try {
				Notification notification = builder.build();
				if(!toast.isClearable()) {
					// Toasts marked not clearable survive "clear all" in the notification shade.
					notification.flags |= Notification.FLAG_NO_CLEAR;
				}
				getNotificationManager().notify(toastId.hashCode(), notification);
			} catch (Exception e) {
				return;
			}
			PresentationManager.onToastShown(toastId);
		}
	}
	public void removeNotification(String toastId) {
		getNotificationManager().cancel(toastId.hashCode());
		activeToastIds.remove(toastId);
	}
	public void showDummyToast() {
		DummyToast toast = PresentationManager.getDummyToast();
		if (toast != null) {
			String toastId = toast.getId();
			// Dummy toasts are never posted: they are reported as shown and then confirmed at
			// once.
			PresentationManager.onToastShown(toastId);
			PresentationManager.confirmToast(toastId);
		}
	}
	public void dismissToast(String toastId) {
		// Empty ids, such as a broadcast missing its extra, are ignored. A dismissed id is dropped
		// from tracking before the manager is told.
		if(!TextUtils.isEmpty(toastId)) {
			activeToastIds.remove(toastId);
			PresentationManager.dismissToast(toastId);
		}
	}
	protected void onMessageReady() {
	}
	public void confirmToast(String toastId) {
		if(!TextUtils.isEmpty(toastId))
			PresentationManager.confirmToast(toastId);
	}
}
