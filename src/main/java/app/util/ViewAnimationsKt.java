/*
 * Toggles a view between visible and invisible. On API 21 and later this uses a circular reveal
 * centred on the view; older versions flip visibility directly. Animations are tracked per view so
 * a new toggle can finish the previous one first.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewAnimationUtils;

import java.util.Map;
import java.util.WeakHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class ViewAnimationsKt {
    /** The reveal each view runs. A new toggle ends it first, so toggles in a row add up. */
    private static final Map<View, Animator> running = new WeakHashMap<>();

    public static final void toggleCircularReveal(final View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        try {
            int sdk = android.os.Build.VERSION.SDK_INT;
            if (sdk >= android.os.Build.VERSION_CODES.LOLLIPOP) {

                final int cR = view.getWidth() / 2;
                final int cB = view.getHeight() / 2;
                // This is the distance from the centre to a corner, so the circle covers the whole
                // view. A 200x100 view gives hypot(100, 50) ≈ 111.8.
                final float radius = (float) Math.hypot(cR, cB);

                Animator previous = running.remove(view);
                // end() runs the old listener at once, which sets the final visibility. wasVisible
                // is read after this, so it reflects the finished state.
                if (previous != null) previous.end();
                final boolean wasVisible = view.getVisibility() == View.VISIBLE;
                Animator anim =
                        ViewAnimationUtils.createCircularReveal(view,
                                cR, cB,
                                wasVisible ? radius : 0f,
                                wasVisible ? 0f : radius);
                // The view stays disabled while animating. It is re-enabled only if it ends up
                // visible.
                view.setEnabled(false);
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        Intrinsics.checkNotNullParameter(animation, "animation");
                        super.onAnimationEnd(animation);
                        // The map entry is removed first so the next toggle does not end an
                        // animation that has already finished.
                        running.remove(view);
                        view.setVisibility(wasVisible ? View.INVISIBLE : View.VISIBLE);
                        view.setEnabled(view.getVisibility() == View.VISIBLE);
                    }
                });
                running.put(view, anim);
                // A hidden view must be visible for the expanding reveal to be drawn. A view being
                // hidden stays visible until the listener runs.
                if (!wasVisible) view.setVisibility(View.VISIBLE);
                anim.start();
            } else {
                view.setVisibility(view.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
            }
        } catch (IllegalStateException ise) {
            // The exception is printed and not rethrown.
            ise.printStackTrace();
        }
    }

}
