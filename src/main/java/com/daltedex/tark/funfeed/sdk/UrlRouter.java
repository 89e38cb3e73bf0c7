package com.daltedex.tark.funfeed.sdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UrlRouter {

    private static Uri buildMarketUri(String uriString) {
        Uri originalUri = Uri.parse(uriString);
        Uri marketUri = Uri.parse("market://details");
        Uri.Builder builder = marketUri.buildUpon();
        for (String key : originalUri.getQueryParameterNames()) {
            for (String value : originalUri.getQueryParameters(key)) {
                builder.appendQueryParameter(key, value);
            }
        }
        return builder.build();
    }

    public static void openExternalUrl(String url, Context context) {
        Intent launchBrowserIntent = new Intent();
        launchBrowserIntent.setAction(Intent.ACTION_VIEW);
        launchBrowserIntent.setData(Uri.parse(url));
        launchBrowserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(launchBrowserIntent);
        } catch (ActivityNotFoundException e1) {
        }
    }

    /**
     * A null url does nothing.
     */
    public static void openInApp(String url, Context context, String extra, String cardId) {
        if (url != null) {
            if (url.startsWith("market://")) {
                Intent launchMarketIntent = new Intent(Intent.ACTION_VIEW);
                Uri uri = buildMarketUri(url);
                launchMarketIntent.setData(uri);
                launchMarketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(launchMarketIntent);
                } catch (ActivityNotFoundException e1) {
                    e1.printStackTrace();
                }
            } else {
                WebViewActivity.start(context, url, extra, cardId);
            }
        }
    }

    /**
     * Same as the five-argument form with no card id, so WebViewActivity reports no display time.
     */
    public static void handleAction(String action, String url, Context context, String extra) {
        handleAction(action, url, context, extra, null);
    }

    public static void handleAction(String action, String url, Context context, String extra, String cardId) {
        // Unknown or null actions are ignored.
        if ("openurl".equals(action)) {
            openInApp(url, context, extra, cardId);
        } else if ("openurl_outside".equals(action)) {
            openExternalUrl(url, context);
        } else if ("launch_intent".equals(action)) {
            try {
                Intent intent = new Intent();
                // For launch_intent the url argument is used as the intent action, not as data.
                intent.setAction(url);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {

            }
        }
    }
}
