package com.daltedex.tark.yw.provider;

/**
 * The host's on/off switch per OTS scene.
 */
public interface DataSource {
    boolean isWfOpen();

    boolean isXsOpen();

    boolean isTzOpen();

    boolean isBOpen();

    boolean isCp2Open();

    boolean isHyOpen();

    boolean isGdOpen();

    boolean isAdBlocked();
}
