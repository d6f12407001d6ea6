package di;

import android.app.Application;

import in.vision.galaxyclasses.app.core.database.GalaxyDatabase;

/**
 * Nothing is cached here. Each get() asks applicationProvider for the application and then calls
 * the module again.
 */
public final class DatabaseFactory implements rb.a_2<GalaxyDatabase> {
    private final rb.a_2<Application> applicationProvider;
    private final DatabaseModule module;

    public DatabaseFactory(DatabaseModule module, rb.a_2<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public GalaxyDatabase get() {
        return provideGalaxyDatabase(this.module, this.applicationProvider);
    }

    public static DatabaseFactory create(DatabaseModule module, rb.a_2<Application> applicationProvider) {
        return new DatabaseFactory(module, applicationProvider);
    }

    /**
     * Takes the provider. The Checked variant below takes an application that has already been
     * resolved.
     */
    public static GalaxyDatabase provideGalaxyDatabase(DatabaseModule instance, rb.a_2<Application> applicationProvider) {
        return provideGalaxyDatabaseChecked(instance, applicationProvider.get());
    }

    public static GalaxyDatabase provideGalaxyDatabaseChecked(DatabaseModule instance, Application app) {
        return x7.b_2.b(instance.provideGalaxyDatabase(app), "Cannot return null from a non-@Nullable @Provides method");
    }
}
