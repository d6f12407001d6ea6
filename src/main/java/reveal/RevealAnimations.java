/*
 * Builds animators for a circular reveal on a CircularRevealWidget: one moves the widget's reveal
 * state to a target centre and radius, and a listener builds the widget's reveal cache at start
 * and destroys it at end, so the two are meant to be attached to the same animation.
 */
package reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.google.android.material.circularreveal.CircularRevealWidget;

/** Convenience generator for creating a circular reveal that animates data and view animationl */
public final class RevealAnimations {

  public static Animator createRevealAnimator(final CircularRevealWidget circularReveal,
      float centerX, float centerY, float radius) {
    // With a single value, the animator starts from the widget's current RevealInfo and
    // interpolates toward this target.
    final ObjectAnimator animator = ObjectAnimator.ofObject(
        circularReveal,
        CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL,
        CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL,
        new CircularRevealWidget.RevealInfo(centerX, centerY, radius));

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // The platform reveal needs a starting radius, read here from the widget's current state.
      CircularRevealWidget.RevealInfo revealInfo = circularReveal.getRevealInfo();
      if (revealInfo == null) {
        throw new IllegalStateException(
            "Caller must set a non-null RevealInfo before calling this.");
      }
      AnimatorSet animatorSet = new AnimatorSet();
      // The widget is cast to View, so it must be one; the platform clip runs from the current
      // radius to the target while the object animator updates the widget's own state in step.
      Animator circularRevealAnimator = ViewAnimationUtils.createCircularReveal((View) circularReveal,
          (int) centerX, (int) centerY, revealInfo.radius, radius);

      animatorSet.playTogether(animator, circularRevealAnimator);
      return animatorSet;
    }

    // Old versions of android will just use the object animation
    return animator;
  }

  public static Animator.AnimatorListener createRevealListener(final CircularRevealWidget circularReveal) {
    return new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        circularReveal.destroyCircularRevealCache();
      }

      @Override
      public void onAnimationStart(Animator animation) {
        circularReveal.buildCircularRevealCache();
      }
    };
  }
}
