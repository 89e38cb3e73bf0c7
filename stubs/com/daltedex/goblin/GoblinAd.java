// Stand-in for the DaVinci ad network SDK (com.daltedex.goblin, not available; the callers use obfuscated names): any ad (called goblin.a_2).
package com.daltedex.goblin;

public abstract class GoblinAd {
    public abstract void loadAd();

    public abstract void destroy();
}
