/*
 * Immutable pair of start delay and duration, in milliseconds like ValueAnimator's.
 * createFromAnimator reads the animator's current values once, so later changes to the animator
 * are not seen.
 */
package animation;

import android.animation.ValueAnimator;

/**
 * Delay and duration of one animated property.
 */
public class MotionTiming {
    private final long delay;
    private final long duration;

    public MotionTiming(long delay, long duration) {
        this.delay = delay;
        this.duration = duration;
    }

    static MotionTiming createFromAnimator(ValueAnimator animator) {
        return new MotionTiming(animator.getStartDelay(), animator.getDuration());
    }

    public long getDelay() {
        return delay;
    }

    public long getDuration() {
        return duration;
    }
}
