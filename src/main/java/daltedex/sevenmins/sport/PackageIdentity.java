/*
 * Contract for an entry that pairs a package name with an integer version code.
 */
package daltedex.sevenmins.sport;

public interface PackageIdentity {
    String getPackageName();

    int getVersionCode();
}
