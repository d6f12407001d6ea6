/*
 * A started, never-bound service (onBind returns null) whose only work happens in onTaskRemoved,
 * which the system calls when the user swipes the app's task away.
 */
package in.vision.galaxyclasses.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import in.selmetro.download_upload_manager.DownloadManager2;

/**
 * Started with the app and kept until the user removes the app's task: then it cancels the
 * downloads still running, so none of them is left with a notification, and stops.
 */
public class AppCloseService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the process is killed, the system does not recreate this service on its own.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        DownloadManager2.INSTANCE.cancelAll2();
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
