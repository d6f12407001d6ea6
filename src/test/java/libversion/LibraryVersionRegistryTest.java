/*
 * Builds a Firebase ComponentRuntime by hand with four components: the application context, an
 * "app" component taken from the context's package name, a "kotlin" library component and the
 * version-info component. It then asks the runtime for the UserAgentPublisher. The user agent must
 * hold exactly those name/version pairs separated by spaces, while the global
 * LibraryVersionRegistry, checked first, holds none.
 */
package libversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.platforminfo.UserAgentPublisher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class LibraryVersionRegistryTest {
    @Test
    public void userAgentListsTheRegisteredLibraries() {
        Context context = RuntimeEnvironment.getApplication();
        // Runnable::run runs component work on the calling thread, and the empty registrar list
        // limits the runtime to the components passed here.
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                Component.of(context, Context.class),
                LibraryVersionComponents.contextComponent("app", Context::getPackageName),
                LibraryVersionComponents.libraryComponent("kotlin", RuntimeVersion.getVersionString()),
                VersionInfoComponent.component());

        assertTrue(LibraryVersionRegistry.getInstance().getLibraries().isEmpty());
        String userAgent = runtime.get(UserAgentPublisher.class).getUserAgent();
        // Comparing as sets ignores the order of the user-agent parts but still catches any part
        // that is extra or missing.
        assertEquals(new HashSet<>(Arrays.asList("app/" + context.getPackageName(), "kotlin/" + kotlin.KotlinVersion.CURRENT)),
                new HashSet<>(Arrays.asList(userAgent.split(" "))));
    }
}
