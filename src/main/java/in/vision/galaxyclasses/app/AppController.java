/*
 * Sets up the app process at start-up and watches every activity's lifecycle so the app can
 * restart from the splash screen after a long gap. onCreate builds the dependency component,
 * exposes its database through static fields, registers itself for activity callbacks, stores the
 * current time as the session time, sets up the transfer managers from stored keys, and starts
 * AppCloseService. The session time is written again on each activity start that does not trigger
 * the restart, and on each activity stop.
 */
package in.vision.galaxyclasses.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.di.AppComponent;
import app.di.AppComponentImpl;
import app.storage.SessionManager;
import app.test.model.PreferenceKey;
import app.test.model.PreferenceType;
import di.AppContextModule;

import in.vision.galaxyclasses.app.core.database.GalaxyDatabase;
import in.vision.galaxyclasses.app.component.homescreen.activity.SplashScreen;
import in.vision.galaxyclasses.app.service.AppCloseService;
import in.selmetro.download_upload_manager.DownloadManager2;
import in.selmetro.download_upload_manager.TransferManager;
import in.selmetro.helper.driver.IntervalGate;

import logging.Logger;

public class AppController extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Class of the most recently resumed activity; it is set to null whenever any activity is
     * destroyed.
     */
    private Class activityClass;
    public static AppComponent appComponent;

    /**
     * The app's database, from appComponent; assigned in onCreate right after it.
     */
    public static GalaxyDatabase database;

    public static GalaxyDatabase getDatabase() {
        return database;
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Created in onCreate and read in onActivityStarted, which can only run after
     * Application.onCreate has returned.
     */
    private IntervalGate preferences;

    private void initUploadManager() {
        String accessKey = (String) SessionManager.getInstance().getValue(PreferenceType.STRING, PreferenceKey.S3_ACCESS_KEY);
        String secretKey = (String) SessionManager.getInstance().getValue(PreferenceType.STRING, PreferenceKey.S3_SECRET_KEY);
        // The S3 path needs both keys non-null and non-empty; otherwise both managers use their
        // native setup. The temp folder is cleared after either branch.
        if (accessKey != null && !accessKey.isEmpty()
                && secretKey != null && !secretKey.isEmpty()) {
            DownloadManager2.instance.initS3(this, accessKey, secretKey);
            TransferManager.INSTANCE.init(this, accessKey, secretKey);
        } else {
            DownloadManager2.instance.init(this);
            TransferManager.INSTANCE.initNativeManager(this);
        }
        DownloadManager2.instance.deleteTempFolder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = AppComponentImpl.builder().appContextModule(new AppContextModule(this)).build();
        database = appComponent.getDatabase();
        registerActivityLifecycleCallbacks(this);
        preferences = new IntervalGate(this, "galaxy_preference");
        saveSessionTime();
        initUploadManager();
        // startService throws IllegalStateException when the system does not let the app start a
        // service from the background. The exception is only printed, so onCreate still completes
        // and the service is not started.
        try {
            startService(new Intent(this, AppCloseService.class));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public Class getActivityClass() {
        return activityClass;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // If the gate fires for the session-time key with a "24:00:00" span, the app restarts at
        // SplashScreen and returns before saving, so the old timestamp is not overwritten here.
        if (preferences.shouldTrigger(PreferenceKey.LAST_APP_SESSION_TIME.toString(), "24:00:00")) {
            Intent intent = new Intent(this, SplashScreen.class);
            // NEW_TASK is required to start an activity from the Application context; CLEAR_TASK
            // removes the activities already in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            return;
        }
        saveSessionTime();
    }

    private void saveSessionTime() {
        SessionManager.getInstance().putValue(PreferenceType.LONG, PreferenceKey.LAST_APP_SESSION_TIME, System.currentTimeMillis());
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        activityClass = activity.getClass();
        Logger.log("VIAS", "");
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Stamping on stop keeps the stored time at the moment an activity last left the screen.
        saveSessionTime();
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        activityClass = null;
    }
}
