/*
 * Float and int helpers over one Random shared by all instances. nextFloatInRange accepts its
 * bounds in either order, so (4, 2) yields a value in [2, 4).
 */
package daltedex.sevenmins.sport.ui.gift;

import java.util.Random;

class RandomHelper {
	private static final Random random = new Random();

	public float nextFloat(float max) {
		return random.nextFloat() * max;
	}

	public float nextFloatInRange(float min, float max) {
		float lower = Math.min(min, max);
		return lower + nextFloat(Math.max(min, max) - lower);
	}

	public int nextInt(int max) {
		return random.nextInt(max);
	}
}
