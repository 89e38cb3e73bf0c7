// Shared helper of the ad-network stand-ins (Audience Network, Play services ads, MoPub, Flurry, AppLovin, myTarget,
// DU, CloudTech, DaVinci), which no registry serves: the main-looper hand-off, the ad texts made from the request's
// placement id, small local images, a plain banner view and the full-screen interstitial.
package standin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class AdStandIn {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<Integer, InterstitialCallbacks> SHOWN = new HashMap<>();
    private static int nextId = 1;

    private AdStandIn() {
    }

    public interface InterstitialCallbacks {
        void onShown();

        void onClicked();

        void onClosed();
    }

    /** Runs r on the main looper (after the caller returns, as a network answer would). */
    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /** An ad can be served for a placement that is named; an empty one gets no fill. */
    public static boolean canFill(String placementId) {
        return placementId != null && placementId.trim().length() > 0;
    }

    public static String title(String placementId) {
        return "Ad " + placementId;
    }

    public static String body(String placementId) {
        return "Sponsored offer for placement " + placementId;
    }

    public static String callToAction(String placementId) {
        return "Learn more";
    }

    /** A solid image in a colour taken from the placement id. */
    public static Bitmap bitmap(String placementId, int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        float[] hsv = {Math.abs(String.valueOf(placementId).hashCode()) % 360, 0.5f, 0.8f};
        b.eraseColor(Color.HSVToColor(hsv));
        return b;
    }

    /** The same image written once into the cache folder, as a file:// address image loaders can read. */
    public static String imageUrl(Context context, String placementId, int width, int height) {
        File dir = new File(context.getCacheDir(), "standin_ads");
        File f = new File(dir, Integer.toHexString(String.valueOf(placementId).hashCode()) + "_" + width + "x" + height + ".png");
        if (!f.exists()) {
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(f)) {
                bitmap(placementId, width, height).compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                return null;
            }
        }
        return Uri.fromFile(f).toString();
    }

    /** A plain banner: the ad's title and call to action on a coloured strip. */
    public static View bannerView(Context context, String placementId) {
        TextView v = new TextView(context);
        v.setText(title(placementId) + "  \u2022  " + callToAction(placementId));
        v.setGravity(Gravity.CENTER);
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(Color.HSVToColor(new float[]{Math.abs(String.valueOf(placementId).hashCode()) % 360, 0.5f, 0.45f}));
        v.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        return v;
    }

    /** Opens the full-screen interstitial for a placement; the callbacks hear of its showing, click and closing. */
    public static void showInterstitial(Context context, String placementId, InterstitialCallbacks callbacks) {
        int id;
        synchronized (SHOWN) {
            id = nextId++;
            SHOWN.put(id, callbacks);
        }
        Intent i = new Intent(context, InterstitialAdActivity.class)
                .putExtra(InterstitialAdActivity.EXTRA_ID, id)
                .putExtra(InterstitialAdActivity.EXTRA_PLACEMENT, placementId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    static InterstitialCallbacks callbacks(int id, boolean remove) {
        synchronized (SHOWN) {
            return remove ? SHOWN.remove(id) : SHOWN.get(id);
        }
    }
}
