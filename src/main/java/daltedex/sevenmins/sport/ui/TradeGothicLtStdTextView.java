/*
 * Text view that always draws with the bold font from the app's assets, whatever typeface it is
 * given.
 */
package daltedex.sevenmins.sport.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TradeGothicLtStdTextView extends TextView {

    public TradeGothicLtStdTextView(Context context) {
        super(context);
    }

    public TradeGothicLtStdTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TradeGothicLtStdTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The incoming typeface, even null, is replaced, and each call loads the font file from assets
     * again.
     */
    public void setTypeface(Typeface tf) {
        tf = Typeface.createFromAsset(getContext().getAssets(),
         "fonts/trade-gothic-lt-std-bold.otf");
        super.setTypeface(tf);
    }
}
