package com.daltedex.tark.syswrapper;

/**
 * What the host app tells the system wrapper.
 */
public interface SysWrapperConfig {
    boolean isDebug();
}
