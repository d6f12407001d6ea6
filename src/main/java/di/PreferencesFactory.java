/*
 * Dagger provider for the app's SharedPreferences. Each get() takes the Application from its
 * provider and asks DatabaseModule for the named preferences file. If the module returns null, it
 * throws a NullPointerException with the message shown.
 */
package di;

import android.app.Application;
import android.content.SharedPreferences;

public final class PreferencesFactory implements javax.inject.Provider<SharedPreferences> {
    private final javax.inject.Provider<Application> applicationProvider;
    private final DatabaseModule module;

    public PreferencesFactory(DatabaseModule module, javax.inject.Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public SharedPreferences get() {
        return provideSharedPreferences(this.module, this.applicationProvider);
    }

    public static PreferencesFactory create(DatabaseModule module, javax.inject.Provider<Application> applicationProvider) {
        return new PreferencesFactory(module, applicationProvider);
    }

    public static SharedPreferences provideSharedPreferences(DatabaseModule instance, javax.inject.Provider<Application> applicationProvider) {
        // The module always opens the same file name, so repeated calls get the platform's cached
        // object for that file, not separate stores.
        return provideSharedPreferencesChecked(instance, applicationProvider.get());
    }

    public static SharedPreferences provideSharedPreferencesChecked(DatabaseModule instance, Application app) {
        return dagger.internal.Preconditions.checkNotNull(instance.provideSharedPreferences(app), "Cannot return null from a non-@Nullable @Provides method");
    }
}
