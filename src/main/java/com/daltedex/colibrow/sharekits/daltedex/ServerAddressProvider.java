/*
 * Contract for resolving a campaign server address from a context.
 */
package com.daltedex.colibrow.sharekits.daltedex;

import android.content.Context;

public interface ServerAddressProvider {
    String getCampaignAddress(Context context);
}
