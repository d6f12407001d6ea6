/*
 * Holds shared TimeInterpolator instances and two linear interpolation helpers that map a fraction
 * onto a start-to-end range.
 */
package animation;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class Interpolators {
    public static final TimeInterpolator linearInterpolator = new LinearInterpolator();
    public static final TimeInterpolator easeInInterpolator = new FastOutLinearInInterpolator();
    public static final TimeInterpolator easeOutInterpolator = new LinearOutSlowInInterpolator();
    public static final TimeInterpolator easeInOutInterpolator = new FastOutSlowInInterpolator();
    public static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * Only the offset is rounded, so start 10, end 20 and percent 0.25 give 10 + round(2.5) = 13;
     * a percent outside 0 to 1 extrapolates past either end.
     */
    public static int lerpInt(int start, int end, float percent) {
        return start + Math.round(percent * (end - start));
    }

    public static float lerp(float start, float end, float percent) {
        return start + percent * (end - start);
    }
}
