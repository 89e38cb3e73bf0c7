package daltedex.sevenmins.sport.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import daltedex.sevenmins.sport.R;

/**
 * A horizontal bar split into sections at the level values (ascending, the last one the end),
 * filled up to the current value.
 */
public class SectionProgressBar extends View {
    private final Paint empty = new Paint();
    private final Paint filled = new Paint();
    private int[] levelValues = {0, 1};
    private int current;

    public SectionProgressBar(Context context) {
        this(context, null);
    }

    public SectionProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        empty.setColor(0x33000000);
        filled.setColor(getResources().getColor(R.color.colorPrimary));
    }

    public void setLevelValues(int[] levelValues) {
        this.levelValues = levelValues;
        invalidate();
    }

    public void setCurrent(int current) {
        this.current = current;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int first = levelValues[0], span = levelValues[levelValues.length - 1] - first;
        if (span <= 0) {
            return;
        }
        float unit = (float) getWidth() / span, gap = Math.min(getHeight(), 4 * getResources().getDisplayMetrics().density);
        for (int i = 1; i < levelValues.length; i++) {
            float left = (levelValues[i - 1] - first) * unit, right = (levelValues[i] - first) * unit - (i < levelValues.length - 1 ? gap : 0);
            canvas.drawRect(left, 0, right, getHeight(), empty);
            float end = Math.min(right, (current - first) * unit);
            if (end > left) {
                canvas.drawRect(left, 0, end, getHeight(), filled);
            }
        }
    }
}
