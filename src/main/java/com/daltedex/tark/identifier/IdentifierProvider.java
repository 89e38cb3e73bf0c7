/*
 * Supplies the raw values that IdentifierBuilder combines, and whether its steps are logged.
 */
package com.daltedex.tark.identifier;

public interface IdentifierProvider {
    String getImei();

    String getMacAddress();

    String getAndroidId();

    String getUuid();

    boolean isLogEnabled();
}
