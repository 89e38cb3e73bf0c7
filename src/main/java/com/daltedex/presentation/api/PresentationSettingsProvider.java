package com.daltedex.presentation.api;

import android.view.inputmethod.EditorInfo;

/**
 * Settings the host app serves to the presentation SDK.
 */
public interface PresentationSettingsProvider {
    int getIntSetting(String settingName);

    long getFirstInstallTime();

    boolean checkSettingValue(String settingName, String value);

    boolean checkSettingKeyValue(String settingName, String key, String value);

    int getInputType();

    String getStringSetting(String settingName);

    boolean checkStringValue(String settingName, String value);

    int getImeOptions();

    long getLongSetting(String settingName);

    boolean checkLongValue(String settingName, String value);

    EditorInfo getEditorInfo();

    boolean getBoolSetting(String settingName);

    String getCurrentPackageName();

    String getCurrentInputText();

    long getCheckInterval();

    String getCurrentLanguage();

    boolean isEnabled();
}
