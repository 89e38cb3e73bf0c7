// Stand-in for the DU Ad SDK (com.duapps.ad, not served by a registry): why a load failed.
package com.duapps.ad;

public class AdError {
    public static final int NO_FILL_ERROR_CODE = 1001;
    public static final int UNKNOW_ERROR_CODE = 3001;
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() { return code; }
    public String getErrorMessage() { return message; }
}
