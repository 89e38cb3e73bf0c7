/*
 * One falling square for GiftView. create places it at a random point in the view with a size of
 * 30 to 60 px, a speed of 2 to 4 px per frame, a fixed rotation and a heading close to straight
 * down. Each draw first advances it along its heading and nudges the heading slightly, respawning
 * it just above the top at a random x once it leaves the bounds. It then paints the particle. A
 * RandomHelper per particle supplies all the randomness.
 */
package daltedex.sevenmins.sport.ui.gift;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

class GiftParticle {

	private final RandomHelper random;
	private final Paint paint;
	private final Point position;
	private final float drift;
	private final float size;

	private float angle;
	private float rotation;
	// 291 draws a circle, 292 a square
	private int shape = 292;

	private GiftParticle(RandomHelper random, Point position, float angle, float rotation,
						 float drift, float size, Paint paint) {
		this.random = random;
		this.position = position;
		this.angle = angle;
		this.rotation = rotation;
		this.drift = drift;
		this.size = size;
		this.paint = paint;
	}

	private int getShape() {
		return shape;
	}

	public static GiftParticle create(int w, int h, Paint paint) {
		final RandomHelper random = new RandomHelper();

		int startX = random.nextInt(w);
		int startY = random.nextInt(h);
		Point position = new Point(startX, startY);

		final float MAX_DEVIATION = .05f;
		final float centred = (float)Math.PI / 2;
		// nextFloat(25)/25 is uniform in [0,1). Scaled by 0.1 and shifted, the heading falls in
		// [π/2−0.05, π/2+0.05) radians, which points down because canvas y grows downward.
		float landingAngle = random.nextFloat(25) / 25 * (2 * MAX_DEVIATION) + centred - MAX_DEVIATION;

		float fall = random.nextFloatInRange(2, 4);
		float size = random.nextFloatInRange(30, 60);
		return new GiftParticle(random, position, landingAngle, random.nextInt(360), fall, size, paint);
	}

	private void reset(int pageW) {
		position.x = random.nextInt(pageW);
		// Truncating -size-1 toward zero keeps the new y inside isInside's top bound. For example,
		// size 30.5 gives -31.5, cast to -31, which is at least -31.5.
		position.y = (int)(-size - 1);

		final float MAX_DEVIATION = 0.05f;
		final float centred = (float)Math.PI / 2;
		angle = random.nextFloat(25) / 25 * (2 * MAX_DEVIATION) + centred - MAX_DEVIATION;
	}

	private void update(int pageW, int pageH) {
		final double dx = position.x + drift * Math.cos(angle);
		final double dy = position.y + drift * Math.sin(angle);
		// The heading wanders by at most ±0.0025 rad per frame, from ±25 divided by 10000.
		angle += random.nextFloatInRange(-25, 25) / 10000;

		position.set((int)dx, (int)dy);
		if (!isInside(pageW, pageH)) {
			reset(pageW);
		}
	}

	private boolean isInside(int pageW, int pageH) {
		final int left = position.x;
		final int top = position.y;

		// Horizontally the whole square must fit within the width. Vertically it may sit just
		// above the top, and it stays inside until its top minus its size reaches pageH.
		return left >= -size - 1 && left + size <= pageW && top >= -size - 1 && top - size < pageH;
	}

	public void draw(Canvas canvas) {
		update(canvas.getWidth(), canvas.getHeight());

		// The rotation is in degrees about the canvas origin. It is undone after drawing so the
		// next particle draws on an unrotated canvas.
		canvas.rotate(rotation);

		// circle
		if (getShape() == 291) {
			canvas.drawCircle(position.x, position.y, size, paint);
		}
		// square
		if (getShape() == 292) {
			canvas.drawRect(position.x, position.y, position.x + size, position.y + size, paint);
		}

		canvas.rotate(-rotation);
	}

}
