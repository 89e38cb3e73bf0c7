package com.daltedex.tark.serverlocating;

/**
 * MCCs and SIM country codes (lower case) of the EU and AP regions, sorted ascending for
 * Arrays.binarySearch.
 */
public class RegionCodes {
    public static final String[] EU_MCCS = {"202", "204", "206", "208", "214", "216", "219", "222", "226", "230", "231", "232", "234", "235", "238", "240", "244", "246", "247", "248", "250", "255", "257", "260", "262", "268", "270", "272", "278", "280", "284", "293"};
    public static final String[] AP_MCCS = {"404", "405", "414", "452", "456", "457", "466", "502", "510", "514", "515", "520", "525", "528"};
    public static final String CHINA_COUNTRY_ISO = "cn";
    public static final String[] EU_COUNTRY_ISOS = {"at", "be", "bg", "by", "cy", "cz", "de", "dk", "ee", "es", "fi", "fr", "gb", "gr", "hr", "hu", "ie", "it", "lt", "lu", "lv", "mt", "nl", "pl", "pt", "ro", "ru", "se", "si", "sk", "ua"};
    public static final String[] AP_COUNTRY_ISOS = {"bn", "id", "in", "kh", "la", "mm", "my", "ph", "sg", "th", "tw", "vn"};
}
