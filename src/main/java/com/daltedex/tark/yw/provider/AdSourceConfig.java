package com.daltedex.tark.yw.provider;

/**
 * The host's ad placement (source name) per OTS scene.
 */
public interface AdSourceConfig {
    String getWfAdSource();

    String getXsAdSource();

    String getTzAdSource();

    String getGdAdSource();

    String getCpAdSource();

    String getCp2AdSource();

    String getHyAdSource();

    String getBAdSource();

    String getBtAdSource();

    String getBbAdSource();
}
