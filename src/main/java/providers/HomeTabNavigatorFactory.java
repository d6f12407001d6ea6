/*
 * A Provider that hands out the HomeScreen kept by HomeScreenHolder as the HomeTabNavigator.
 * create and the static provide methods let callers build the provider or get the value without an
 * instance. Every path ends in provideNonNull, which throws NullPointerException when the holder
 * has no home screen.
 */
package providers;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import navigation.HomeTabNavigator;

public final class HomeTabNavigatorFactory implements Provider<HomeTabNavigator> {

    private final HomeScreenHolder holder;

    public HomeTabNavigatorFactory(HomeScreenHolder holder) {
        this.holder = holder;
    }

    public static HomeTabNavigatorFactory create(HomeScreenHolder holder) {
        return new HomeTabNavigatorFactory(holder);
    }

    public static HomeTabNavigator provideInstance(HomeScreenHolder holder) {
        return provideNonNull(holder);
    }

    public static HomeTabNavigator provideNonNull(HomeScreenHolder holder) {
        // A null navigator fails here with this message instead of reaching injection sites.
        return Preconditions.checkNotNull(holder.getHomeScreen(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public HomeTabNavigator get() {
        // Nothing is cached: every call reads the holder again.
        return provideInstance(holder);
    }
}
