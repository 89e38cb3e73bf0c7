package com.daltedex.tark.gbjs.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring around a charge-stage icon: 0 idle (faint ring), 1 done (full ring), 2 in progress (a
 * turning arc).
 */
public class SmallRingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int status = 0;
    private float angle = 0;

    public SmallRingView(Context context) {
        this(context, null);
    }

    public SmallRingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallRingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setProgressStatus(int status) {
        if (this.status != status) {
            this.status = status;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = paint.getStrokeWidth() / 2;
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(0x55FFFFFF);
        canvas.drawOval(bounds, paint);
        if (status == 1) {
            paint.setColor(Color.WHITE);
            canvas.drawOval(bounds, paint);
        } else if (status == 2) {
            paint.setColor(Color.WHITE);
            canvas.drawArc(bounds, angle, 90, false, paint);
            angle = (angle + 6) % 360;
            postInvalidateDelayed(30);
        }
    }
}
