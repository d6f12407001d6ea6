/*
 * Builds a table of per-property motion timings from an inflated animator resource and answers
 * queries against it. fromTypedArray reads a resource id from a styled attribute and passes it to
 * fromResource. fromResource inflates the animator and takes a set's child animations, or wraps a
 * single animator in a list. fromAnimators then records one MotionTiming per ObjectAnimator
 * property name. getTiming and hasProperty look entries up, and getTotalDuration reports the
 * latest end time across all entries.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;

import java.util.ArrayList;
import java.util.List;

import androidx.collection.SimpleArrayMap;

public class MotionSpec {

    /**
     * Keyed by animated property name; a later animator for the same property replaces the earlier
     * entry because put overwrites.
     */
    private final SimpleArrayMap<String, MotionTiming> animators =
            new SimpleArrayMap<>();

    public static MotionSpec fromTypedArray(
            Context context, TypedArray typedArray, int index) {
        // A missing attribute and a resource id of 0 both give null rather than an exception.
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                return fromResource(context, resourceId);
            }
        }
        return null;
    }

    public static MotionSpec fromResource(Context context, int id) {
        try {
            Animator animator = AnimatorInflater.loadAnimator(context, id);
            // Only the set's direct children are taken, so a nested set among them fails the
            // ObjectAnimator check in addAnimator.
            if (animator instanceof AnimatorSet) {
                return fromAnimators(((AnimatorSet) animator).getChildAnimations());
            } else if (animator != null) {
                List<Animator> animators = new ArrayList<>();
                animators.add(animator);
                return fromAnimators(animators);
            }
        } catch (Exception e) {
            String logMessage = "Can't load animation resource ID #0x" + Integer.toHexString(id);
            // Fall through
        }

        return null;
    }

    private static MotionSpec fromAnimators(List<Animator> animators) {
        MotionSpec motionSpec = new MotionSpec();
        for (int i = 0, size = animators.size(); i < size; i++) {
            addAnimator(motionSpec, animators.get(i));
        }
        return motionSpec;
    }

    private static void addAnimator(MotionSpec motionSpec, Animator animator) {
        // One animator of another kind rejects the whole resource, because the exception escapes
        // fromAnimators.
        if (!(animator instanceof ObjectAnimator)) {
            throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
        }
        ObjectAnimator objectAnimator = (ObjectAnimator) animator;
        motionSpec.putTiming(objectAnimator.getPropertyName(), MotionTiming.createFromAnimator(objectAnimator));
    }

    public MotionTiming getTiming(String property) {
        // An entry stored with a null timing counts as absent here, so it throws just like an
        // unknown property.
        if (hasProperty(property)) {
            return animators.get(property);
        }

        throw new IllegalArgumentException();
    }

    public void putTiming(String property, MotionTiming timings) {
        animators.put(property, timings);
    }

    public boolean hasProperty(String property) {
        return animators.get(property) != null;
    }

    /**
     * Takes the maximum of delay plus duration, so timings of delay 100 with duration 200 and
     * delay 0 with duration 250 give 300; an empty spec gives 0.
     */
    public long getTotalDuration() {
        long duration = 0;
        for (int i = 0, size = animators.size(); i < size; i++) {
            MotionTiming timing = animators.valueAt(i);
            duration = Math.max(duration, timing.getDelay() + timing.getDuration());
        }
        return duration;
    }

    @Override
    public int hashCode() {
        return animators.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || MotionSpec.class != o.getClass()) {
            return false;
        }

        MotionSpec that = (MotionSpec) o;
        return animators.equals(that.animators);
    }

    @Override
    public String toString() {
        return '\n'
                + MotionSpec.class.getName()
                + '{'
                + Integer.toHexString(System.identityHashCode(this))
                + " timings: "
                + animators
                + "}\n";
    }
}
