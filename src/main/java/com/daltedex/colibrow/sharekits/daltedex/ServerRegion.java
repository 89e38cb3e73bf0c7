/*
 * Lists the server regions, each tying a numeric code to the string resources holding its server
 * addresses. Every constant body overrides getCampaignAddress from ServerAddressProvider and also
 * declares lookups for IME, cloud input, static, CDN and display addresses.
 * RegionUtils.regionForCode finds a constant by its code, and getCampaignUrl then reads the
 * campaign address from it. Every lookup returns an empty string for a null context instead of
 * throwing.
 */
package com.daltedex.colibrow.sharekits.daltedex;

import android.content.Context;

import com.daltedex.colibrow.sharekits.ShareResources;

public enum ServerRegion implements ServerAddressProvider{
    /**
     * Code 0, which regionForCode also returns for unmatched codes; it reads exactly the same
     * resources as GLOBAL, so an unknown code still resolves to the same addresses as global.
     */
    UNKNOWN(0) {
        // In every constant this resource is also the one used by getDaltedexServerAddress and
        // getDisplayName, so all three return the same string.
        public String getImeServerAddress(Context context)
        {
            return context!=null?context.getString(ShareResources.StringIds.ime_server_url_usa_http):"";
        }

        public String getCloudInputServerAddress(Context context)
        {
            return context!=null?context.getString(ShareResources.StringIds.cloud_input_server_url_usa):"";
        }

        public String getDaltedexServerAddress(Context context)
        {
            return context!=null?context.getString(ShareResources.StringIds.ime_server_url_usa_http):"";
        }

        // Static-content address, kept in its own resource separate from the main server address.
        public String  getServerStaticAddress(Context context)
        {
            return context!=null? context.getString(ShareResources.StringIds.ime_server_static_url_usa_http):"";
        }

        public String getImeDefaultCdnServerAddress(Context context)
        {
            return context!=null?context.getString(ShareResources.StringIds.ime_default_cdn_url_usa):"";
        }

        // Returns the server address resource itself, not a separate name string.
        public String getDisplayName(Context context)
        {
            return context!=null?context.getString(ShareResources.StringIds.ime_server_url_usa_http):"";
        }
        // Reached through the ServerAddressProvider interface by RegionUtils.getCampaignUrl; the
        // string still passes through ServerLocator before use.
        @Override
        public String getCampaignAddress(Context context) {
            return context != null? context.getString(ShareResources.StringIds.ime_server_campaign_usa_http): "";
        }
    },

    /**
     * Code 1, the region detectRegion falls back to when neither MCC nor locale decides; it shares
     * every resource with UNKNOWN.
     */
    GLOBAL(1) {
        public String getImeServerAddress(Context context)
        {
            return context!=null?context.getString(ShareResources.StringIds.ime_server_url_usa_http):"";
        }

        public String getCloudInputServerAddress(Context context)
        {
            return context!=null?context.getString(ShareResources.StringIds.cloud_input_server_url_usa):"";
        }

        public String getDaltedexServerAddress(Context context)
        {
            return context!=null?context.getString(ShareResources.StringIds.ime_server_url_usa_http):"";
        }

        public String  getServerStaticAddress(Context context)
        {
            return context!=null? context.getString(ShareResources.StringIds.ime_server_static_url_usa_http):"";
        }

        public String getImeDefaultCdnServerAddress(Context context)
        {
            return context!=null?context.getString(ShareResources.StringIds.ime_default_cdn_url_usa):"";
        }

        public String getDisplayName(Context context)
        {
            return context!=null?context.getString(ShareResources.StringIds.ime_server_url_usa_http):"";
        }
        @Override
        public String getCampaignAddress(Context context) {
            return context != null? context.getString(ShareResources.StringIds.ime_server_campaign_usa_http): "";
        }
    },

    /**
     * Code 2, chosen when the MCC is 460 or the locale tag is zh-cn; its cloud input lookup uses
     * the resource with no region suffix.
     */
    CHINA(2) {
        public String getImeServerAddress(Context context)
        {
            return context!=null?context.getString(ShareResources.StringIds.ime_server_url_china_http):"";
        }

        public String getCloudInputServerAddress(Context context)
        {
            return context!=null?context.getString(ShareResources.StringIds.cloud_input_server_url):"";
        }

        public String getDaltedexServerAddress(Context context)
        {
            return context!=null?context.getString(ShareResources.StringIds.ime_server_url_china_http):"";
        }

        public String  getServerStaticAddress(Context context)
        {
            return context!=null? context.getString(ShareResources.StringIds.ime_server_static_url_china_http):"";
        }

        public String getImeDefaultCdnServerAddress(Context context)
        {
            return context!=null?context.getString(ShareResources.StringIds.ime_default_cdn_url_china):"";
        }

        public String getDisplayName(Context context)
        {
            return context!=null?context.getString(ShareResources.StringIds.ime_server_url_china_http):"";
        }
        @Override
        public String getCampaignAddress(Context context) {
            return context != null? context.getString(ShareResources.StringIds.ime_server_campaign_china_http): "";
        }
    },

    /**
     * Code 3, chosen for MCCs in RegionUtils.europeMccs or tags in europeLanguages; every lookup
     * reads the resource ending in eu.
     */
    EU(3) {
        public String getImeServerAddress(Context context)
        {
            return context!=null?context.getString(ShareResources.StringIds.ime_server_url_eu_http):"";
        }

        public String getCloudInputServerAddress(Context context)
        {
            return context!=null?context.getString(ShareResources.StringIds.cloud_input_server_url_eu):"";
        }

        public String getDaltedexServerAddress(Context context)
        {
            return context!=null?context.getString(ShareResources.StringIds.ime_server_url_eu_http):"";
        }

        public String  getServerStaticAddress(Context context)
        {
            return context!=null? context.getString(ShareResources.StringIds.ime_server_static_url_eu_http):"";
        }

        public String getImeDefaultCdnServerAddress(Context context)
        {
            return context!=null?context.getString(ShareResources.StringIds.ime_default_cdn_url_eu):"";
        }

        public String getDisplayName(Context context)
        {
            return context!=null?context.getString(ShareResources.StringIds.ime_server_url_eu_http):"";
        }

        @Override
        public String getCampaignAddress(Context context) {
            return context != null? context.getString(ShareResources.StringIds.ime_server_campaign_eu_http): "";
        }
    },

    /**
     * Code 4, chosen for the asia-pacific lists in RegionUtils; every lookup reads the resource
     * ending in ap.
     */
    AP(4) {
        public String getImeServerAddress(Context context)
        {
            return context!=null?context.getString(ShareResources.StringIds.ime_server_url_ap_http):"";
        }

        public String getCloudInputServerAddress(Context context)
        {
            return context!=null?context.getString(ShareResources.StringIds.cloud_input_server_url_ap):"";
        }

        public String getDaltedexServerAddress(Context context)
        {
            return context!=null?context.getString(ShareResources.StringIds.ime_server_url_ap_http):"";
        }

        public String  getServerStaticAddress(Context context)
        {
            return context!=null? context.getString(ShareResources.StringIds.ime_server_static_url_ap_http):"";
        }

        public String getImeDefaultCdnServerAddress(Context context)
        {
            return context!=null?context.getString(ShareResources.StringIds.ime_default_cdn_url_ap):"";
        }

        public String getDisplayName(Context context)
        {
            return context!=null?context.getString(ShareResources.StringIds.ime_server_url_ap_http):"";
        }

        @Override
        public String getCampaignAddress(Context context) {
            return context != null? context.getString(ShareResources.StringIds.ime_server_campaign_ap_http): "";
        }
    },;

    /**
     * Must equal the matching REGION_CODE constant in RegionUtils; if the two sets drift apart,
     * regionForCode maps real codes to UNKNOWN.
     */
    private final int mRegion;

    ServerRegion(int region) {
        this.mRegion = region;
    }

    /**
     * regionForCode compares this value, so if two constants shared a code only the earlier one in
     * declaration order would ever be returned.
     */
    public int getRegion() {
        return mRegion;
    }

}
