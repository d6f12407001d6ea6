/*
 * Supplies storage built from the Application: the app database, created through its type's
 * companion create method, and a named SharedPreferences file.
 */
package di;

import android.app.Application;
import android.content.SharedPreferences;

import in.vision.galaxyclasses.app.core.database.GalaxyDatabase;

public final class DatabaseModule {
    public static final DatabaseModuleCompanion Companion = new DatabaseModuleCompanion(null);

    public final GalaxyDatabase provideGalaxyDatabase(Application application) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(application, "application");
        return GalaxyDatabase.Companion.create(application);
    }

    public final SharedPreferences provideSharedPreferences(Application application) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(application, "application");
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file. The platform returns
        // the same preferences object for the same name within a process.
        return application.getSharedPreferences("galaxy_preference", 0);
    }

    public static final class DatabaseModuleCompanion {
        private DatabaseModuleCompanion() {
        }

        public DatabaseModuleCompanion(kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
