/*
 * Two ways to get an identifier, stored and newly built, which pickResult tries in that order.
 */
package com.daltedex.tark.identifier;

interface IdentifierSource {
    String getLocalIdentifier();

    String createIdentifier();
}
