package com.daltedex.tark.yw.guide.dialog.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.daltedex.tark.ads.ads.Ads;
import com.daltedex.tark.ads.ads.NativeAds;
import com.daltedex.tark.ads.sdk.AdManager;
import com.daltedex.tark.yw.config.TimedRuleConfig;
import com.daltedex.tark.yw.util.AdsValidator;
import com.daltedex.tark.yw.util.StatsReporter;
import com.daltedex.tark.yw.util.SystemUtils;

public class GDGGActivity extends Activity {
    public static final String sourceTagA = SystemUtils.reverseString("LLAC_GNIMOCNI_PUGNAH");
    public static final String sourceTagB = SystemUtils.reverseString("LLAC_GNIMOCNI_SSIM_PUGNAH");
    public static final String sourceTagC = SystemUtils.reverseString("LLAC_GNIOGTUO_PUGNAH");

    private GDAdView adView;

    public static void start(Context context, String sourceFrom, long duration, long ad_time, String app, String otsType) {

        Intent intent = new Intent();

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, GDGGActivity.class);

        intent.putExtra("EXTRA_SOURCE_FROM",sourceFrom);
        intent.putExtra("EXTRA_DURATION_TIME", duration);
        intent.putExtra("EXTRA_AD_TIME", ad_time);
        intent.putExtra("EXTRA_APP", app);
        intent.putExtra("EXTRA_OTS_TYPE", otsType);

        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        String sourceFrom = sourceTagC;  // Set default values in case intent is null
        long duration = 0;
        String app = "{all}";
        long ad_time = 0;
        String otsType = TimedRuleConfig.TYPE_MAIN;
        Intent intent = getIntent();
        if (intent != null) {
            sourceFrom = intent.getStringExtra("EXTRA_SOURCE_FROM");

            if (TextUtils.isEmpty(sourceFrom))
                sourceFrom = sourceTagC;
            duration = intent.getLongExtra("EXTRA_DURATION_TIME", 0);
            ad_time = intent.getLongExtra("EXTRA_AD_TIME", 0);
            app = intent.getStringExtra("EXTRA_APP");
            if (TextUtils.isEmpty(app))
                app = "{all}";
            otsType = intent.getStringExtra("EXTRA_OTS_TYPE");
            if (TextUtils.isEmpty(otsType))
                otsType = TimedRuleConfig.TYPE_MAIN;
        }

        StatsReporter.recordEvent("DIALER_LITE/" + StatsReporter.gdShowEventKey, sourceFrom, "/UI/");

        adView = new GDAdView(getApplicationContext());
        adView.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFinishing())
                    finish();
            }
        });

        if (ad_time == 0) {
            finish();
            return;
        }

        Ads ads = AdManager.getInstance().withDrawAd(ad_time);

        if (ads == null || !(ads instanceof NativeAds) || !AdsValidator.isValid(ads)) {
            finish();
            return;
        }

        View view = adView.bind((NativeAds) ads, app, otsType, duration);

        if (view == null) {
            finish();
            return;
        }

        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(view);

        ads.onShown(getApplicationContext());
        setFinishOnTouchOutside(false);
    }

    @Override
    protected void onDestroy() {
        adView.release();
        super.onDestroy();
    }
}
