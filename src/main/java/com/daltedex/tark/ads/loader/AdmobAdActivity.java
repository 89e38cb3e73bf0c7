package com.daltedex.tark.ads.loader;

import com.google.android.gms.ads.AdActivity;

/**
 * AdMob's ad activity under this SDK's own name, the target BrowserRedirectContext sends
 * AdActivity intents to.
 */
public class AdmobAdActivity extends AdActivity {
}
