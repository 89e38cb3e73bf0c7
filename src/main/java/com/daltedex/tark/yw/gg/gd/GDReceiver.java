package com.daltedex.tark.yw.gg.gd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.daltedex.tark.ots.OtsManager;
import com.daltedex.tark.ots.PriorityController;
import com.daltedex.tark.yw.func.AssistantManager;
import com.daltedex.tark.yw.provider.DataProvider;

public class GDReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!OtsManager.getInstance().isInitialized())
            return;

        DataProvider provider = OtsManager.getInstance().getConfig();
        if (provider != null && provider.getDataSource().isAdBlocked())
            return;

        if (!PriorityController.checkPriority(context)) {
            return;
        }

        String action = intent.getAction();

        if ("com.daltedex.tark.yw.gg.gd.ACTION_ON_GD".equals(action) && intent.hasExtra("gd")) {
            if (provider != null && provider.getDataSource().isGdOpen()) {
                String source = intent.getStringExtra("EXTRA_SOURCE_FROM");
                long duration_time = intent.getLongExtra("EXTRA_DURATION_TIME", 0);
                AssistantManager.getInstance().dispatchUsage(context, source, duration_time);
            }
        }
    }
}
