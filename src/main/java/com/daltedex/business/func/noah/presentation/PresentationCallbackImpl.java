/*
 * Carries out the requests that PresentationManager makes back into the app: running actions,
 * opening pages in PresentationWebViewActivity or a browser, asking for confirmation through
 * ActionConfirmActivity, storing settings and recording usage. Each setting write goes to the same
 * PreferenceHelper store that PresentationSettings reads, so a value changed here is what later
 * getXSetting calls return. Every activity is started with FLAG_ACTIVITY_NEW_TASK because the
 * context is the application context supplied by ToastNotifier.initPresentation, not an activity.
 * Toast handling is reported back to PresentationManager after the local work is done.
 */
package com.daltedex.business.func.noah.presentation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.daltedex.business.BusinessResources;
import com.daltedex.business.bbase;
import com.daltedex.business.utils.PreferenceHelper;
import com.daltedex.presentation.api.PresentationManager;
import com.daltedex.presentation.api.action.ActionHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PresentationCallbackImpl implements PresentationCallback {
	private Context context;
	public PresentationCallbackImpl(Context context) {
		this.context = context;
	}
	// Returns 1 for a package action, 2 when opened in the web view, 3 when opened in an external browser, 0 otherwise.
	@Override
	public int executeAction(String targetPackage, String targetActivity, String action, String dataString, String uri, boolean flags) {
		// The package action is tried first. The uri is only used when no activity handled it:
		// flags chooses the in-app web view over an external ACTION_VIEW intent. A web view that
		// fails to start falls through to 0 without trying the browser.
		if(ActionHelper.performAction(context, targetPackage,
				targetActivity, action, dataString)) {
			return 1;
		} else if(flags) {
			if(openWebView(uri, null, false)) {
				return 2;
			}

		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(uri));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
				return 3;
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	@Override
	public String getNonWifiDownloadReminder() {
		return context.getResources().getString(BusinessResources.Strings.presentation_download_non_wifi_reminder_msg);
	}

	@Override
	public void onError(int errorCode, String contentId, String packageName, String message, boolean fallback) {

	}

	@Override
	public void handleToast(String toastId) {
		ActionHelper.handleToast(context, toastId);
		// The manager is told the toast was handled only after ActionHelper has acted on it.
		PresentationManager.onToastHandled(toastId);
	}

	@Override
	public void showActionConfirm(String toastId, String message) {
		// The extra keys must match the ones ActionConfirmActivity.onCreate reads; that activity
		// finishes at once when the message is empty.
		Intent intent = new Intent(context, ActionConfirmActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("PresentationClient.EXTRA_TOAST_ID", toastId);
		intent.putExtra("PresentationClient.EXTRA_STRING_ACTION_CONFIRM_TEXT", message);
		// Limits the intent to activities in this app's own package.
		intent.setPackage(context.getPackageName());
		context.startActivity(intent);
	}

	@Override
	public void saveTypeUsage(String targetId,  String typeName, String typeValue) {
		// Each top-level key of the JSON object becomes a map entry, so {"a":1,"b":"x"} gives a=1
		// and b="x". Malformed JSON is only logged. The map then keeps any entries added before
		// the exception, possibly none, and is still recorded.
		Map<String, Object> typeUsage = new HashMap<String, Object>();
		try {
			JSONObject json = new JSONObject(typeValue);
			Iterator<?> keys = json.keys();
			while(keys != null && keys.hasNext()) {
				String key = String.valueOf(keys.next());
				typeUsage.put(key, json.get(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		bbase.log("saveTypeUsage->" + typeName);
		bbase.getUsageTracker().record(targetId, typeName, typeUsage);
	}

	@Override
	public boolean changeIntSetting(String settingName, int value, boolean isMaritimeType) {
		// The last argument is not used. The write always reports success, and the long, bool and
		// string variants below work the same way.
		PreferenceHelper.getInstance(context).putInt(settingName, value);
		bbase.log("changeIntSetting->" + settingName + "<>" + value);
		return true;
	}

	@Override
	public boolean changeLongSetting(String settingName, long value, boolean isMaritemType) {
		PreferenceHelper.getInstance(context).putLong(settingName, value);
		bbase.log("changeLongSetting->" + settingName + "<>" + value);
		return true;
	}

	@Override
	public boolean isActionAvailable(String targetPackage, String targetActivity, String action, String dataString) {
		return ActionHelper.isActionAvailable(context, targetPackage,
				targetActivity, action, dataString);
	}

	@Override
	public boolean openWebView(String uri, String title, boolean tellMessager) {
		// The URL and title keys are the ones PresentationWebViewActivity.readIntentExtras reads.
		// A null or empty title hides the title bar there, and an empty URL makes that activity
		// finish.
		Intent intent = new Intent(context, PresentationWebViewActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("PresentationClient.EXTRA_URL", uri);
		intent.putExtra("PresentationClient.EXTRA_STRING_TITLE", title);
		intent.setPackage(context.getPackageName());
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			return false;
		}
		return true;
	}

	@Override
	public boolean changeBoolSetting(String settingName, boolean value, boolean isMaritimeType) {
		PreferenceHelper.getInstance(context).putBoolean(settingName, value);
		bbase.log("changeBoolSetting->" + settingName + "<>" + value);
		return true;
	}

	@Override
	public String getDownloadConfirmMessage() {
		return context.getResources().getString(BusinessResources.Strings.presentation_download_confirm_msg);
	}

	@Override
	public void removeToastNotification(String toastId) {
		ToastNotifier.getInstance(context).removeNotification(toastId);
		// The system notification is removed before the manager is told that the toast is cleared.
		PresentationManager.onToastCleared(toastId);
	}

	@Override
	public boolean changeStringSetting(String settingName, String value, boolean isMaritimeType) {
		PreferenceHelper.getInstance(context).putString(settingName, value);
		bbase.log("changeStringSetting->" + settingName + "<>" + value);
		return true;
	}

	@Override
	public void onUpdate() {

	}

	@Override
	public void onTopicChanged(String topicId) {

	}
}
