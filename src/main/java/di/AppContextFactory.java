/*
 * Dagger provider that hands out the Application held by an AppContextModule. If that is null, it
 * throws a NullPointerException with the message shown.
 */
package di;

import android.app.Application;

public final class AppContextFactory implements javax.inject.Provider<Application> {
    private final AppContextModule module;

    public AppContextFactory(AppContextModule module) {
        this.module = module;
    }

    public Application get() {
        return provideApplication(this.module);
    }

    public static AppContextFactory create(AppContextModule module) {
        return new AppContextFactory(module);
    }

    public static Application provideApplication(AppContextModule instance) {
        return provideNonNullApplication(instance);
    }

    /**
     * Returns the same instance the module was built with; nothing is created here.
     */
    public static Application provideNonNullApplication(AppContextModule instance) {
        return dagger.internal.Preconditions.checkNotNull(instance.getContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
