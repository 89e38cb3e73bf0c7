/*
 * Exposes one shared Boolean flag, fixed at false when the class loads.
 */
package daltedex.sevenmins.sport.utils;

public class FeatureFlags {
    public static final Boolean enabled = false;
}
