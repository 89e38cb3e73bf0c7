/*
 * Two public static boolean flags shared process-wide, both starting false.
 */
package com.daltedex.tark.gbjs.state;

public class GlobalFlags {

    public static boolean isEnabled = false;

    public static boolean isReady = false;


}
