/*
 * Runs the launch sequence in order. On a background thread it opens or renews the server session,
 * fetches and saves the cloud keys, sets up the download and upload managers with them, and asks
 * for the version status. Back on the main thread, a required update stops with an update button;
 * otherwise the stored user decides between home and the login screen. A failed session shows the
 * server's message with a retry button that restarts the whole sequence, and the IS_AUTO_LOGOUT
 * extra goes along to whichever screen follows.
 */
package in.vision.galaxyclasses.app.component.homescreen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.concurrent.Executors;

import app.base.BaseActivity;
import app.db.entity.User;
import app.model.CloudConfig;
import app.storage.SessionManager;
import app.test.model.PreferenceKey;
import app.test.model.PreferenceType;
import app.util.IntentsKt;
import database.DatabaseException;
import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.component.loginsignup.activity.LoginActivity;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;
import in.vision.galaxyclasses.app.service.retrofit.ApiService;
import in.selmetro.download_upload_manager.DownloadManager2;
import in.selmetro.download_upload_manager.TransferManager;
import kotlin.Pair;
import version.VersionCheck;
import vision.crypto.PreferenceStore;

/**
 * The launcher. It opens a session with the server (a new one when none is stored), stores the
 * cloud keys the server hands out and sets the download and upload managers up with them, checks
 * this build's version, and goes on to the home screen with a signed-in user; without one it
 * opens the login screen first, and goes home once the user has signed in there. IS_AUTO_LOGOUT
 * is passed on.
 */
public class SplashScreen extends BaseActivity {
    /**
     * Request code that onActivityResult matches to recognise the login screen's result.
     */
    private static final int LOGIN_REQUEST = 100;

    private ProgressBar progress;
    private TextView message;
    private Button action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        progress = findViewById(R.id.splash_progress);
        message = findViewById(R.id.splash_message);
        action = findViewById(R.id.splash_action);
        prepare();
    }

    /**
     * Resets the screen to its loading look, so a retry hides the previous message and button.
     */
    private void prepare() {
        progress.setVisibility(View.VISIBLE);
        message.setText("");
        action.setVisibility(View.GONE);
        // Network calls run off the main thread; each run gets its own single-thread executor.
        Executors.newSingleThreadExecutor().execute(this::openSession);
    }

    private void openSession() {
        ApiService api = AppController.appComponent.getApiService();
        String sessionId = new PreferenceStore(this).getSessionId();
        // With no stored session id, null or empty, a new token is requested; otherwise the
        // existing login is renewed with updateLoginLog(false).
        ApiResponse session = sessionId == null || sessionId.isEmpty() ? api.getToken() : api.updateLoginLog(false);
        if (!session.isStatus()) {
            // On failure the keys and version are not fetched, and retry repeats everything from
            // the session step.
            runOnUiThread(() -> showProblem(session.getMessage(), getString(R.string.retry), v -> prepare()));
            return;
        }
        Pair<ApiResponse, CloudConfig> keys = api.getSecureInfo();
        // When the server returns no config, the keys saved earlier stay as they are.
        if (keys.getSecond() != null) {
            saveKeys(keys.getSecond());
        }
        Pair<ApiResponse, VersionCheck.VersionInfo> version = api.getVersionValidationStatus();
        // The version info may be null, which onVersionChecked treats as no update needed.
        runOnUiThread(() -> onVersionChecked(version.getSecond()));
    }

    private void saveKeys(CloudConfig config) {
        SessionManager sessionManager = SessionManager.getInstance();
        sessionManager.putValue(PreferenceType.STRING, PreferenceKey.S3_ACCESS_KEY, config.getAwsAccessKey());
        sessionManager.putValue(PreferenceType.STRING, PreferenceKey.S3_SECRET_KEY, config.getAwsSecretKey());
        sessionManager.putValue(PreferenceType.STRING, PreferenceKey.YOUTUBE_KEY, config.getYoutubeKey());
        sessionManager.putValue(PreferenceType.STRING, PreferenceKey.S3_BUCKET_ASSETS, config.getBucketAssets());
        sessionManager.putValue(PreferenceType.STRING, PreferenceKey.S3_BUCKET_RESOURCES, config.getBucketResources());
        sessionManager.putValue(PreferenceType.STRING, PreferenceKey.S3_BUCKET_STUDENT, config.getBucketStudent());
        // AppController set them up at launch with the keys saved then, none on a first run.
        DownloadManager2.instance.initS3(getApplication(), config.getAwsAccessKey(), config.getAwsSecretKey());
        TransferManager.INSTANCE.init(getApplication(), config.getAwsAccessKey(), config.getAwsSecretKey());
    }

    /** A required update stops here; an available one is mentioned on the way. */
    private void onVersionChecked(VersionCheck.VersionInfo version) {
        if (version != null && version.getStatus() == VersionCheck.VersionStatus.UPDATE_REQUIRED) {
            // The button only opens the store page; the sequence does not continue, so the app
            // stays on this screen.
            showProblem(version.getMessage(), getString(R.string.update), v -> IntentsKt.openPlayStore(this, getPackageName()));
            return;
        }
        if (version != null && version.getStatus() == VersionCheck.VersionStatus.UPDATE_AVAILABLE) {
            // An available update is only announced, and launch goes on.
            Toast.makeText(this, version.getMessage(), Toast.LENGTH_LONG).show();
        }
        // The database read runs off the main thread, and navigation returns to the main thread.
        Executors.newSingleThreadExecutor().execute(() -> {
            boolean signedIn = isSignedIn();
            runOnUiThread(() -> goOn(signedIn));
        });
    }

    private boolean isSignedIn() {
        try {
            User user = AppController.database.getUser();
            return user.hasValidMid();
        } catch (DatabaseException e) {
            return false;
        }
    }

    private void goOn(boolean signedIn) {
        boolean autoLogout = getIntent().getBooleanExtra("IS_AUTO_LOGOUT", false);
        if (!signedIn) {
            // The splash stays open beneath login, waiting for its result.
            startActivityForResult(new Intent(this, LoginActivity.class).putExtra("IS_AUTO_LOGOUT", autoLogout), LOGIN_REQUEST);
            return;
        }
        startActivity(new Intent(this, HomeScreen.class).putExtra("IS_AUTO_LOGOUT", autoLogout));
        // Finishing removes the splash, so going back from home does not return to it.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOGIN_REQUEST) {
            if (resultCode == RESULT_OK) {
                goOn(true);
            } else {
                // Leaving login without signing in closes the splash too, which ends the launch.
                finish();
            }
        }
    }

    private void showProblem(String text, String button, View.OnClickListener onClick) {
        progress.setVisibility(View.GONE);
        message.setText(text);
        action.setText(button);
        // Each call replaces the button's action, so the same button serves both retry and update.
        action.setOnClickListener(onClick);
        action.setVisibility(View.VISIBLE);
    }
}
