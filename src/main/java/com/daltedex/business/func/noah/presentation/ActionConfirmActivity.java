/*
 * Shows a yes/no confirmation dialog over a transparent, titleless window for one presentation
 * toast, using the toast id and message passed as extras by
 * PresentationCallbackImpl.showActionConfirm. Only "yes" reports the toast as clicked. Every path,
 * including "no", cancel and a missing message, finishes the activity, so it never stays on screen
 * without its dialog.
 */
package com.daltedex.business.func.noah.presentation;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Window;

import com.daltedex.business.BusinessResources;
import com.daltedex.business.func.noah.presentation.dialog.MaterialAlertDialog;
import com.daltedex.presentation.api.PresentationManager;

public class ActionConfirmActivity extends Activity {
	/**
	 * Read from the intent in onCreate and used only when "yes" is chosen; it may be null if the
	 * extra was absent.
	 */
	private String toastId;
	private String getResourceString(int resId) {
		return getResources().getString(resId);
	}
	private void reportToastClicked() {
		PresentationManager.clickToast(toastId);
	}

	private void showConfirmDialog(String text) {
		AlertDialog.Builder builder = new MaterialAlertDialog.ThemedBuilder(this);
		// On "yes", the click is reported before finish(), so the report is sent while the
		// activity still exists.
		builder.setPositiveButton(getResourceString(BusinessResources.Strings.yes), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				reportToastClicked();
				finish();
			}
		});

		builder.setNegativeButton(getResourceString(BusinessResources.Strings.no), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});

		// Back or an outside tap cancels the dialog instead of pressing a button; without this
		// listener the invisible activity would stay open.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
		builder.setMessage(text);
		builder.create().show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title is removed and the background made transparent before any content is shown, so
		// only the dialog is visible.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		Intent intent = getIntent();
		toastId = intent.getStringExtra("PresentationClient.EXTRA_TOAST_ID");
		String text = intent.getStringExtra("PresentationClient.EXTRA_STRING_ACTION_CONFIRM_TEXT");
		// A null or empty message closes the activity right away without showing a dialog.
		if(!TextUtils.isEmpty(text))
			showConfirmDialog(text);
		else
			finish();
	}
}
