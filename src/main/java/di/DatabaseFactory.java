/*
 * Dagger provider for the app database. Each get() takes the Application from its provider and
 * passes it to DatabaseModule. If the module returns null, it throws a NullPointerException with
 * the message shown.
 */
package di;

import android.app.Application;

import in.vision.galaxyclasses.app.core.database.GalaxyDatabase;

public final class DatabaseFactory implements javax.inject.Provider<GalaxyDatabase> {
    private final javax.inject.Provider<Application> applicationProvider;
    private final DatabaseModule module;

    public DatabaseFactory(DatabaseModule module, javax.inject.Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public GalaxyDatabase get() {
        return provideGalaxyDatabase(this.module, this.applicationProvider);
    }

    public static DatabaseFactory create(DatabaseModule module, javax.inject.Provider<Application> applicationProvider) {
        return new DatabaseFactory(module, applicationProvider);
    }

    public static GalaxyDatabase provideGalaxyDatabase(DatabaseModule instance, javax.inject.Provider<Application> applicationProvider) {
        // This factory stores nothing between calls. Every get() fetches the Application and runs
        // the module method again.
        return provideGalaxyDatabaseChecked(instance, applicationProvider.get());
    }

    public static GalaxyDatabase provideGalaxyDatabaseChecked(DatabaseModule instance, Application app) {
        return dagger.internal.Preconditions.checkNotNull(instance.provideGalaxyDatabase(app), "Cannot return null from a non-@Nullable @Provides method");
    }
}
