/*
 * Works out which of four server regions the device belongs to, and turns a region code into a
 * campaign server URL. detectRegion first reads the mobile country code from the network operator,
 * then the UI locale, and finally defaults to global, caching the answer in a static field. The
 * code and tag lists are sorted once at class load so both detectors can binary-search them.
 * getCampaignUrl maps a code to a ServerRegion constant, asks it for a campaign address, passes
 * that through ServerLocator and prefixes a scheme. isNetworkAvailable is a separate connectivity
 * check used before uploads.
 */
package com.daltedex.colibrow.sharekits.daltedex;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.daltedex.tark.serverlocating.ServerLocator;

import java.util.Arrays;
import java.util.Locale;

public class RegionUtils {

    /**
     * Each code matches the number given to a ServerRegion constant, so regionForCode maps 0 to
     * UNKNOWN through 4 to AP; zero also marks the cache as empty.
     */
    private static final int REGION_CODE_UNDETECTED = 0;
    private static final int REGION_CODE_GLOBAL = 1;
    private static final int REGION_CODE_CHINA = 2;
    private static final int REGION_CODE_EU = 3;
    private static final int REGION_CODE_AP = 4;

    /**
     * Locale.CHINA prints as zh_CN, so swapping the underscore gives zh-CN, the same shape
     * getLocaleTag produces; detectByLocale compares it ignoring case.
     */
    public static final String chinaLocaleTag = Locale.CHINA.toString().replace("_", "-");
    public static final String usLocaleTag = Locale.US.toString().replace("_", "-");

    /**
     * Three-digit country codes treated as the EU region; the static block reorders the array, so
     * the order written here carries no meaning.
     */
    public static final String[] europeMccs = {"232",//Austria
            "206",//Belgium
            "284",//Bulgaria
            "280",//Cyprus
            "219",//Croatia
            "230",//Czech Republic
            "238",//Denmark
            "248",//Estonia
            "244",//Finland
            "208",//France
            "262",//Germany
            "202",//Greece
            "216",//Hungary
            "272",//Ireland
            "222",//Italy
            "247",//Latvia
            "246",//Lithuania
            "270",//Luxembourg
            "278",//Malta
            "204",//Netherlands
            "260",//Poland
            "268",//Portugal
            "226",//Romania
            "231",//Slovakia
            "293",//Slovenia
            "214",//Spain
            "240",//Sweden
            "234",//United Kingdom
            "235",//United Kingdom
            "250",//Russia
            "257",//Belarus
            "255"};//Ukraine

    /**
     * Country codes for the AP region; like the EU list, it is sorted before any lookup.
     */
    public static final String[] asiaPacificMccs = {"452",//Viet Nam
            "457",//Laos
            "456",//Cambodia
            "520",//Thailand
            "414",//Myanmar
            "502",//Malaysia
            "525",//Singapore
            "510",//Indonesia
            "528",//Brunei Darussalam
            "515",//Philippines
            "514",//East Timor, Timor-Leste
            "404",//India
            "405",//India
            "466"};//Taiwan
    /**
     * Lowercase language-country tags matched against getLocaleTag; entries must stay lowercase
     * because binarySearch compares strings exactly.
     */
    public static final String[] europeLanguages = {"de-at","fr-be","nl-be","bg-bg","el-cy",
            "hr-hr","cs-cz","da-dk","et-ee","fi-fi","fr-fr","de-de","el-gr","hu-hu","en-ie","ga-ie","it-it","lv-lv","lt-lt",
            "fr-lu", "de-lu","en-mt", "mt-mt", "nl-nl", "pl-pl", "pt-pt", "ro-ro", "sk-sk", "sl-si", "ca-es", "es-es",
            "sv-se" , "en-gb" , "ru-ru" , "be-by" , "uk-ua"};

    public static final String[] asiaPacificLanguages = {"vi-vn","lo-la","km-kh",
            "th-th","my-mm","ms-my","en-sg" , "zh-sg" ,"in-id" ,"ms-bn" ,"en-ph","en-in" ,"hi-in","zh-tw", };
    /**
     * Arrays.binarySearch gives undefined results on unsorted input, so these sorts must finish
     * before any detection; a static initializer guarantees that at class load.
     */
    static
    {
        Arrays.sort(europeMccs);
        Arrays.sort(asiaPacificMccs);
        Arrays.sort(europeLanguages);
        Arrays.sort(asiaPacificLanguages);
    }

    /**
     * Once it holds a non-zero code it is never recomputed for the life of the process, even if
     * the SIM or locale changes later.
     */
    private static int cachedRegion = REGION_CODE_UNDETECTED;

    /**
     * Each step runs only while the cache is still zero; detectByMcc returns global for a valid
     * but unlisted code, which stops the locale check from running. The last step means the result
     * is always between 1 and 4.
     */
    public static int detectRegion(Context context) {
        if (cachedRegion == REGION_CODE_UNDETECTED) {
            cachedRegion = detectByMcc(context);
        }

        if (cachedRegion == REGION_CODE_UNDETECTED) {
            cachedRegion = detectByLocale(context);
        }

        if (cachedRegion == REGION_CODE_UNDETECTED) {
            cachedRegion = REGION_CODE_GLOBAL;
        }

        return cachedRegion;
    }

    /**
     * Codes outside 0 to 4 fall back to UNKNOWN; an empty or null address from ServerLocator is
     * returned without the scheme, so callers can test for emptiness.
     */
    public static String getCampaignUrl(Context context, int regionCode){
        String campaignServerAddress = regionForCode(regionCode).getCampaignAddress(context);
        campaignServerAddress = ServerLocator.getServerAddress(regionCode, campaignServerAddress);

        return !TextUtils.isEmpty(campaignServerAddress) ? "http://" + campaignServerAddress : campaignServerAddress;
    }

    /**
     * Linear scan comparing each constant's stored code; any unmatched code yields UNKNOWN.
     */
    public static ServerRegion regionForCode(int regionCode) {
        for (ServerRegion region : ServerRegion.values()) {
            if (region.getRegion() == regionCode) {
                return region;
            }
        }

        return ServerRegion.UNKNOWN;
    }

    /**
     * Android returns the operator's MCC followed by its MNC as one digit string; an absent
     * telephony service gives an empty string, and detectByMcc validates the format.
     */
    public static String getNetworkOperator(Context context)
    {
        final TelephonyManager manager=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null ? manager.getNetworkOperator() : "";
    }
    /**
     * Joins language and country from the configuration locale and lowercases the result, so en_GB
     * becomes en-gb; a locale without a country yields a tag like en- that matches no list.
     */
    public static String getLocaleTag(Context context)
    {
        String result="";
        Locale mLocale;
        final Resources resources=context.getResources();
        if(resources!=null)
        {
            final Configuration configuration=resources.getConfiguration();
            mLocale= configuration.locale;
            result=mLocale.getLanguage() + "-" + mLocale.getCountry();
        }
        return result.toLowerCase();
    }
    /**
     * Accepts only a 5- or 6-digit string without a leading zero, then keeps its first three
     * digits. For example 46001 gives 460 and China, while 12345 gives 123, which is in neither
     * list, so the result is global rather than undetected.
     */
    private static int detectByMcc(Context context)
    {
        int result=REGION_CODE_GLOBAL;
        String mcc=getNetworkOperator(context);

        if (TextUtils.isEmpty(mcc) || !mcc.matches("[1-9][0-9]+")
                || mcc.length() < 5 || mcc.length() > 6) {
            result = REGION_CODE_UNDETECTED;
        } else {
            mcc = mcc.substring(0, 3);

            if("460".equals(mcc)) {
                result = REGION_CODE_CHINA;
            } else if (Arrays.binarySearch(europeMccs, mcc) >= 0) {
                result = REGION_CODE_EU;
            } else if (Arrays.binarySearch(asiaPacificMccs, mcc) >= 0) {
                result = REGION_CODE_AP;
            }
        }
        return result;
    }
    /**
     * Returns zero only for an empty tag, which happens when the context has no resources; any
     * non-empty tag missing from the lists counts as global.
     */
    private static int detectByLocale(Context context)
    {
        int result=REGION_CODE_GLOBAL;
        String locale= getLocaleTag(context).toLowerCase();
        if(!TextUtils.isEmpty(locale))
        {
            if(chinaLocaleTag.equalsIgnoreCase(locale))
            {
                result=REGION_CODE_CHINA;
            }
            else if(Arrays.binarySearch(europeLanguages,locale)>=0)
            {
                result=REGION_CODE_EU;
            }
            else if(Arrays.binarySearch(asiaPacificLanguages,locale)>=0)
            {
                result=REGION_CODE_AP;
            }
        }
        else
        {
            result=REGION_CODE_UNDETECTED;
        }
        return result;
    }
    public static boolean isNetworkAvailable(Context context){
        return hasActiveNetwork(context);
    }


    /**
     * Any exception, including a missing connectivity service, is swallowed and reported as no
     * network.
     */
    private static boolean hasActiveNetwork(Context context)
    {
        boolean bRet = false;
        try
        {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            bRet = (netInfo != null) && (netInfo.isConnected());
        }
        catch(Exception e)
        {

        }
        return bRet;
    }
}
