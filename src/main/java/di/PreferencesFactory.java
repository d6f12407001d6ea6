package di;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * Uses DatabaseModule for preferences. Each get() resolves the application again and then calls
 * provideSharedPreferences.
 */
public final class PreferencesFactory implements rb.a_2<SharedPreferences> {
    private final rb.a_2<Application> applicationProvider;
    private final DatabaseModule module;

    public PreferencesFactory(DatabaseModule module, rb.a_2<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public SharedPreferences get() {
        return provideSharedPreferences(this.module, this.applicationProvider);
    }

    public static PreferencesFactory create(DatabaseModule module, rb.a_2<Application> applicationProvider) {
        return new PreferencesFactory(module, applicationProvider);
    }

    /**
     * Takes the provider. The Checked variant takes an application that has already been resolved.
     */
    public static SharedPreferences provideSharedPreferences(DatabaseModule instance, rb.a_2<Application> applicationProvider) {
        return provideSharedPreferencesChecked(instance, applicationProvider.get());
    }

    public static SharedPreferences provideSharedPreferencesChecked(DatabaseModule instance, Application app) {
        return x7.b_2.b(instance.provideSharedPreferences(app), "Cannot return null from a non-@Nullable @Provides method");
    }
}
