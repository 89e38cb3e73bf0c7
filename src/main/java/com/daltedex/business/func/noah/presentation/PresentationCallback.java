package com.daltedex.business.func.noah.presentation;

/**
 * What the presentation SDK asks of the host app.
 */
public interface PresentationCallback {
    int executeAction(String targetPackage, String targetActivity, String action, String dataString, String uri, boolean flags);

    String getNonWifiDownloadReminder();

    void onError(int errorCode, String contentId, String packageName, String message, boolean fallback);

    void handleToast(String toastId);

    void showActionConfirm(String toastId, String message);

    void saveTypeUsage(String targetId, String typeName, String typeValue);

    boolean changeIntSetting(String settingName, int value, boolean isMaritimeType);

    boolean changeLongSetting(String settingName, long value, boolean isMaritimeType);

    boolean isActionAvailable(String targetPackage, String targetActivity, String action, String dataString);

    boolean openWebView(String uri, String title, boolean tellMessager);

    boolean changeBoolSetting(String settingName, boolean value, boolean isMaritimeType);

    String getDownloadConfirmMessage();

    void removeToastNotification(String toastId);

    boolean changeStringSetting(String settingName, String value, boolean isMaritimeType);

    void onUpdate();

    void onTopicChanged(String topicId);
}
