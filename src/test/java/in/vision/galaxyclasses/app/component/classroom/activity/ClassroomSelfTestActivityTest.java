/*
 * Opens a class's self-test from the classroom screen, answers both questions, asks for the result
 * and checks the marks drawn on each page. The flow goes from ClassroomActivity, whose tab click
 * leaves a start request with the host, to ClassroomSelfTestActivity built from that intent. Its
 * ViewPager holds one page per question plus a result page. Pages are matched to positions by the
 * position stored in each child's layout params, read through reflection because the pager does
 * not expose which child holds which position.
 */
package in.vision.galaxyclasses.app.component.classroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.vision.galaxyclasses.app.R;

@RunWith(RobolectricTestRunner.class)
public class ClassroomSelfTestActivityTest {
    private SignedIn session;

    /**
     * Each test gets a freshly signed-in host, which stop ends afterwards.
     */
    @Before
    public void signIn() throws Exception {
        session = new SignedIn();
    }

    @After
    public void stop() {
        session.host.stop();
    }

    @Test
    public void answeredAndChecked() throws Exception {
        ClassroomActivity classroom = Robolectric.buildActivity(ClassroomActivity.class,
                session.lecture("Ancient History", "Indus Valley Civilisation")).setup().get();
        classroom.findViewById(R.id.self_test).performClick(); // the class screen's self-test tab
        // The click only records a start request; building the activity from that intent is what
        // shows the test.
        ClassroomSelfTestActivity activity = Robolectric.buildActivity(ClassroomSelfTestActivity.class, session.host.nextStarted()).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Polled because the questions reach the adapter after setup.
        assertTrue(session.host.until(() -> pager.getAdapter() != null && pager.isShown()));
        assertEquals(3, pager.getAdapter().getCount()); // two questions and the result page

        page(pager, 0).findViewById(R.id.rb_option_a).performClick(); // wrong: the Great Bath is at Mohenjo-daro
        // Picking an option moves the pager on by itself, here from position 0 to 1.
        assertEquals(1, pager.getCurrentItem());
        page(pager, 1).findViewById(R.id.rb_option_a).performClick(); // right: Lothal's dockyard
        // After the last question the move to the result page at position 2 is awaited.
        assertTrue(session.host.until(() -> pager.getCurrentItem() == 2));
        page(pager, 2).findViewById(R.id.btn_result).performClick();
        // The button text turning to Reset Test marks that the answers have been checked.
        assertTrue(session.host.until(() -> ((Button) page(pager, 2).findViewById(R.id.btn_result)).getText().toString().equals("Reset Test")));

        // Earlier pages are read back after checking, which works because every page stays
        // attached to the pager.
        View first = page(pager, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.option_a_image).getVisibility()); // the wrong pick is crossed
        assertEquals(View.VISIBLE, first.findViewById(R.id.option_b_image).getVisibility()); // the answer is shown
        // Checking also selects the correct option on a page that was answered wrongly.
        assertTrue(((RadioButton) first.findViewById(R.id.rb_option_b)).isChecked());
        View second = page(pager, 1);
        // On a right answer only the picked option's image appears and the other stays gone.
        assertEquals(View.VISIBLE, second.findViewById(R.id.option_a_image).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.option_b_image).getVisibility());
    }

    /** The page the pager shows for the position (it keeps every page). */
    private static View page(ViewPager pager, int position) {
        // Decor children such as a title strip are skipped; a page matches when its stored
        // position equals the one asked for.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            ViewPager.LayoutParams params = (ViewPager.LayoutParams) child.getLayoutParams();
            if (!params.isDecor && pager.getAdapter().getItemPosition(child) != -3 && indexOf(pager, child) == position) return child;
        }
        // Failing with AssertionError makes a missing page fail the test with the position it
        // looked for.
        throw new AssertionError("no page " + position);
    }

    private static int indexOf(ViewPager pager, View child) {
        try {
            // ViewPager.LayoutParams keeps the page position in a private field named position, so
            // it is read by reflection; if the field cannot be read, the test fails with
            // IllegalStateException.
            java.lang.reflect.Field f = ViewPager.LayoutParams.class.getDeclaredField("position");
            f.setAccessible(true);
            return f.getInt(child.getLayoutParams());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
