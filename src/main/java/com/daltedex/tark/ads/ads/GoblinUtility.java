package com.daltedex.tark.ads.ads;

/**
 * The host-side helper handed to the DaVinci (goblin) SDK at init.
 */
public class GoblinUtility {
    public GoblinUtility() {
    }
}
