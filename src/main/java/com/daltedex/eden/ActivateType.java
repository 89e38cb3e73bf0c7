package com.daltedex.eden;

/** NEW for a first activation, UPGRADE when a token exists from an earlier version. */
public enum ActivateType {
    NEW,
    UPGRADE
}
