/*
 * Declares the shared objects the app's dependency graph provides: the Application, a Picasso
 * loader, the ApiService, SharedPreferences and the GalaxyDatabase.
 */
package app.di;

import android.app.Application;
import android.content.SharedPreferences;

import in.vision.galaxyclasses.app.core.database.GalaxyDatabase;
import in.vision.galaxyclasses.app.service.retrofit.ApiService;

import com.squareup.picasso.Picasso;

public interface AppComponent {


    Application getApplication();

    Picasso getRequestClient();

    ApiService getApiService();

    SharedPreferences getPreferences();

    GalaxyDatabase getDatabase();
}
