/*
 * Supplies PresentationManager with settings values read from the app's PreferenceHelper store,
 * which PresentationCallbackImpl writes to. Missing keys come back as 0, 0L, null or false. All
 * value checks accept except checkSettingKeyValue, which always rejects. The input-related getters
 * return 0 or null.
 */
package com.daltedex.business.func.noah.presentation;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

import com.daltedex.business.utils.PreferenceHelper;
import com.daltedex.presentation.api.PresentationSettingsProvider;

public class PresentationSettings implements PresentationSettingsProvider {
	private PreferenceHelper settings;
	public PresentationSettings(Context context) {
		settings = PreferenceHelper.getInstance(context);
	}
	@Override
	public int getIntSetting(String settingName) {
		return settings.getInt(settingName, 0);
	}

	@Override
	public long getFirstInstallTime() {
		// Returns 0 when FIRST_INSTALL_TIME has never been stored.
		return settings.getLong("FIRST_INSTALL_TIME", 0L);
	}

	@Override
	public boolean checkSettingValue(String settingName, String value) {
		return true;
	}

	@Override
	public boolean checkSettingKeyValue(String settingName, String key, String value) {
		return false;
	}

	@Override
	public int getInputType() {
		return 0;
	}

	@Override
	public String getStringSetting(String settingName) {
		return settings.getString(settingName, null);
	}

	@Override
	public boolean checkStringValue(String settingName, String value) {
		return true;
	}

	@Override
	public int getImeOptions() {
		return 0;
	}

	@Override
	public long getLongSetting(String settingName) {
		return settings.getLong(settingName, 0L);
	}

	@Override
	public boolean checkLongValue(String settingName, String value) {
		return true;
	}

	@Override
	public EditorInfo getEditorInfo() {
		return null;
	}

	@Override
	public boolean getBoolSetting(String settingName) {
		return settings.getBoolean(settingName, false);
	}

	@Override
	public String getCurrentPackageName() {
		return null;
	}

	@Override
	public String getCurrentInputText() {
		return null;
	}

	@Override
	public long getCheckInterval() {
		// The interval is in milliseconds, so 3600000 ms is one hour.
		return 3600000;
	}

	@Override
	public String getCurrentLanguage() {
		return null;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}
}
