/*
 * Holds a non-null HomeScreen and returns it typed as a HomeTabNavigator, so HomeScreen must be
 * assignable to that type.
 */
package providers;

import kotlin.jvm.internal.Intrinsics;

import in.vision.galaxyclasses.app.component.homescreen.activity.HomeScreen;
import navigation.HomeTabNavigator;

public final class HomeScreenHolder {

    private final HomeScreen homeScreen;

    public HomeScreenHolder(HomeScreen context) {
        // Throws at construction, naming "context", when null is passed.
        Intrinsics.checkNotNullParameter(context, "context");
        this.homeScreen = context;
    }

    public final HomeTabNavigator getHomeScreen() {
        return homeScreen;
    }

}
