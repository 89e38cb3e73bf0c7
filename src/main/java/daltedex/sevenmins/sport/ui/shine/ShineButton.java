package daltedex.sevenmins.sport.ui.shine;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.OvershootInterpolator;

import daltedex.sevenmins.sport.R;

/**
 * Badge image that plays a burst: rays shoot out from its centre while the image pops in.
 */
public class ShineButton extends AppCompatImageView {
    private static final int RAYS = 8;
    private static final long DURATION = 800;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float shine = -1f;

    public ShineButton(Context context) {
        this(context, null);
    }

    public ShineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.colorAccent));
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void playShineAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shine = (Float) animation.getAnimatedValue();
                if (shine >= 1f) {
                    shine = -1f;
                }
                invalidate();
            }
        });
        animator.start();
        setScaleX(0.4f);
        setScaleY(0.4f);
        animate().scaleX(1f).scaleY(1f).setDuration(DURATION).setInterpolator(new OvershootInterpolator()).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shine < 0f) {
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        paint.setAlpha((int) (255 * (1f - shine)));
        paint.setStrokeWidth(r / 10f);
        for (int i = 0; i < RAYS; i++) {
            double a = 2 * Math.PI * i / RAYS;
            float from = r * (0.45f + 0.35f * shine), to = from + r * 0.2f;
            canvas.drawLine(cx + (float) Math.cos(a) * from, cy + (float) Math.sin(a) * from,
                    cx + (float) Math.cos(a) * to, cy + (float) Math.sin(a) * to, paint);
        }
    }
}
