/*
 * Holds per-network click settings read from JSON. For each name in the fixed network list, load
 * looks up the key "click_" plus that name, keeps the raw string, and turns its comma-separated
 * tokens into ad view elements. load clears both maps first, so each call replaces earlier
 * settings rather than merging with them. A separate table maps numeric ad type codes to the same
 * network names.
 */
package com.daltedex.tark.yw.adcontrol;

import android.text.TextUtils;

import com.daltedex.tark.ads.ads.AdViewElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class AdClickConfig {
    public static final String[] networkNames = new String[]{"Facebook", "Admob", "Mopub", "Yeahmobi", "default"};
    /**
     * Built once from networkNames in the same order, so "Admob" gives "click_Admob"; the same key
     * rule is used by load.
     */
    static final ArrayList<String> clickKeys;

    static {
        clickKeys = new ArrayList<>();
        for(String name : networkNames){
            clickKeys.add(clickKeyFor(name));
        }
    }

    // maps ad type codes to ad network names
    public static final HashMap<Integer, String> adTypeNetworks;

    static {
        // Facebook, Admob and Mopub each have two codes and Yeahmobi has one; "default" has no
        // code.
        adTypeNetworks = new HashMap<>();
        adTypeNetworks.put(1, "Facebook");
        adTypeNetworks.put(27, "Facebook");

        adTypeNetworks.put(4, "Admob");
        adTypeNetworks.put(26, "Admob");

        adTypeNetworks.put(25, "Mopub");
        adTypeNetworks.put(24, "Mopub");

        adTypeNetworks.put(20, "Yeahmobi");
    }

    private static String clickKeyFor(String network){
        return "click_" + network;
    }

    private HashMap<String, List<AdViewElement>> clickElements = new HashMap<>();
    private HashMap<String, String> clickResults = new HashMap<>();

    /**
     * Only the exact tokens "btn" and "image" are kept; split does not trim, so " image" or "Btn"
     * is dropped. For example, "btn,image,text" gives [CTA, MEDIA_VIEW]. An empty string still
     * stores an empty list, so the network appears in clickElements with no elements.
     */
    private void parseElements(String network, String eleStr){
        ArrayList<AdViewElement> elements = new ArrayList<>();
        if(!TextUtils.isEmpty(eleStr)){
            String[] temp = eleStr.split(",");
            if(temp != null && temp.length > 0) {
                for (String ele : temp) {
                    switch (ele) {
                        case "btn":
                            elements.add(AdViewElement.CTA);
                            break;
                        case "image":
                            elements.add(AdViewElement.MEDIA_VIEW);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        clickElements.put(network, elements);
    }

    public void clear(){
        clickElements.clear();
        clickResults.clear();
    }

    public void load(JSONObject clickJson) {
        clear();
        if(clickJson != null){
            for(String name : networkNames){
                String key = clickKeyFor(name);
                // A network whose key is absent gets no entry in either map, while a present but
                // empty value gets an empty list.
                if(clickJson.has(key)){
                    String value = clickJson.optString(key);
                    clickResults.put(name, value);
                    parseElements(name, value);
                }
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(" mClickMap: " + clickElements + " ");
        builder.append(" mClickResMap: " + clickResults + " ");
        return builder.toString();
    }
}
