// Shared full-screen interstitial of the ad-network stand-ins (no registry serves the real SDKs): shows the ad's
// title, image, text and call to action with a close button, and reports showing, click and closing.
package standin;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InterstitialAdActivity extends Activity {
    static final String EXTRA_ID = "standin.ad_id";
    static final String EXTRA_PLACEMENT = "standin.placement";
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getIntExtra(EXTRA_ID, 0);
        String placement = getIntent().getStringExtra(EXTRA_PLACEMENT);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { finish(); }
        });
        root.addView(close, new LinearLayout.LayoutParams(-2, -2));
        TextView title = new TextView(this);
        title.setText(AdStandIn.title(placement));
        title.setTextSize(22);
        title.setTextColor(Color.BLACK);
        root.addView(title);
        ImageView image = new ImageView(this);
        image.setImageBitmap(AdStandIn.bitmap(placement, 320, 180));
        root.addView(image, new LinearLayout.LayoutParams(-1, 0, 1f));
        TextView body = new TextView(this);
        body.setText(AdStandIn.body(placement));
        body.setTextColor(Color.DKGRAY);
        root.addView(body);
        Button cta = new Button(this);
        cta.setText(AdStandIn.callToAction(placement));
        cta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdStandIn.InterstitialCallbacks cb = AdStandIn.callbacks(id, false);
                if (cb != null) cb.onClicked();
            }
        });
        root.addView(cta, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);
        AdStandIn.InterstitialCallbacks cb = AdStandIn.callbacks(id, false);
        if (cb != null) cb.onShown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isFinishing()) return;
        AdStandIn.InterstitialCallbacks cb = AdStandIn.callbacks(id, true);
        if (cb != null) cb.onClosed();
    }
}
