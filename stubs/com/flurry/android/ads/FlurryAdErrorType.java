// Stand-in for the Flurry SDK (com.flurry.android, not served by a registry): the stage an error happened in.
package com.flurry.android.ads;

public enum FlurryAdErrorType { FETCH, RENDER, CLICK }
