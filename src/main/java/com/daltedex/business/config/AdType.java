package com.daltedex.business.config;

/**
 * Ad formats the business layer can request.
 */
public enum AdType {
    ad_native,//自渲染广告
    ad_interstitial, // 插屏
    ad_banner //通栏条
    ;

}
