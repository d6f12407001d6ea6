/*
 * Inflates the video_fragment layout through data binding and checks that it yields a
 * HomeTimerScrollBinding. It binds a LiveSession that Gson parses from JSON, then checks the
 * layout's own title text and the label of the included timer layout. It then changes the
 * session's live state and announces it, and checks that the rebound label is hidden.
 */
package databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.databinding.HomeTimerScrollBinding;
import app.model.LiveSession;
import in.vision.galaxyclasses.app.R;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    @Test
    public void inflatedLayoutBindsItsModelAndFollowsItsChanges() {
        ViewDataBinding inflated = DataBindingUtil.inflate(
                LayoutInflater.from(RuntimeEnvironment.getApplication()), R.layout.video_fragment, null, false);
        // Checking the type before the cast makes a different binding class fail as an assertion
        // rather than as a ClassCastException.
        assertTrue(inflated instanceof HomeTimerScrollBinding);
        HomeTimerScrollBinding binding = (HomeTimerScrollBinding) inflated;
        LiveSession session = new Gson().fromJson(
                "{\"title\": \"Polity: Parliament\", \"short_desc\": \"Chapter 3\", \"status\": 2}", LiveSession.class);

        binding.setModel(session);
        // Bindings are applied later by default, so this runs them at once and the texts below are
        // already set.
        binding.executePendingBindings();

        // The layout's own view, and the included timer layout's label through its own binding.
        TextView timer = (TextView) binding.container.getChildAt(0);
        assertEquals("Chapter 3", binding.titleText.getText().toString());
        // The JSON sets status 2, and the bound label reads "Live" and is visible.
        assertEquals("Live", timer.getText().toString());
        assertEquals(View.VISIBLE, timer.getVisibility());

        // A change the observed session announces is bound again on the main thread.
        session.setLiveState(LiveSession.LiveState.NOT_LIVE.ordinal());
        session.notifyChange();
        // The rebind after notifyChange is posted to the main looper, so idling it runs the rebind
        // before the visibility check.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, timer.getVisibility());
    }
}
