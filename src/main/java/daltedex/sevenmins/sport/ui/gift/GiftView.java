/*
 * Full-view falling-particle animation. Whenever the view gets a new size it builds 150 particles
 * that share one white fill paint. Each onDraw lets every particle move and draw itself, then,
 * while animating is true, posts an invalidate 5 ms later, so the frames repeat as a
 * self-rescheduling loop.
 */
package daltedex.sevenmins.sport.ui.gift;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class GiftView extends View {
	private boolean animating = true;
	private GiftParticle[] particles;

	private Runnable redrawTask = new Runnable() {
		@Override
		public void run() {
			invalidate();
		}
	};

	public GiftView(Context context) {
		super(context);
	}

	public GiftView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GiftView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	protected void initParticles(int w, int h) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xffffffff);
		paint.setStyle(Paint.Style.FILL);

		this.particles = new GiftParticle[150];
		for (int i = 0; i < particles.length; i++) {
			particles[i] = GiftParticle.create(w, h, paint);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (GiftParticle particle : particles) {
			particle.draw(canvas);
		}

		if (animating) {
			getHandler().postDelayed(redrawTask, 5);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Particles are rebuilt for the new bounds, which restarts the effect; a call with the
		// same size keeps the existing particles.
		if (w != oldw || h != oldh) {
			initParticles(w, h);
		}
	}
}
