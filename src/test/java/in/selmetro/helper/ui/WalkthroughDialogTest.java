/*
 * Checks the walkthrough dialog's step order on a real activity window. Two text views are put on
 * the screen, each with a description, and the dialog shows the first step's description. Each
 * touch on the dialog's root moves to the next step, and a touch on the last step dismisses the
 * dialog. The dismiss callback must run exactly once. Every touch is followed by two seconds of
 * main-looper time, so posted or delayed steps run before the assertions.
 */
package in.selmetro.helper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

import model.WalkthroughTarget;
import walkthrough.R;

@RunWith(RobolectricTestRunner.class)
public class WalkthroughDialogTest {
    /**
     * Incremented by the callback given to the dialog; the test expects 1 after the last step, so
     * a second call would fail it.
     */
    private int dismissals;

    /**
     * Builds a target for one view and its text, with every flag false, so no left alignment,
     * slider or drawer handling applies to either step.
     */
    private static WalkthroughTarget target(View view, String description) {
        return new WalkthroughTarget() {
            public View getTargetView() { return view; }
            public String getDescription() { return description; }
            public boolean isAlignedLeft() { return false; }
            public boolean hasSlider() { return false; }
            public boolean requiresDrawer() { return false; }
        };
    }

    private static void touchAndWait(WalkthroughDialog dialog) {
        // Only ACTION_DOWN at (10, 10) is sent, with no matching UP, so the dialog must move on
        // when the press begins.
        dialog.findViewById(R.id.walkthrough_dialog_root_view)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The looper clock is advanced, not just idled, so work posted with a delay of up to two
        // seconds also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void eachTouchShowsTheNextStepAndTheLastOneDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout screen = new LinearLayout(activity);
        TextView first = new TextView(activity);
        TextView second = new TextView(activity);
        screen.addView(first);
        screen.addView(second);
        // Setting the content view attaches both targets to the activity's window before the
        // dialog is given them.
        activity.setContentView(screen);
        ArrayList<WalkthroughTarget> targets = new ArrayList<>();
        targets.add(target(first, "Your tests"));
        targets.add(target(second, "Your videos"));

        // The list order is the step order: "Your tests" first, then "Your videos".
        WalkthroughDialog dialog = new WalkthroughDialog(activity, targets, () -> dismissals++, null, 0);
        dialog.show();
        // Showing the dialog and its first step may be posted, so the clock is advanced before the
        // description is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView description = dialog.findViewById(R.id.textview_details);
        assertEquals("Your tests", description.getText().toString());

        touchAndWait(dialog);
        assertEquals("Your videos", description.getText().toString());
        // After the first of two touches the dialog is still showing, on the second and last step.
        assertTrue(dialog.isShowing());

        touchAndWait(dialog);
        assertFalse(dialog.isShowing());
        // The second touch lands on the last step, so it dismisses the dialog and the callback
        // runs once.
        assertEquals(1, dismissals);
    }
}
