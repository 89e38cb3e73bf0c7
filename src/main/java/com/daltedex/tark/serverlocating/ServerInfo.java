package com.daltedex.tark.serverlocating;

/**
 * The hosts and ports of one server region.
 */
public interface ServerInfo {
    int getHttpPort();

    int getHttpsPort();

    String getDisplayName();

    String getServerAddress();

    String getCDNServerAddress();

    String getStaticServerAddress();

    String getCloudInputServerAddress();
}
