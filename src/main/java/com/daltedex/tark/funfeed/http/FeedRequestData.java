/*
 * Carries the parameters of one feed request, from locale and network codes to paging values and a
 * signature.
 */
package com.daltedex.tark.funfeed.http;

public class FeedRequestData {

    public String locale;
    public String mcc;
    public String mnc;
    public String countryCode;
    public String packageName;
    public String source;
    public int start;
    public int limit;
    public String networkType;
    public int mode;
    public String signature;
    public String topCtid;

    /**
     * Builds a debug string that labels some fields by short keys such as nt, s and top_ctid, and
     * leaves out limit.
     */
    @Override
    public String toString() {
        return "FeedRequestData{" +
                "locale='" + locale + '\'' +
                ", mcc='" + mcc + '\'' +
                ", mnc='" + mnc + '\'' +
                ", country_code='" + countryCode + '\'' +
                ", package_name='" + packageName + '\'' +
                ", source='" + source + '\'' +
                ", start=" + start +
                ", nt=" + networkType +
                ", mode=" + mode +
                ", s=" + signature +
                ", top_ctid=" + topCtid +
                '}';
    }
}
