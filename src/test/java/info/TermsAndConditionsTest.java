/*
 * Checks the content of the terms screen's WebView. With the server reachable it holds the terms
 * HTML from the server; with the host stopped before the screen is built, it holds only a plain
 * title. Both tests go through shownTerms, which builds the screen and waits until any page has
 * loaded.
 */
package info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.vision.galaxyclasses.app.component.misc.activity.TermsAndConditionsActivity;
import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class TermsAndConditionsTest {
    private AppHost host;

    @Before
    public void start() throws Exception {
        host = new AppHost();
        host.openSession();
    }

    @After
    public void stop() {
        host.stop();
    }

    /**
     * Waits for the first load of any content rather than a particular text, so it serves both the
     * server's reply and the fallback title.
     */
    private String shownTerms() throws InterruptedException {
        Activity screen = Robolectric.buildActivity(TermsAndConditionsActivity.class).setup().get();
        assertTrue(host.until(() -> Screens.page(screen) != null));
        return Screens.page(screen);
    }

    @Test
    public void showsTheTermsFromTheServer() throws Exception {
        assertTrue(shownTerms().startsWith("<h2>Terms and Conditions</h2><p>By creating an account"));
    }

    @Test
    public void withNoReplyAPlainTitleIsShown() throws Exception {
        // Stopped before the screen is built, so the terms request gets no reply.
        host.stop();

        assertEquals("Terms and Conditions", shownTerms());
    }
}
