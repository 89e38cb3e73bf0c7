/*
 * Maps progress in [0,1] by linear interpolation between evenly spaced samples, which must number
 * at least two. Inputs at or past either end return exactly 0 or 1.
 */
package daltedex.sevenmins.sport.utils;

import android.view.animation.Interpolator;

abstract class PiecewiseInterpolator implements Interpolator {

    private final float[] values;
    private final float step;

    public PiecewiseInterpolator(float[] values) {
        this.values = values;
        this.step = 1.0f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1.0)
            return 1.0f;
        else if (input <= 0.0)
            return 0.0f;
        // With five values the step is 0.25. An input of 0.6 gives index 2, diff 0.1 and a ratio
        // of 0.4, so the result lies 40% of the way from values[2] to values[3].
        int index = Math.min((int) (input * (values.length - 1)), values.length - 2);
        float quantized = index * step;
        float diff = input - quantized;
        return values[index] + (diff / step) * (values[index + 1] - values[index]);
    }

}
